/*
 * Pages through a favorites list using DetailActivity's paging. It takes the verse ids from an
 * array passed in the intent instead of a category query. It always prefixes category labels,
 * shows a fixed title, and logs its own screen on start.
 */
package com.mimera.biblepromisesfree;

import android.os.Bundle;

import tracking.analytics.agent.ScreenTracker;

public class FavoriteDetailActivity extends DetailActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String formatSource(long verseId, String source) {

        return database.getCategoryLabel(verseId) + ": " + source;

    }

    /**
     * Called by readIntentExtras before indexOfId, so contentId must appear in this array or
     * paging starts at index 0.
     */
    @Override
    protected void loadIds() {
        Bundle passedExtras = getIntent().getExtras();
        ids = passedExtras.getLongArray("favoritesIds");
    }

    @Override
    protected void refreshTitle() {
        setTitle(R.string.my_favorites);
    }

    @Override
    public void onStart() {
        super.onStart();
        ScreenTracker.logEvent("Activity.FavoriteDetail");
    }
}
