/*
 * A verse row adapter for the favorites list that takes a snapshot of all stored favorites when it
 * is created. A verse unfavorited here can then be favorited again with the category it had.
 */
package com.mimera.biblepromisesfree;

import android.content.Context;
import android.database.Cursor;
import android.widget.Button;

import java.util.HashMap;
import java.util.Map;

class FavoritesAdapter extends CursorRowAdapter {
    private final Map<String, Long> favorites;

    FavoritesAdapter(Context context, int layout, Cursor c, String verseColumn, String textColumn, HashMap<String, String> books) {
        super(context, layout, c, verseColumn, textColumn, books);
		favorites = (Map<String, Long>)FavoritesStore.getFavoritePrefs(context).getAll();
	}

	@Override
	protected void bindFavoriteButton(Context context, Long favoriteId, Button button) {
		FavoritesStore.setupFavoriteButtonWithMap(context, favoriteId, favorites, button, true);
	}
}
