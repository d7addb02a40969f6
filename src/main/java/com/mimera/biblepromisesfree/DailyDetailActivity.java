/*
 * Reuses DetailActivity's paging, loading and menu unchanged. When started it logs its own screen
 * name after the parent has already logged its generic detail event.
 */
package com.mimera.biblepromisesfree;

import android.os.Bundle;
import android.view.MenuItem;

import tracking.analytics.agent.ScreenTracker;

public class DailyDetailActivity extends DetailActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Both events are recorded on each start, because super.onStart logs "Activity.Detail"
        // first.
        ScreenTracker.logEvent("Activity.DailyDetail");
    }

}
