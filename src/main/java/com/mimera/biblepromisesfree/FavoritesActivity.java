/*
 * Shows the user's saved favorite verses as one list, grouped under a header row for each
 * category. loadFavorites reads the favorites store, groups verse references by category id, and
 * orders the groups by the database's category cursor. For each group it adds a header view and a
 * FavoritesAdapter to a HeaderListAdapter. It also builds the flat favoriteIds list that
 * openDetail hands to the detail screen. Any change to the default shared preferences rebuilds the
 * whole list on the UI thread.
 */
package com.mimera.biblepromisesfree;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources.NotFoundException;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import tracking.analytics.agent.ScreenTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class FavoritesActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Created in onCreate and then paused, resumed and destroyed alongside the activity, so
     * onDestroy relies on onCreate having set it.
     */
    private com.google.android.gms.ads.AdView adBanner;

    /**
     * Stays null when there were no favorites at creation, because onCreate then skips
     * openDatabase.
     */
    private BibleDatabaseHelper database;
    /**
     * Verse ids of every favorite in display order, across all categories. It is rebuilt by each
     * loadFavorites and sent whole to the detail screen.
     */
    private ArrayList<Long> favoriteIds;

    /**
     * Read from the launching intent's "AppIsInEnglish" extra; when false, headers and verse
     * titles are looked up in the translated resource arrays.
     */
    private boolean appIsInEnglish;

    @Override
    public void onStart() {
        super.onStart();
        ScreenTracker.logEvent("Activity.Favorites");
    }

    private void initListeners() {
        final ListView phrasesList = (ListView) findViewById(R.id.phrasesList);

        phrasesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                // Only rows with a nonzero id open the detail screen; a row whose id is 0 does
                // nothing when tapped.
                if(id != 0){
                    openDetail(id);
                }
            }
        });

        // Listens on the default preferences, so a change such as a new translation setting
        // triggers a full reload; onDestroy unregisters it.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    private void loadFavorites() {
        // Reopened on each call because this method also runs again after preference changes.
        database.openDatabase();

        SharedPreferences favoritePrefs = FavoritesStore.getFavoritePrefs(getBaseContext());
        Map<String, ?> prefsMap = favoritePrefs.getAll();

        Map<Long, ArrayList<String>> categoryMap = new HashMap<Long, ArrayList<String>>();

        for (Entry<String, ?> entry : prefsMap.entrySet()){
            String sourceFrom = entry.getKey();
            // Every stored value must be a Long category id, or this cast throws
            // ClassCastException.
            Long catId = (Long) entry.getValue();

            // Groups keys by category: entries {A=3, B=3, C=1} become {3=[A, B], 1=[C]}.
            if(categoryMap.get(catId) == null){
                categoryMap.put(catId, new ArrayList<String>());
            }

            categoryMap.get(catId).add(sourceFrom);
        }

        HeaderListAdapter adapter = new HeaderListAdapter();

        // Walks all categories in database order and keeps only those that hold favorites. If the
        // cursor lists 1 before 3, the group for 1 comes first. A favorite whose category id is
        // missing from the cursor is never shown.
        Cursor cursor = database.getCategories();
        startManagingCursor(cursor);

        Set<Long> idsForFavCats = new HashSet<Long>(categoryMap.keySet());
        List<Long> orderedFavCats = new ArrayList<Long>(idsForFavCats.size());
        Map<Long, String> labelsForCategories = new HashMap<Long, String>();
        if (cursor.moveToFirst()) {
            do {
                Long catId = cursor.getLong(cursor
                        .getColumnIndex("_id"));

                if(idsForFavCats.contains(catId)){
                    orderedFavCats.add(catId);

                    String label = cursor.getString(cursor
                            .getColumnIndex("CategoryLabel"));
                    labelsForCategories.put(catId, label);
                }

            } while (cursor.moveToNext());
        }

        // Replaced rather than cleared so a reload never appends to the previous list.
        favoriteIds = new ArrayList<Long>();

        for (Long catId : orderedFavCats) {
            String catLabel = labelsForCategories.get(catId);

            TextView header = new TextView(this);
            header.setPadding(12, 2, 10, 2);
            header.setTextColor(ContextCompat.getColor(this, R.color.light_color));
            header.setHighlightColor(getResources().getColor(R.color.light_color));
            header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Finds the label's index in en_categories and takes the entry at the same index in
            // translated_categories. The two arrays must therefore be in the same order. If no
            // English label matches, pos stays 0 and the first translated label is used.
            if (!appIsInEnglish) {
                String[] enCategories = getResources().getStringArray(R.array.en_categories);
                int pos = 0;
                for (int i = 0; i < enCategories.length; i++) {
                    if (enCategories[i].equals(catLabel)) {
                        pos = i;
                        break;
                    }
                }

                try {
                    String translatedCategoryLabel = getResources().getStringArray(R.array.translated_categories)[pos];
                    header.setText(translatedCategoryLabel);
                } catch (NotFoundException nfe) {
                    catLabel = enCategories[pos];
                    header.setText(catLabel);
                }
            } else {
                header.setText(catLabel);
            }
            // Header rows are made inert so taps and focus pass only to the verse rows.
            header.setClickable(false);
            header.setFocusable(false);
            header.setFocusableInTouchMode(false);
            header.setEnabled(false);

            adapter.addView(header, true);

            Log.d("FavoritesActivity", "cat ID: " + catId);
            // Never null, because catId came from categoryMap's own keys.
            ArrayList<String> sourceRefs = categoryMap.get(catId);
            String[] sourceRefsArray = new String[sourceRefs.size()];
            sourceRefs.toArray(sourceRefsArray);
            Cursor catCursor = database.getVersesByIds(sourceRefsArray);
            startManagingCursor(catCursor);
            if (catCursor.moveToFirst()) {
                do {
                    // Appends in cursor order, so favoriteIds follows the visible order of verse
                    // rows under each header.
                    favoriteIds.add(catCursor.getLong(catCursor
                            .getColumnIndex("_id")));
                } while (catCursor.moveToNext());
            }

            // The translation setting picks which verse text column the row adapter shows.
            String bibleTranslationSetting = BibleDatabaseHelper
                    .getTranslationColumn(this);
            FavoritesAdapter categoryAdapter;
            if (!appIsInEnglish) {
                String[] enCatTitles = getResources().getStringArray(
                        R.array.en_phrase_titles);
                String[] translatedCatTitles = getResources().getStringArray(
                        R.array.translated_phrase_titles);

                // Pairs English and translated titles by index, so translated_phrase_titles must
                // have at least as many entries as en_phrase_titles.
                HashMap<String, String> categoryTitles = new HashMap<String, String>();
                for (int i = 0; i < enCatTitles.length; i++) {
                    categoryTitles.put(enCatTitles[i], translatedCatTitles[i]);
                }

                categoryAdapter = new FavoritesAdapter(this,
                        R.layout.phrase_row, catCursor,
                        "SourceFrom",
                        bibleTranslationSetting, categoryTitles);
            } else {
                categoryAdapter = new FavoritesAdapter(this,
                        R.layout.phrase_row, catCursor,
                        "SourceFrom",
                        bibleTranslationSetting, null);
            }
            adapter.addAdapter(categoryAdapter);
        }

        ListView favoritesList = (ListView) findViewById(R.id.phrasesList);
        // Setting a fresh adapter on every reload replaces the earlier rows instead of adding to
        // them.
        favoritesList.setAdapter(adapter);
        favoritesList.setFocusable(false);
    }

    private void openSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Copies the boxed list into a primitive array for the intent. The detail screen gets the
     * tapped id plus the full ordered list.
     */
    private void openDetail(long id) {

        long[] favoritesIds = new long[favoriteIds.size()];
        for (int i = 0; i < favoriteIds.size(); i++) {
            favoritesIds[i] = favoriteIds.get(i);
        }

        Intent intent = new Intent(this, FavoriteDetailActivity.class);
        intent.putExtra("contentId", id);
        intent.putExtra("favoritesIds", favoritesIds);
        startActivity(intent);
    }

    private void openDatabase() {
        database = new BibleDatabaseHelper(this);
        // An SQLException is rethrown as an Error, which ends the activity instead of showing an
        // empty list.
        try {
            database.openDatabase();
        } catch (SQLException sqle) {
            throw new Error("Error opening database");
        }
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.phrases);

        RelativeLayout adBannerContainer = (RelativeLayout) findViewById(R.id.container);
        adBanner = AdManager.createAdBanner(this, adBannerContainer);

        // The launching intent must carry extras, or getExtras() returns null and this call
        // throws.
        appIsInEnglish = getIntent().getExtras().getBoolean(
                "AppIsInEnglish");

        SharedPreferences favoritePrefs = FavoritesStore.getFavoritePrefs(getBaseContext());
        Map<String, ?> prefsMap = favoritePrefs.getAll();

        // With no favorites, only a hint dialog is shown. No database is opened and no preference
        // listener is registered, so the screen is not reloaded later.
        if(prefsMap.isEmpty()){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.my_favorites);
            builder.setMessage(R.string.favorites_empty_hint);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();


        }else{
            openDatabase();

            loadFavorites();

            initListeners();
        }

        setTitle(R.string.my_favorites);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);

        return true;
    }

    @Override
    protected void onDestroy() {
        // The null check covers the empty-favorites path, where the database was never created.
        if (database != null) {
            database.close();
        }

        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        adBanner.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.main_menu_settings:
                openSettings();
                break;

            default:
                // Any menu item other than settings closes this screen.
                finish();
                break;
        }

        return true;
    }

    @Override
    public void onPause() {
        adBanner.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adBanner.resume();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // Rebuilding the list touches views, so the reload is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadFavorites();
            }
        });

    }
}
