/*
 * Tests two helpers directly, with no screen. The first maps each saved translation setting to the
 * database column that BibleDatabaseHelper reads. The second is the random background picker: it
 * must stay within its bound, and it must never repeat a value or hang when only one value exists.
 */
package com.mimera.biblepromisesfree;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void eachTranslationSettingReadsItsOwnColumn() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // With no translation_settings saved yet, the column defaults to TextNIV.
        assertEquals("TextNIV", BibleDatabaseHelper.getTranslationColumn(RuntimeEnvironment.getApplication()));
        String[] columns = {"TextESV", "TextNIV", "TextKJV", "TextNKJV", "TextRV1960", "TextFR_JER", "TextDE_LUT",
                "TextIT_CEI74", "TextNLT", "TextRVC", ""};
        // The setting is stored as a string index, and each index selects the column at the same
        // position in the array; for example "4" gives TextRV1960.
        for (int setting = 0; setting < columns.length; setting++) {
            prefs.edit().putString("translation_settings", String.valueOf(setting)).commit();
            assertEquals(columns[setting], BibleDatabaseHelper.getTranslationColumn(RuntimeEnvironment.getApplication()));
        }
    }

    @Test
    public void theBackgroundPickerNeverRepeatsAndStaysInRange() throws Exception {
        int last = RandomPicker.nextRandomNumber(9);
        for (int i = 0; i < 500; i++) {
            int next = RandomPicker.nextRandomNumber(9);
            // Over 500 draws, each value differs from the one before it and stays within 1 to 9.
            assertNotEquals(last, next);
            assertTrue(next >= 1 && next <= 9);
            last = next;
        }
        // With one value to pick from, the picker gives it again rather than hang.
        FutureTask<Integer> twice = new FutureTask<Integer>(
                () -> RandomPicker.nextRandomNumber(1) * 10 + RandomPicker.nextRandomNumber(1));
        // A daemon thread is used so that, if the picker loops, the test fails on the timeout and
        // the stuck thread does not keep the JVM alive.
        Thread picker = new Thread(twice);
        picker.setDaemon(true);
        picker.start();
        // 11 is 1 * 10 + 1, meaning both draws returned 1.
        assertEquals(11, (int) twice.get(10, TimeUnit.SECONDS));
    }
}
