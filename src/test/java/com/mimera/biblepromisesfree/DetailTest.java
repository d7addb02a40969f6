/*
 * Opens the first verse of the Peace category and checks stepping by fling with wraparound,
 * reloading after a translation change, the random background and text colour, the share text, Up
 * navigation and the favorite star. The star is checked in both the verse list and the detail
 * panel. Each test starts again from home() through the Screens helpers.
 */
package com.mimera.biblepromisesfree;

import static com.mimera.biblepromisesfree.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityClient;
import android.app.IActivityClientController;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /** Home, the Peace category, then its first verse. */
    private DetailActivity openPeaceVerse() {
        // Row 5 of the home list is Peace, whose rows run Matthew 11:28, John 14:27, Philippians
        // 4:7, Isaiah 26:3.
        PhrasesActivity phrases = launch(PhrasesActivity.class, tap(home(), R.id.mainList, 5));
        return launch(DetailActivity.class, tap(phrases, R.id.phrasesList, 0));
    }

    @Test
    public void flingsStepThroughTheCategoryWrappingAtBothEnds() {
        DetailActivity detail = openPeaceVerse();
        assertEquals("Matthew 11:28", shownVerse(detail)[0]);
        assertTrue(shownVerse(detail)[1].startsWith("Come unto me, all ye that labour"));
        String[] steps = {"John 14:27", "Philippians 4:7", "John 14:27", "Matthew 11:28",
                // Before the first verse comes the category's last row, and after it the first.
                "Isaiah 26:3", "Philippians 4:7", "Isaiah 26:3", "Matthew 11:28"};
        // A direction of -1 moves to the next row and 1 to the previous one. Tracing from Matthew
        // 11:28: -1 and -1 reach Philippians 4:7; four 1s go back to Matthew, wrap to Isaiah 26:3
        // and reach Philippians; two -1s return to Isaiah, then wrap to Matthew.
        int[] directions = {-1, -1, 1, 1, 1, 1, -1, -1};
        for (int i = 0; i < steps.length; i++) {
            fling(detail, directions[i]);
            assertEquals("step " + i, steps[i], shownVerse(detail)[0]);
        }
    }

    @Test
    public void aSettingChangedAfterASwipeReloadsTheVerseOnScreen() {
        DetailActivity detail = openPeaceVerse();
        fling(detail, -1);
        // Value "2" is the translation tagged "[KJV]". idle() lets the change reach the activity
        // before the verse is read.
        PreferenceManager.getDefaultSharedPreferences(detail).edit().putString("translation_settings", "2").commit();
        idle();
        // The reload keeps the verse reached by the swipe, not the one first opened, and the next
        // fling continues from it.
        assertEquals("John 14:27", shownVerse(detail)[0]);
        assertTrue(shownVerse(detail)[1].endsWith("[KJV]"));
        fling(detail, -1);
        assertEquals("Philippians 4:7", shownVerse(detail)[0]);
    }

    @Test
    public void eachDetailGetsARandomBackgroundWithWhiteTextOnDarkOnes() {
        for (int i = 0; i < 12; i++) {
            DetailActivity detail = openPeaceVerse();
            // RandomPicker.lastNumber is read right after the launch, so it holds the number
            // picked for this detail screen.
            int picked = RandomPicker.lastNumber;
            TextView text = detail.findViewById(R.id.detailContainer2Text);
            // Backgrounds 2, 4, 6, 8 and 9 are the dark ones, which need opaque white text; any
            // other pick must not get it.
            boolean dark = picked == 2 || picked == 4 || picked == 6 || picked == 8 || picked == 9;
            assertEquals(dark, text.getCurrentTextColor() == 0xFFFFFFFF);
            // The background must come from the drawable named "background" followed by the picked
            // number.
            assertEquals(detail.getResources().getIdentifier("background" + picked, "drawable", detail.getPackageName()),
                    shadowOf(detail.findViewById(R.id.detailContainer).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void shareSendsTheVerseOnScreen() {
        DetailActivity detail = openPeaceVerse();
        // A fling of 1 from the first row wraps to Isaiah 26:3, the category's last row, so the
        // shared text must follow the verse on screen.
        fling(detail, 1);
        shadowOf(detail).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT. Its text is the body with
        // its tag, then the reference in brackets, then a link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Thou wilt keep him in perfect peace, whose mind is stayed on thee: because he trusteth"
                + " in thee. [ESV] (Isaiah 26:3) http://verse-links.example/372", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void upGoesToTheHomeScreen() {
        DetailActivity detail = openPeaceVerse();
        // The host records nothing of an Up move, so the system side of it is watched here.
        final List<Intent> upTargets = new ArrayList<Intent>();
        // The proxy records the target intent of each navigateUpTo call and answers false to
        // boolean methods and null to the rest. The controller it replaces is kept so that the
        // finally block restores it even if the click throws.
        IActivityClientController system = ActivityClient.setActivityClientController(
                (IActivityClientController) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[] {IActivityClientController.class}, (proxy, method, args) -> {
                            if (method.getName().equals("navigateUpTo")) {
                                upTargets.add((Intent) args[1]);
                            }
                            return method.getReturnType() == boolean.class ? false : null;
                        }));
        try {
            shadowOf(detail).clickMenuItem(android.R.id.home);
        } finally {
            ActivityClient.setActivityClientController(system);
        }
        // Exactly one Up request, aimed at the home screen.
        assertEquals(1, upTargets.size());
        assertEquals(MainActivity.class.getName(), upTargets.get(0).getComponent().getClassName());
    }

    @Test
    public void starTogglesTheVerseInFavoritesInTheListAndOnTheDetailPanel() {
        SharedPreferences favorites = FavoritesStore.getFavoritePrefs(org.robolectric.RuntimeEnvironment.getApplication());
        // Row 3 is Faith, category 2, whose first row is Hebrews 11:1.
        PhrasesActivity phrases = launch(PhrasesActivity.class, tap(home(), R.id.mainList, 3));
        Button listStar = row(phrases, R.id.phrasesList, 0).findViewById(R.id.favoriteButton);
        assertEquals(R.drawable.favorite_off_brown, shadowOf(listStar.getBackground()).getCreatedFromResId());
        listStar.performClick();
        // One click stores the verse id "3" as the key and its category 2 as the value, and the
        // list star switches to the on drawable.
        assertEquals(2L, favorites.getLong("3", -1));
        assertEquals(R.drawable.favorite_on, shadowOf(listStar.getBackground()).getCreatedFromResId());

        DetailActivity detail = launch(DetailActivity.class, tap(phrases, R.id.phrasesList, 0));
        Button panelStar = detail.findViewById(R.id.favorite1Button);
        // The detail panel reads the same store, so it opens already starred.
        assertEquals(R.drawable.favorite_on, shadowOf(panelStar.getBackground()).getCreatedFromResId());
        panelStar.performClick();
        // A second click removes the key rather than storing another value.
        assertFalse(favorites.contains("3"));
        assertEquals(R.drawable.favorite_off, shadowOf(panelStar.getBackground()).getCreatedFromResId());
    }
}
