/*
 * Reschedules the daily alarm through MainActivity whenever any broadcast arrives; the intent's
 * action is not checked.
 */
package com.mimera.biblepromisesfree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootDoneReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MainActivity.scheduleDailyAlarm(context);
    }

}
