/*
 * Keeps favorite verses in a private shared-preferences file, keyed by the verse id as a string,
 * with a category id as the long value. Both setup methods paint a button on or off from the
 * stored state and attach a click listener that toggles the entry and commits it. Long.MAX_VALUE
 * is the default read for an absent key, so it means "not a favorite" and cannot work as a real
 * stored value.
 */
package com.mimera.biblepromisesfree;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import java.util.Map;

public class FavoritesStore {

	private static String prefsName = "favoritedetails";

	public static SharedPreferences getFavoritePrefs(Context context) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	/**
	 * reversedBackground picks the brown off image instead of the plain one. The on image is the
	 * same either way.
	 */
	public static void setupFavoriteButton(final Context context, final long itemKey, final Long categoryId, Button button, final boolean reversedBackground) {
		final SharedPreferences prefs = getFavoritePrefs(context);
		final String key = String.valueOf(itemKey);
		Long storedValue = prefs.getLong(key, Long.MAX_VALUE);
		button.setBackgroundResource(storedValue == Long.MAX_VALUE ? (reversedBackground ? R.drawable.favorite_off_brown : R.drawable.favorite_off) : R.drawable.favorite_on);
		button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
				// The state is read again at click time because the stored value may have changed
				// since the button was set up, for example through another row.
				Long storedValue = prefs.getLong(key, Long.MAX_VALUE);
				SharedPreferences.Editor editor = prefs.edit();
				if (storedValue == Long.MAX_VALUE) {
					((Button)v).setBackgroundResource(R.drawable.favorite_on);
					// A null categoryId throws NullPointerException when unboxed here.
					editor.putLong(key, categoryId);
				} else {
					((Button)v).setBackgroundResource((reversedBackground ? R.drawable.favorite_off_brown : R.drawable.favorite_off));
					editor.remove(key);
				}
				// commit writes synchronously, so a later read sees the change.
				editor.commit();
			}
		});
	}

	/**
	 * Same toggle as above, but re-favoriting stores the value from favorites. That restores the
	 * value an item had when favorites was taken.
	 */
	public static void setupFavoriteButtonWithMap(final Context context, final long itemKey, final Map<String, Long> favorites, Button button, final boolean reversedBackground) {
		final SharedPreferences prefs = getFavoritePrefs(context);
		final String key = String.valueOf(itemKey);

		Long storedValue = prefs.getLong(key, Long.MAX_VALUE);
		button.setBackgroundResource(storedValue == Long.MAX_VALUE ? (reversedBackground ? R.drawable.favorite_off_brown : R.drawable.favorite_off) : R.drawable.favorite_on);
		button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
				Long storedValue = prefs.getLong(key, Long.MAX_VALUE);
				SharedPreferences.Editor editor = prefs.edit();
				if (storedValue == Long.MAX_VALUE) {
					((Button)v).setBackgroundResource(R.drawable.favorite_on);
					// A key missing from favorites yields null, which throws when unboxed.
					editor.putLong(key, favorites.get(key));
				} else {
					((Button)v).setBackgroundResource((reversedBackground ? R.drawable.favorite_off_brown : R.drawable.favorite_off));
					editor.remove(key);
				}
				editor.commit();
			}
		});
	}
}
