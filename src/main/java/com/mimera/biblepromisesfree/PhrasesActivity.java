/*
 * Lists the verses in one category, using the id, label and language flag passed in by
 * MainActivity. loadPhrases reads those extras, queries the verses and binds them to a
 * CursorRowAdapter in the chosen translation column. Translated titles are used when the app is
 * not in English. A tap opens DetailActivity with the verse id and the category context. Any
 * change to the default preferences reloads the list on the UI thread.
 */
package com.mimera.biblepromisesfree;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import tracking.analytics.agent.ScreenTracker;

import java.util.HashMap;

public class PhrasesActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	private com.google.android.gms.ads.AdView adBanner;

	private BibleDatabaseHelper database;

	@Override
	public void onStart() {
		super.onStart();
		ScreenTracker.logEvent("Activity.Phrases");
	}

	private void initListeners() {
		final ListView phrasesList = (ListView) findViewById(R.id.phrasesList);

		phrasesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
				// The row id is passed as the verse's contentId.
				openDetail(id);
			}
		});

		// Registered after the first load so a settings change, such as a new translation,
		// triggers loadPhrases again; onDestroy unregisters it.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.registerOnSharedPreferenceChangeListener(this);
	}

	/**
	 * Rebuilds the list from the intent extras on every call, reopening the database first,
	 * because it also runs after preference changes.
	 */
	private void loadPhrases() {
		database.openDatabase();

		Bundle extras = getIntent().getExtras();
		// A missing "_id" extra reads as 0.
		long _id = extras.getLong("_id");
		String catLabel = extras.getString("CategoryLabel");
		boolean appIsInEnglish = extras.getBoolean("AppIsInEnglish");

		Cursor cursor = database.getVersesInCategory(_id);
		startManagingCursor(cursor);

		// Read again on each load, so a changed translation setting takes effect on the next
		// reload.
		String bibleTranslationSetting = BibleDatabaseHelper.getTranslationColumn(this);

		CursorRowAdapter categoryAdapter;
		if (!appIsInEnglish) {
			String[] enCatTitles = getResources().getStringArray(
					R.array.en_phrase_titles);
			String[] translatedCatTitles = getResources().getStringArray(
					R.array.translated_phrase_titles);

			// Titles are paired by index, so translated_phrase_titles needs at least as many
			// entries as en_phrase_titles.
			HashMap<String, String> categoryTitles = new HashMap<String, String>();
			for(int i = 0; i < enCatTitles.length; i++){
				categoryTitles.put(enCatTitles[i], translatedCatTitles[i]);
			}

			categoryAdapter = new CursorRowAdapter(this, R.layout.phrase_row, cursor,
					"SourceFrom", bibleTranslationSetting, _id, categoryTitles);
		} else {
			categoryAdapter = new CursorRowAdapter(this, R.layout.phrase_row, cursor,
					"SourceFrom", bibleTranslationSetting, _id, null);
		}

		ListView phrasesList = (ListView) findViewById(R.id.phrasesList);
		// Replacing the adapter on reload discards the previous rows.
		phrasesList.setAdapter(categoryAdapter);
		
		phrasesList.setFocusable(false);

		setTitle(catLabel);
	}

	private void openSettings() {
		Intent intent = new Intent(this, SettingsActivity.class);
		startActivity(intent);
	}

	/**
	 * Forwards the category id and label this screen was opened with, so the detail screen shares
	 * its context.
	 */
	private void openDetail(long _id) {
		Bundle extras = getIntent().getExtras();
		Intent intent = new Intent(this, DetailActivity.class);
		intent.putExtra("contentId", _id);
		intent.putExtra("categoryId", extras.getLong("_id"));
		intent.putExtra("CategoryLabel", extras.getString("CategoryLabel"));
		startActivity(intent);
	}

	private void openDatabase() {
		database = new BibleDatabaseHelper(this);
		try {
			database.openDatabase();
		} catch(SQLException sqle) {
			// Any SQLException becomes an Error, ending the activity.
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

		// The database must be opened before loadPhrases queries it; listeners come last, after
		// the list exists.
		openDatabase();
		loadPhrases();
		initListeners();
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
		if(database != null) {
			database.close();
		}

		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
		adBanner.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch(item.getItemId()) {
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
		// Resume any paused resources.
		adBanner.resume();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// The reload changes views, so it is posted to the UI thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				loadPhrases();
			}
		});

	}
}
