/*
 * Checks that choosing a translation in settings changes the settings rows and the screens already
 * open. A phrase list and a detail screen are opened first. The translation is then picked through
 * the settings chooser dialog. settingsRows has to lay the preference list out before any row can
 * be read, and it is called again after the choice.
 */
package com.mimera.biblepromisesfree;

import static com.mimera.biblepromisesfree.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** The settings rows, laid out as on screen. */
    private static ListView settingsRows(SettingsActivity settings) {
        // Runs pending main-looper work so the settings fragment and its view exist before they
        // are looked up.
        idle();
        ListView rows = settings.getFragmentManager().findFragmentById(android.R.id.content)
                .getView().findViewById(android.R.id.list);
        // Measuring and laying out makes the ListView create its child rows; getChildAt finds none
        // before that.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    private static String shownText(ListView rows, int position) {
        // position is a child index, valid only after settingsRows has laid the rows out.
        return text(rows.getChildAt(position), R.id.peference_showtext);
    }

    @Test
    public void aChosenTranslationShowsInTheSettingsRowsAndInOpenScreens() {
        MainActivity home = home();
        PhrasesActivity phrases = launch(PhrasesActivity.class, tap(home, R.id.mainList, 3));
        // These screens are opened before the setting changes, to check that they pick up the new
        // translation without being relaunched.
        DetailActivity detail = launch(DetailActivity.class, tap(phrases, R.id.phrasesList, 0));

        shadowOf(home).clickMenuItem(R.id.main_menu_settings);
        SettingsActivity settings = launch(SettingsActivity.class, shadowOf(home).getNextStartedActivity());
        ListView rows = settingsRows(settings);
        assertEquals(3, rows.getChildCount());
        assertEquals(settings.getString(R.string.settings_sample_esv), shownText(rows, 1));
        assertEquals(settings.getString(R.string.settings_copyright_esv), shownText(rows, 2));

        shadowOf(rows).performItemClick(0);
        idle();
        AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the fifth choice in the dialog, which is the RV1960 translation, as the asserts
        // that follow show.
        shadowOf(choices.getListView()).performItemClick(4);
        // The rows are fetched and laid out again, so the texts read are those after the choice.
        rows = settingsRows(settings);
        assertEquals(settings.getString(R.string.settings_sample_rv1960), shownText(rows, 1));
        assertEquals(settings.getString(R.string.settings_copyright_rv1960), shownText(rows, 2));

        // A phrase row built now ends with the new translation's tag, and the detail screen opened
        // earlier shows its verse in that translation.
        assertTrue(text(row(phrases, R.id.phrasesList, 0), R.id.phraseBody).endsWith("[RV1960]"));
        assertTrue(shownVerse(detail)[1].startsWith("Es, pues, la fe la certeza"));
    }
}
