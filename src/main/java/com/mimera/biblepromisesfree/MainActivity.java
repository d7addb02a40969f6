/*
 * Home screen that lists two fixed rows, favorites and the daily verse, followed by the verse
 * categories. On creation it syncs the stored device language and default translation with the
 * current locale. It opens the database, builds the list and maps each list position to a database
 * category id. It also schedules the daily repeating alarm. Taps go to the favorites screen, the
 * daily verse, or PhrasesActivity with the chosen category's id, label and language flag.
 */
package com.mimera.biblepromisesfree;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import tracking.analytics.agent.ScreenTracker;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    private com.google.android.gms.ads.AdView adBanner;

    private BibleDatabaseHelper database;

    /**
     * Holds the current locale's language code once detectLanguage has run; it decides which label
     * set loadCategories shows.
     */
    private String language = "";
    /**
     * Maps list position to database category _id. Keys start at CategoryAdapter.iconRowCount, so
     * they line up with the ids openCategory receives.
     */
    private HashMap<Long, Long> categoryIdByPosition;

    /**
     * Labels exactly as shown in the list, fixed rows included; openCategory indexes it by the
     * tapped id.
     */
    private String[] categories;
    /**
     * English labels from the database in cursor order, without the fixed rows.
     */
    private String[] enCategories;

    @Override
    public void onStart() {
        super.onStart();
        ScreenTracker.logEvent("Home screen");
        ScreenTracker.logEvent("Activity.Main");
    }

    private void initListeners() {
        ListView mainList = (ListView) findViewById(R.id.mainList);
        mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                openCategory(id);
            }
        });
    }

    /**
     * Reads English labels from the database, which also fills categoryIdByPosition. It then puts
     * the two fixed labels first and the category pool after them to form the displayed list.
     */
    private void loadCategories() {
        database.openDatabase();

        Cursor categoriesCursor = database.getCategories();
        String[] rawEnCategories = readCategoryLabels(categoriesCursor,
                "CategoryLabel");
        enCategories = rawEnCategories;

        ArrayList<String> mainCategories = new ArrayList<String>();
        mainCategories.add(getString(R.string.my_favorites));
        mainCategories.add(getString(R.string.daily_verse));

        String[] categoryPool;

        // For it, de, es and fr the pool is the categories resource array; every other language
        // shows the database's English labels.
        if(!language.equalsIgnoreCase("en")){
            if(language.equalsIgnoreCase("it") || language.equalsIgnoreCase("de") || language.equalsIgnoreCase("es") || language.equalsIgnoreCase("fr")){
                categoryPool = getResources().getStringArray(R.array.categories);			}
            else{
                categoryPool = rawEnCategories;
            }
        }else{
            categoryPool = rawEnCategories;
        }

        Collections.addAll(mainCategories, categoryPool);

        categories = mainCategories.toArray(new String[] {});

        CategoryAdapter categoriesAdapter = new CategoryAdapter(this, categories);

        final ListView mainList = (ListView) findViewById(R.id.mainList);
        mainList.setAdapter(categoriesAdapter);

    }

    /**
     * Reads the cursor's current row without moving it, so getTodayVerse must return a cursor
     * already on the verse row. The fixed categoryId value goes in one extra and the verse's real
     * Category in categoryIdRealForDaily.
     */
    private void openDailyVerse() {
        Cursor verseCursor = database.getTodayVerse();
        Intent intent = new Intent(this, DailyDetailActivity.class);
        intent.putExtra("contentId",
                verseCursor.getLong(verseCursor
                        .getColumnIndexOrThrow("_id")));
        intent.putExtra("categoryId", 999999L);
        long categoryId = verseCursor.getLong(verseCursor
                .getColumnIndexOrThrow("Category"));
        intent.putExtra("categoryIdRealForDaily", categoryId);

        // The label is today's date written as the full month name, the day, then the year.
        String dateLabel = DateFormat.format("MMMM d yyyy", new java.util.Date()).toString();
        intent.putExtra("CategoryLabel", dateLabel);

        // The values are already copied into the intent, so the cursor can be closed before the
        // activity starts.
        verseCursor.close();

        startActivity(intent);
    }

    private void openSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Treats the tapped id as the list position: 0 opens favorites, 1 opens the daily verse, and
     * every larger id is a category row.
     */
    private void openCategory(long id) {

        // Favorites
        if (id == 0) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String device_language = prefs.getString("device_language", "None");
            boolean appIsInEnglish;
            // Only a stored language of "en" counts as English here. In the category branch below,
            // any language outside the four translated ones counts as English.
            if (!device_language.equalsIgnoreCase("en")) {
                appIsInEnglish = false;
            } else {
                appIsInEnglish = true;
            }

            Intent intent = new Intent(this, FavoritesActivity.class);
            intent.putExtra("AppIsInEnglish", appIsInEnglish);
            startActivity(intent);

        } else if (id == 1) {
            // daily verse
            openDailyVerse();
        } else {
            // regular category

            long categoryPosition = 0;
            // categoryPosition stays 0 when no translated label matches, and categoryIdByPosition
            // has no key 0.
            String translatedCategoryLabel = "";
            boolean appIsInEnglish = false;
            // get translatedCategory label and categoryPosition
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String deviceLanguage = prefs.getString("device_language", "None");
            if (deviceLanguage.equalsIgnoreCase("es") ||
                    deviceLanguage.equalsIgnoreCase("it") ||
                    deviceLanguage.equalsIgnoreCase("de") ||
                    deviceLanguage.equalsIgnoreCase("fr")) {
                // In translated languages the label is taken by list position from categories,
                // which includes the two fixed rows. The map key comes from where that label sits
                // in translated_categories: index i gives key i + iconRowCount, e.g. index 0 gives
                // 2. If nothing matches, the key stays 0.
                translatedCategoryLabel = categories[(int) id];

                String[] translatedCategories = getResources().getStringArray(R.array.translated_categories);
                for (int i = 0; i < translatedCategories.length; i++) {
                    if (translatedCategories[i].equalsIgnoreCase(translatedCategoryLabel)) {
                        categoryPosition = i + CategoryAdapter.iconRowCount;
                        break;
                    }
                }
            } else {
                // In English the position maps straight through. With iconRowCount 2, id 4 reads
                // enCategories[2], and key 4 gives that row's database _id.
                translatedCategoryLabel = enCategories[(int) (id - CategoryAdapter.iconRowCount)];
                categoryPosition = id;
                appIsInEnglish = true;
            }

            Intent intent = new Intent(this, PhrasesActivity.class);
            intent.putExtra("_id", categoryIdByPosition.get(categoryPosition));
            intent.putExtra("CategoryLabel", translatedCategoryLabel);
            intent.putExtra("AppIsInEnglish", appIsInEnglish);
            startActivity(intent);
        }
    }

    private void openDatabase() {
        // createDatabase runs before openDatabase on every launch; an SQLException is passed on
        // unchanged.
        database = new BibleDatabaseHelper(this);

        try {
            database.createDatabase();
            database.openDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }
    }

    /**
     * Compares the language stored in preferences with the current locale. When it is unset or
     * different, both the stored language and a default translation number are written. A locale
     * change from en to fr stores "5" as translation_settings, which overwrites any earlier
     * choice.
     */
    private void detectLanguage() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        String device_language = prefs.getString("device_language", "None");
        language = Locale.getDefault().getLanguage();

        if (device_language.equals("None") || !device_language.equals(language)) {
            int defaultTranslationSetting;
            if (language.equalsIgnoreCase("it")) {
                defaultTranslationSetting = 7;
            } else if (language.equalsIgnoreCase("fr")) {
                defaultTranslationSetting = 5;
            } else if (language.equalsIgnoreCase("es")) {
                defaultTranslationSetting = 4;
            } else if (language.equalsIgnoreCase("de")) {
                defaultTranslationSetting = 6;
            } else if (language.equalsIgnoreCase("en")) {
                defaultTranslationSetting = 0;
            } else {
                defaultTranslationSetting = 1;
            }

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("translation_settings", Integer.toString(defaultTranslationSetting));
            editor.putString("device_language", language);
            // commit writes synchronously, so loadCategories and openCategory read the new values
            // at once.
            editor.commit();
        }
    }

    /**
     * As a side effect, fills categoryIdByPosition, so the map must already exist when this is
     * called.
     */
    public String[] readCategoryLabels(Cursor cursor,
                                       String columnName) {
        ArrayList<String> enCategoryNames = new ArrayList<String>();
        // Hands the cursor to the activity, which manages it with the activity's lifecycle.
        startManagingCursor(cursor);
        if (cursor.moveToFirst()) {
            // Keys start after the fixed rows at the top of the list, so
            // they match the positions of the category rows.
            long counter = CategoryAdapter.iconRowCount;
            do {
                enCategoryNames.add(cursor.getString(cursor
                        .getColumnIndex(columnName)));
                // The nth cursor row gets key iconRowCount + n, matching its list position.
                categoryIdByPosition.put(counter, cursor.getLong(cursor
                        .getColumnIndex("_id")));

                counter++;

            } while (cursor.moveToNext());
        }
        return enCategoryNames.toArray(new String[] {});
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Firebase is initialized before any other setup runs.
        FirebaseApp.initializeApp(this);

        // Must be created before loadCategories, which fills it through readCategoryLabels.
        categoryIdByPosition = new HashMap<Long, Long>();

        // Must run before loadCategories, which reads the language it sets.
        detectLanguage();

        setContentView(R.layout.main);

        RelativeLayout adBannerContainer = (RelativeLayout) findViewById(R.id.container);
        adBanner = AdManager.createAdBanner(this, adBannerContainer);

        openDatabase();

        loadCategories();

        initListeners();

        // Runs on every creation; the same PendingIntent is rebuilt each time, so the alarm is
        // replaced rather than stacked.
        scheduleDailyAlarm(this);

        // open the daily verse when the launching intent asks for it
        Bundle extras = getIntent().getExtras();
        // A launching intent with "dailyExtra" set opens the daily verse right after the list is
        // built.
        if (extras != null) {
            if (extras.getBoolean("dailyExtra", false)) {
                openDailyVerse();
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);

        return true;
    }

    /**
     * Sets a wake-up alarm that broadcasts to AlarmReceiver every day from the next 10:00 local
     * time.
     */
    public static void scheduleDailyAlarm(Context context) {

        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                intent, 0);
        Calendar firingCal = Calendar.getInstance();

        // Moves the calendar to 10:00:00 today; milliseconds keep the current value.
        firingCal.set(Calendar.HOUR_OF_DAY, 10);
        firingCal.set(Calendar.MINUTE, 0);
        firingCal.set(Calendar.SECOND, 0);

        long intendedTime = firingCal.getTimeInMillis();
        long currentTime = System.currentTimeMillis();

        long diff = intendedTime - currentTime;

        // If 10:00 has already passed, the first alarm moves one day ahead. A call at 11:30 gives
        // a negative diff, so the first alarm is tomorrow at 10:00.
        if (diff < 0) {
            intendedTime += AlarmManager.INTERVAL_DAY;
        }

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, intendedTime,
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    @Override
    protected void onDestroy() {
        if (database != null) {
            database.close();
        }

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
                // On the home screen, other menu items do nothing instead of closing it.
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
}
