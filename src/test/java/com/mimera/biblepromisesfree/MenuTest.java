/*
 * Checks the action-bar items on the home screen and on both list screens. The up item does
 * nothing at home, but it closes a phrase list or the favorites list. The settings item opens
 * settings from a list screen without closing that screen.
 */
package com.mimera.biblepromisesfree;

import static com.mimera.biblepromisesfree.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void otherItemsAreIgnoredAtHomeAndCloseTheListScreens() {
        MainActivity home = home();
        // At home the up item neither finishes the screen nor starts another.
        shadowOf(home).clickMenuItem(android.R.id.home);
        assertFalse(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Home row 2 opens a phrase list, and there the up item closes it.
        PhrasesActivity phrases = launch(PhrasesActivity.class, tap(home, R.id.mainList, 2));
        shadowOf(phrases).clickMenuItem(android.R.id.home);
        assertTrue(phrases.isFinishing());

        FavoritesActivity favorites = launch(FavoritesActivity.class, tap(home, R.id.mainList, 0));
        shadowOf(favorites).clickMenuItem(android.R.id.home);
        assertTrue(favorites.isFinishing());
    }

    @Test
    public void theListScreensOpenSettingsFromTheirMenu() {
        PhrasesActivity phrases = launch(PhrasesActivity.class, tap(home(), R.id.mainList, 2));
        shadowOf(phrases).clickMenuItem(R.id.main_menu_settings);
        assertFalse(phrases.isFinishing());
        // The settings item starts SettingsActivity and leaves the list screen open beneath it.
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(phrases).getNextStartedActivity().getComponent().getClassName());
    }
}
