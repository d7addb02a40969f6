package com.mimera.biblepromisesfree;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void eachTranslationSettingReadsItsOwnColumn() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertEquals("TextNIV", BibleDatabaseHelper.getTranslationColumn(RuntimeEnvironment.getApplication()));
        String[] columns = {"TextESV", "TextNIV", "TextKJV", "TextNKJV", "TextRV1960", "TextFR_JER", "TextDE_LUT",
                "TextIT_CEI74", "TextNLT", "TextRVC", ""};
        for (int setting = 0; setting < columns.length; setting++) {
            prefs.edit().putString("translation_settings", String.valueOf(setting)).commit();
            assertEquals(columns[setting], BibleDatabaseHelper.getTranslationColumn(RuntimeEnvironment.getApplication()));
        }
    }

    @Test
    public void theBackgroundPickerNeverRepeatsAndStaysInRange() {
        int last = RandomPicker.nextRandomNumber(9);
        for (int i = 0; i < 500; i++) {
            int next = RandomPicker.nextRandomNumber(9);
            assertNotEquals(last, next);
            assertTrue(next >= 1 && next <= 9);
            last = next;
        }
    }
}
