/*
 * Checks that starting the home screen schedules a daily repeating alarm for 10:00, and that
 * firing it posts a notification whose tap reopens home and moves on to the daily verse. It also
 * checks that a boot broadcast sets the alarm again. The alarm and notification managers are read
 * through Robolectric shadows.
 */
package com.mimera.biblepromisesfree;

import static com.mimera.biblepromisesfree.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DailyNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Test
    public void theTenOClockAlarmPostsANotificationThatOpensTheDailyVerse() throws Exception {
        home();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar fires = Calendar.getInstance();
        fires.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(10, fires.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, fires.get(Calendar.MINUTE));
        // The wait must be positive and no longer than a day, so the alarm targets the next 10:00
        // rather than one already past.
        long wait = alarm.triggerAtTime - System.currentTimeMillis();
        assertTrue(wait > 0 && wait <= AlarmManager.INTERVAL_DAY);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

        // Sending the alarm's PendingIntent delivers the broadcast, and idle() lets AlarmReceiver
        // run before the notifications are read.
        alarm.operation.send();
        idle();
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        // The saved intent is the one AlarmReceiver built, carrying dailyExtra set to true.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        MainActivity home = launch(MainActivity.class, tap);
        // Home started with that intent must itself start DailyDetailActivity.
        assertEquals(DailyDetailActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterABootTheAlarmIsSetAgain() {
        // In a fresh test no alarm exists yet, so the alarm found afterwards can only come from
        // the boot broadcast.
        assertNull(alarms.getNextScheduledAlarm());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // idle() delivers the broadcast to its receiver before the alarm is read.
        idle();
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.getNextScheduledAlarm().interval);
    }
}
