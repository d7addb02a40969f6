/*
 * Opens categories from the home list by row position and checks the category title, its verse
 * rows and the translated text, both in English and with Spanish resources. Rows 0 and 1 are
 * favorites and the daily verse, so category k sits at row k + 1.
 */
package com.mimera.biblepromisesfree;

import static com.mimera.biblepromisesfree.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Test
    public void aCategoryListsItsVersesInTheChosenTranslation() {
        // Row 3 is Faith, category 2. The "[ESV]" tag on the body shows which translation fills
        // the rows by default.
        PhrasesActivity phrases = launch(PhrasesActivity.class, tap(home(), R.id.mainList, 3));
        assertEquals("Faith", phrases.getTitle().toString());
        assertEquals(Arrays.asList("Hebrews 11:1", "Proverbs 3:5", "Romans 10:17"),
                rows(phrases, R.id.phrasesList).subList(0, 3));
        View first = row(phrases, R.id.phrasesList, 0);
        assertEquals("Now faith is the substance of things hoped for, the evidence of things not seen. [ESV]",
                text(first, R.id.phraseBody));
        // The star button must have its drawable set on every row.
        assertNotNull(first.findViewById(R.id.favoriteButton).getBackground());
    }

    @Test
    @Config(qualifiers = "es")
    public void inSpanishEachTranslatedRowOpensItsOwnCategoryWithTranslatedBooks() {
        MainActivity home = home();
        assertEquals(Arrays.asList("Mis favoritos", "Versículo del día", "Consuelo", "Fe", "Amor", "Paz"),
                rows(home, R.id.mainList));
        String[] firstVerses = {"Salmos 23:1", "Hebreos 11:1", "Juan 3:16", "Mateo 11:28"};
        for (int category = 1; category <= 4; category++) {
            // The "_id" extra carries the category id; for example, category 1 is row 2,
            // "Consuelo", whose first verse is "Salmos 23:1".
            Intent open = tap(home, R.id.mainList, category + 1);
            assertEquals(category, open.getLongExtra("_id", -1));
            PhrasesActivity phrases = launch(PhrasesActivity.class, open);
            assertEquals(rows(home, R.id.mainList).get(category + 1), phrases.getTitle().toString());
            assertEquals(firstVerses[category - 1], rows(phrases, R.id.phrasesList).get(0));
        }
        // Row 4 is Amor, category 3; its first body carries the "[RV1960]" tag, and opening that
        // row must show the same verse in the detail screen.
        PhrasesActivity love = launch(PhrasesActivity.class, tap(home, R.id.mainList, 4));
        assertTrue(text(row(love, R.id.phrasesList, 0), R.id.phraseBody).endsWith("vida eterna. [RV1960]"));
        DetailActivity detail = launch(DetailActivity.class, tap(love, R.id.phrasesList, 0));
        assertEquals("Juan 3:16", shownVerse(detail)[0]);
    }
}
