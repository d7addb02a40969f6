/*
 * Opens the daily verse from home and checks its date title, which verse falls on today and
 * stepping back one day. It also reads the thirty daily rows straight from BibleDatabaseHelper and
 * checks that starring a daily verse stores its real category.
 */
package com.mimera.biblepromisesfree;

import static com.mimera.biblepromisesfree.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DailyVerseTest {

    private static String dayName(LocalDate day) {
        // Formats a date as the action bar shows it, for example "March 5", with US month names
        // whatever the default locale.
        return day.format(DateTimeFormatter.ofPattern("MMMM d", Locale.US));
    }

    @Test
    public void dailyVerseOpensOnTodayAndStepsBackDayByDay() {
        // Row 1 of the home list is the daily verse.
        Intent open = tap(home(), R.id.mainList, 1);
        assertEquals(DailyDetailActivity.class.getName(), open.getComponent().getClassName());
        DailyDetailActivity daily = launch(DailyDetailActivity.class, open);
        LocalDate today = LocalDate.now();
        assertEquals(dayName(today), daily.getSupportActionBar().getTitle().toString());
        // Today is day n of the leap year, whose row copies verse n % 12 + 1; its category leads.
        String[] references = {"Comfort: Psalms 23:1", "Comfort: Psalms 46:1", "Faith: Hebrews 11:1",
                "Faith: Proverbs 3:5", "Faith: Romans 10:17", "Love: John 3:16", "Love: 1 John 4:9", "Love: Romans 8:39",
                "Peace: Matthew 11:28", "Peace: John 14:27", "Peace: Philippians 4:7", "Peace: Isaiah 26:3"};
        // Mapping today into the leap year 2024 gives each date the same index every year. For
        // example, March 1 is day 61, so n is 60, 60 % 12 is 0, and the verse is "Comfort: Psalms
        // 23:1".
        int n = LocalDate.of(2024, today.getMonthValue(), today.getDayOfMonth()).getDayOfYear() - 1;
        assertEquals(references[n % 12], shownVerse(daily)[0]);
        // Here a fling of -1 moves back one day, so the title turns to yesterday.
        fling(daily, -1);
        assertEquals(dayName(today.minusDays(1)), daily.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void theThirtyDailyRowsRunBackFromTodayAcrossMonthEnds() {
        home();
        BibleDatabaseHelper database = new BibleDatabaseHelper(RuntimeEnvironment.getApplication());
        database.openDatabase();
        Cursor days = database.getDailyVerses();
        // Exactly thirty rows, one per day from today backwards.
        assertEquals(30, days.getCount());
        for (int i = 0; i < 30; i++, days.moveToNext()) {
            LocalDate day = LocalDate.now().minusDays(i);
            // DayKey is day then month without zero padding, so the rows cross a month end
            // correctly; for example, March 1 is followed by "29-2" in a leap year or "28-2"
            // otherwise.
            assertEquals(day.getDayOfMonth() + "-" + day.getMonthValue(), days.getString(days.getColumnIndex("DayKey")));
        }
        database.close();
    }

    @Test
    public void aStarredDailyVerseIsKeptUnderItsOwnCategory() {
        Intent open = tap(home(), R.id.mainList, 1);
        DailyDetailActivity daily = launch(DailyDetailActivity.class, open);
        daily.findViewById(R.id.favorite1Button).performClick();
        // The favorites store is keyed by the verse's content id as a string.
        long stored = FavoritesStore.getFavoritePrefs(daily).getLong(String.valueOf(open.getLongExtra("contentId", 0)), 0);
        // The stored value must be the real category from "categoryIdRealForDaily", one of
        // categories 1 to 4, not the daily row's own id.
        assertEquals(open.getLongExtra("categoryIdRealForDaily", -1), stored);
        assertTrue(stored >= 1 && stored <= 4);
    }
}
