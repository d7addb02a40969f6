/*
 * Drives the favorites screens through Robolectric against a favorites store filled before each
 * test. Each test starts at home and taps row 0 to reach the favorites list. The list groups the
 * stored verse ids by the category number saved with them. Tapping a verse hands every favorite id
 * to a detail screen that swipes through them. Other tests cover the star toggle, Spanish labels,
 * how favorite buttons fit on screen, and the hint shown when the store is empty.
 */
package com.mimera.biblepromisesfree;

import static com.mimera.biblepromisesfree.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * Each key is a verse id and its long value is the category the verse is filed under, as the
     * grouping asserts show.
     */
    private SharedPreferences favorites;

    @Before
    public void keepSomeFavorites() {
        favorites = FavoritesStore.getFavoritePrefs(RuntimeEnvironment.getApplication());
        // Runs before each test, and commit writes synchronously. So ids 6, 1, 4 and 3, in
        // categories 3, 1, 2 and 2, are stored before any screen reads them.
        favorites.edit().putLong("6", 3L).putLong("1", 1L).putLong("4", 2L).putLong("3", 2L).commit();
    }

    @Test
    public void favoritesAreGroupedUnderTheirCategoriesAndOpenAStepThroughAllOfThem() {
        FavoritesActivity list = launch(FavoritesActivity.class, tap(home(), R.id.mainList, 0));
        assertEquals("My favorites", list.getTitle().toString());
        // Headers come in category order 1, 2, 3. Ids 3 and 4 share category 2, so Hebrews 11:1
        // and Proverbs 3:5 sit under a single Faith header.
        assertEquals(Arrays.asList("Comfort", "Psalms 23:1", "Faith", "Hebrews 11:1", "Proverbs 3:5", "Love", "John 3:16"),
                rows(list, R.id.phrasesList));
        // Row 2 is the Faith header, and tapping a header starts no screen.
        assertNull(tap(list, R.id.phrasesList, 2));

        Intent open = tap(list, R.id.phrasesList, 6);
        assertEquals(6L, open.getLongExtra("contentId", -1));
        // The detail screen gets all four ids in ascending order, not the insertion order 6, 1, 4,
        // 3, and gets the tapped id as contentId.
        assertArrayEquals(new long[] {1, 3, 4, 6}, open.getLongArrayExtra("favoritesIds"));
        FavoriteDetailActivity detail = launch(FavoriteDetailActivity.class, open);
        assertEquals("My favorites", detail.getTitle().toString());
        assertEquals("Love: John 3:16", shownVerse(detail)[0]);
        // Swiping left from id 6, the last in the array, wraps round to id 1, and the next swipe
        // moves on to id 3.
        fling(detail, -1);
        assertEquals("Comfort: Psalms 23:1", shownVerse(detail)[0]);
        fling(detail, -1);
        assertEquals("Faith: Hebrews 11:1", shownVerse(detail)[0]);
    }

    @Test
    public void unstarringAndStarringAgainInTheListKeepsTheCategory() {
        FavoritesActivity list = launch(FavoritesActivity.class, tap(home(), R.id.mainList, 0));
        // Row 1 is Psalms 23:1, stored under key 1 with category 1.
        Button star = row(list, R.id.phrasesList, 1).findViewById(R.id.favoriteButton);
        star.performClick();
        assertFalse(favorites.contains("1"));
        star.performClick();
        // The second click writes category 1 back even though the first click removed the entry,
        // so the category is not read back from the store.
        assertEquals(1L, favorites.getLong("1", -1));
    }

    @Test
    @Config(qualifiers = "es")
    public void inSpanishHeadersAndBooksAreTranslated() {
        FavoritesActivity list = launch(FavoritesActivity.class, tap(home(), R.id.mainList, 0));
        // The order matches the English list; only the headers and book names change.
        assertEquals(Arrays.asList("Consuelo", "Salmos 23:1", "Fe", "Hebreos 11:1", "Proverbios 3:5", "Amor", "Juan 3:16"),
                rows(list, R.id.phrasesList));
    }

    @Test
    @Config(qualifiers = "es")
    public void everyFavoriteButtonShowsItsWholeWordInTheDeviceLanguage() {
        MainActivity home = home();
        // Home row 3 opens a phrase list, and its row 0 opens a detail screen, so a favorite
        // button can be taken from each of the three screens.
        PhrasesActivity phrases = launch(PhrasesActivity.class, tap(home, R.id.mainList, 3));
        DetailActivity detail = launch(DetailActivity.class, tap(phrases, R.id.phrasesList, 0));
        FavoritesActivity list = launch(FavoritesActivity.class, tap(home, R.id.mainList, 0));
        Button[] buttons = {find(phrases, R.id.favoriteButton), find(list, R.id.favoriteButton),
                find(detail, R.id.favorite1Button)};
        for (Button button : buttons) {
            assertTrue(button.isShown());
            assertEquals("Favorito", button.getText().toString());
            assertEquals(1, button.getLayout().getLineCount());
            // One line whose drawn width fits between the paddings means the word is neither
            // wrapped nor clipped.
            assertTrue(button.getLayout().getLineWidth(0)
                    <= button.getWidth() - button.getTotalPaddingLeft() - button.getTotalPaddingRight());
        }
    }

    /**
     * Lays the screen out first; without that the button has no width or text layout to measure.
     */
    private static Button find(Activity screen, int id) {
        layOut(screen);
        return screen.findViewById(id);
    }

    @Test
    public void withNoFavoritesAHintShows() {
        // Empties the store that the @Before method filled, so the list has nothing to show.
        favorites.edit().clear().commit();
        launch(FavoritesActivity.class, tap(home(), R.id.mainList, 0));
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(hint.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.favorites_empty_hint),
                shadowOf(hint).getMessage().toString());
    }
}
