/*
 * Drives the app through AppDriver's static helpers to check the favourites screen end to end.
 * Names starred from the main search list must appear on the favourites screen ordered by letter,
 * then by id. The list must follow the search box as a prefix filter, open a name page and come
 * back to it, and keep a row shown after it is unstarred. The menu icon must leave the screen for
 * the letters grid. Each test starts its own MainActivity, and favourites starred in a test stay
 * for the rest of it.
 */
package org.soldalio.dictionary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.dictionary.activity.MainActivity;

import signification.prenom.francais.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.soldalio.dictionary.AppDriver.back;
import static org.soldalio.dictionary.AppDriver.findText;
import static org.soldalio.dictionary.AppDriver.shown;
import static org.soldalio.dictionary.AppDriver.tap;
import static org.soldalio.dictionary.AppDriver.type;
import static org.soldalio.dictionary.AppDriver.waitForNames;
import static org.soldalio.dictionary.AppDriver.waitUntil;

/**
 * The favourites screen opened from the main screen's toolbar.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesScreenTest {

    @Test
    public void favoritesAreListedByLetterThenIdFilteredOpenedToggledAndLeft() {
        MainActivity main = AppDriver.start().get();
        // The names are starred out of alphabetical order, so the expected order can only come
        // from the screen's own sorting.
        for (String name : new String[]{"Zoé", "Marie", "Adèle", "Abel"}) {
            star(main, name);
        }
        // Clears the main search so the favourites screen opens with no filter.
        type(main, "");
        tap(main.findViewById(R.id.favoritesIconContainer));
        View screen = main.getWindow().getDecorView();
        RecyclerView favorites = shown(screen, R.id.wordsRecyclerView);
        // Expected order is by letter first, then by word id within a letter: Abel and Adèle under
        // A, then Marie, then Zoé.
        waitForNames(favorites, "Abel", "Adèle", "Marie", "Zoé");

        type(main, "a");
        waitForNames(favorites, "Abel", "Adèle");
        type(main, "");
        waitForNames(favorites, "Abel", "Adèle", "Marie", "Zoé");
        // typed quickly: "ad" comes before the names for "a" are shown, which then must not show
        TextView search = shown(screen, R.id.searchAutoCompleteTextView);
        // setText is used rather than type so that the two edits follow each other with no wait in
        // between.
        search.setText("a");
        search.setText("ad");
        waitForNames(favorites, "Adèle");
        // Waiting for background work after the list already matches gives a late "a" result time
        // to arrive, so the next assertion catches it replacing "Adèle".
        AppDriver.waitForBackgroundWork();
        assertEquals(Collections.singletonList("Adèle"), AppDriver.rowTexts(favorites, R.id.nameTextView));
        type(main, "");
        waitForNames(favorites, "Abel", "Adèle", "Marie", "Zoé");

        tap(findText(favorites, "Marie"));
        waitUntil("Marie's page", () -> shown(screen, R.id.descriptionTextView) != null);
        back(main);
        // Back from the name page must land on the favourites list again, with Marie still in it.
        assertNotNull(findText(shown(screen, R.id.wordsRecyclerView), "Marie"));

        ImageView zoeStar = ((View) findText(favorites, "Zoé").getParent()).findViewById(R.id.favoritesImageView);
        tap(zoeStar);
        // The star is looked up again after the tap, so the assertion reads the row as it is shown
        // now rather than the view held before.
        zoeStar = ((View) findText(favorites, "Zoé").getParent()).findViewById(R.id.favoritesImageView);
        // The border drawable means Zoé is no longer a favourite, yet her row is still on the
        // list.
        assertEquals(R.drawable.ic_star_border_24dp, shadowOf(zoeStar.getDrawable()).getCreatedFromResId());

        tap(shown(screen, R.id.menuIconContainer));
        AppDriver.shadowIdle();
        // After the menu tap the favourites list is no longer displayed, and the letters grid is
        // visible.
        assertNull(shown(screen, R.id.wordsRecyclerView));
        assertEquals(View.VISIBLE, main.findViewById(R.id.letterContainer).getVisibility());
    }

    /**
     * The trailing space makes the main search keep only whole-word matches, so the list narrows
     * to the one name and its first row's star can be tapped by position.
     */
    private static void star(MainActivity main, String name) {
        type(main, name + " ");
        RecyclerView words = main.findViewById(R.id.wordRecyclerView);
        waitForNames(words, name);
        tap(words.getChildAt(0).findViewById(R.id.favoritesImageView));
    }

    @Test
    public void noFavoritesShowTheNoEntriesView() {
        MainActivity main = AppDriver.start().get();
        tap(main.findViewById(R.id.favoritesIconContainer));
        View screen = main.getWindow().getDecorView();

        // Nothing is starred in this test, so the no-entries view appears and the list adapter
        // holds zero items.
        waitUntil("no entries", () -> shown(screen, R.id.noEntriesView) != null);
        assertEquals(0, ((RecyclerView) shown(screen, R.id.wordsRecyclerView)).getAdapter().getItemCount());
    }
}
