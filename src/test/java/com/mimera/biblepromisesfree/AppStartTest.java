/*
 * Starts the app through its launcher intent and checks the home list, the bottom banner and how
 * "translation_settings" in the default preferences follows the device language. home() from
 * Screens starts MainActivity.
 */
package com.mimera.biblepromisesfree;

import static com.mimera.biblepromisesfree.Screens.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void theLauncherStartsHomeWithFavoritesDailyVerseThenCategoriesAboveABanner() {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the package manager, so this checks which activity the
        // app declares as its entry point.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity home = launch(MainActivity.class, launcher);
        assertTrue(home.getApplication() instanceof MyApplication);
        assertEquals(Arrays.asList("My favorites", "Daily verse", "Comfort", "Faith", "Love", "Peace"),
                rows(home, R.id.mainList));
        View banner = home.findViewById(R.id.adView);
        // The banner must sit directly in the container so that its alignment rule applies to that
        // layout.
        assertSame(home.findViewById(R.id.container), banner.getParent());
        // No ad is served here, so the banner takes no room below the list.
        assertEquals(0, banner.getHeight());
        // With a zero-height banner, the list ends exactly where the banner begins.
        assertEquals(banner.getTop(), home.findViewById(R.id.mainList).getBottom());
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }

    @Test
    public void firstStartPicksTheTranslationOfTheDeviceLanguage() {
        // Each pair is a language code and the translation value expected for it; for example "de"
        // must give "6".
        String[][] languageAndTranslation = {{"en", "0"}, {"es", "4"}, {"fr", "5"}, {"de", "6"}, {"it", "7"}, {"pt", "1"}};
        for (String[] pair : languageAndTranslation) {
            // Clearing the preferences makes every pass a first start, and the default locale is
            // set before home() reads it.
            prefs.edit().clear().commit();
            Locale.setDefault(new Locale(pair[0]));
            home();
            // The language code is the failure message, so a failing pass names its language.
            assertEquals(pair[0], pair[1], prefs.getString("translation_settings", null));
        }
    }

    @Test
    public void aChosenTranslationStaysUntilTheDeviceLanguageChanges() {
        home();
        prefs.edit().putString("translation_settings", "2").commit();
        // A second start with the language unchanged must keep the user's choice of "2".
        home();
        assertEquals("2", prefs.getString("translation_settings", null));
        Locale.setDefault(Locale.GERMAN);
        // Only a change of device language replaces the choice, here with the German value also
        // expected in the first-start table.
        home();
        assertEquals("6", prefs.getString("translation_settings", null));
    }
}
