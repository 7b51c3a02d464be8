/*
 * Checks the main screen from the first start onward. It covers the database asset copied into
 * place, the letters grid in five columns in alphabetical order with empty letters dimmed, a
 * letter's full name list, and accent-insensitive search where a trailing space means a whole
 * word. It also covers the three ways to clear a search and back navigation ending in a two-press
 * exit. Every test starts the app through AppDriver and finds views by id. The copy-failure test
 * instead gives the database factory a context whose assets lack the database, so the launch
 * screen's copy fails.
 */
package org.soldalio.dictionary;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.soldalio.dictionary.activity.LaunchActivity;
import org.soldalio.dictionary.activity.MainActivity;
import org.soldalio.dictionary.adapter.recycler.LetterRecyclerViewAdapter;
import org.soldalio.dictionary.adapter.recycler.WordRecyclerViewAdapter;
import org.soldalio.dictionary.fragment.dictionary.MainDictionaryFragment;
import org.soldalio.dictionary.service.db.DaoServiceFactory;

import signification.prenom.francais.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.soldalio.dictionary.AppDriver.back;
import static org.soldalio.dictionary.AppDriver.findText;
import static org.soldalio.dictionary.AppDriver.shown;
import static org.soldalio.dictionary.AppDriver.tap;
import static org.soldalio.dictionary.AppDriver.type;
import static org.soldalio.dictionary.AppDriver.waitForNames;
import static org.soldalio.dictionary.AppDriver.waitUntil;

/**
 * The start, the letters grid, browsing a letter, search, and back and exit, on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void firstStartCopiesTheDatabaseAndOpensTheLetters() {
        MainActivity main = AppDriver.start().get();

        // A non-empty file at the database path shows the copy had finished before start returned
        // the activity.
        assertTrue(main.getDatabasePath("dictionary.sqlite").length() > 0);
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof MainDictionaryFragment);
        RecyclerView letters = main.findViewById(R.id.letterRecyclerView);
        assertEquals("A", AppDriver.rowTexts(letters, R.id.subChapterTextView).get(0));
    }

    @Test
    public void failedDatabaseCopyKeepsTheSplashWithItsMessage() {
        // Lets earlier background work end before the database file and its version preference are
        // removed, so nothing recreates them during the test.
        AppDriver.waitForBackgroundWork();
        // a first start whose asset can't be read: no database file and no version yet
        Context context = AppDriver.context();
        context.deleteDatabase("dictionary.sqlite");
        SharedPreferences version = context.getSharedPreferences("DataBase_preference", Context.MODE_PRIVATE);
        version.edit().clear().commit();
        // The wrapper hands the factory the system asset manager, which holds only framework
        // assets, so reading the database asset fails.
        DaoServiceFactory.getInstance().init(new ContextWrapper(context) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        });
        try {
            // Confirms the version was cleared, so the launch is a first start that must copy the
            // database.
            assertFalse(version.contains("dbCurrentVer"));
            LaunchActivity launch = AppDriver.launch();

            TextView message = launch.findViewById(R.id.errorMessageTextView);
            assertEquals(View.VISIBLE, message.getVisibility());
            assertEquals(launch.getString(R.string.not_enough_free_space_message), message.getText().toString());
            // On failure, no next activity is started and the launch screen stays open showing the
            // free-space message.
            assertNull(shadowOf(launch).getNextStartedActivity());
            assertFalse(launch.isFinishing());
        } finally {
            // copyDbError is a static flag on MainActivity. Resetting it in finally keeps the
            // failure from reaching later tests in the same process.
            MainActivity.copyDbError = false;
        }
    }

    @Test
    public void lettersShowInTheirOrderInFiveColumnsAndAnEmptyLetterIsDimmed() {
        MainActivity main = AppDriver.start().get();
        RecyclerView letters = main.findViewById(R.id.letterRecyclerView);

        assertEquals(5, ((GridLayoutManager) letters.getLayoutManager()).getSpanCount());
        LetterRecyclerViewAdapter adapter = (LetterRecyclerViewAdapter) letters.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(adapter.getModel(i).getName());
        }
        // Joining the model names in adapter order must give the whole alphabet, so the order
        // comes from the adapter and not from the grid layout.
        assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZ", String.join("", names));

        // W is expected to have no names, so it uses the last-button text colour, while V, which
        // has names, uses the normal one.
        TextView empty = (TextView) findText(letters, "W");
        TextView full = (TextView) findText(letters, "V");
        assertEquals(ContextCompat.getColor(main, R.color.content_button_text_last), empty.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(main, R.color.content_button_text), full.getCurrentTextColor());
        // Tapping an empty letter changes nothing: the search stays empty and the grid stays
        // visible.
        tap(empty);
        assertEquals("", ((TextView) main.findViewById(R.id.searchAutoCompleteTextView)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.letterContainer).getVisibility());
    }

    @Test
    public void tappingALetterListsAllItsNamesWithStarsOnAlternatingRows() {
        MainActivity main = AppDriver.start().get();
        RecyclerView letters = main.findViewById(R.id.letterRecyclerView);

        tap(findText(letters, "A"));

        // Tapping a letter writes it into the search box and hides the grid.
        assertEquals("A", ((TextView) main.findViewById(R.id.searchAutoCompleteTextView)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.letterContainer).getVisibility());
        RecyclerView words = main.findViewById(R.id.wordRecyclerView);
        WordRecyclerViewAdapter adapter = (WordRecyclerViewAdapter) words.getAdapter();
        // The test waits until getRealItemCount reaches 75, meaning the whole letter has loaded.
        // getItemCount then has to agree with that count.
        waitUntil("75 names", () -> adapter.getRealItemCount() == 75);
        assertEquals(75, adapter.getItemCount());
        assertEquals("Abel", adapter.getModel(0).getName());
        assertEquals("Aymeric", adapter.getModel(74).getName());
        waitUntil("first rows", () -> AppDriver.rowTexts(words, R.id.nameTextView).subList(0, 3)
                .equals(Arrays.asList("Abel", "Abigaïl", "Achille")));
        View first = words.getChildAt(0);
        View second = words.getChildAt(1);
        assertEquals(View.VISIBLE, first.findViewById(R.id.favoritesImageView).getVisibility());
        // Rows 0 and 1 differ in background colour while rows 0 and 2 share one, so the colours
        // alternate by position.
        assertNotEquals(((ColorDrawable) first.getBackground().getCurrent()).getColor(),
                ((ColorDrawable) second.getBackground().getCurrent()).getColor());
        assertEquals(((ColorDrawable) first.getBackground().getCurrent()).getColor(),
                ((ColorDrawable) words.getChildAt(2).getBackground().getCurrent()).getColor());
    }

    @Test
    public void searchIgnoresAccentsHonoursATrailingSpaceAndIsClearedThreeWays() {
        MainActivity main = AppDriver.start().get();
        RecyclerView words = main.findViewById(R.id.wordRecyclerView);
        View noEntries = main.findViewById(R.id.noEntriesView);

        // Lowercase "hel" with no accent finds "Hélène", so matching ignores both case and
        // accents.
        type(main, "hel");
        waitForNames(words, "Hélène");
        type(main, "Jér");
        waitForNames(words, "Jérôme");
        // Without a trailing space, "Jean" matches every name starting with it. With one,
        // "Jean-Pierre" and "Jeanne" drop out, leaving "Jean" and "Jean Baptiste".
        type(main, "Jean");
        waitForNames(words, "Jean", "Jean Baptiste", "Jean-Pierre", "Jeanne");
        type(main, "Jean ");
        waitForNames(words, "Jean", "Jean Baptiste");

        // A prefix that matches nothing shows the no-entries view and leaves the adapter empty.
        type(main, "Hx");
        waitUntil("no entries", () -> noEntries.getVisibility() == View.VISIBLE);
        assertEquals(0, words.getAdapter().getItemCount());

        // There are three ways back to the grid, each checked the same way: the cancel view, the
        // menu icon and the system back.
        tap(main.findViewById(R.id.customSearchCancelView));
        assertLettersBack(main);
        type(main, "B");
        tap(main.findViewById(R.id.menuIconContainer));
        assertLettersBack(main);
        type(main, "C");
        back(main);
        assertLettersBack(main);
        // Back with a search open only clears the search and does not finish the activity.
        assertFalse(main.isFinishing());
    }

    /**
     * Checks the state of a cleared search: empty search text, the letters shown and the word list
     * gone.
     */
    private static void assertLettersBack(MainActivity main) {
        assertEquals("", ((TextView) main.findViewById(R.id.searchAutoCompleteTextView)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.letterContainer).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.wordsContainer).getVisibility());
    }

    @Test
    public void backReturnsFromANamePageThenAsksBeforeExiting() {
        MainActivity main = AppDriver.start().get();
        AppDriver.openName(main, "Jean");

        back(main);
        View list = shown(main.getWindow().getDecorView(), R.id.wordRecyclerView);
        assertTrue(list != null && findText(list, "Jean Baptiste") != null);
        // The list shown after back still carries the search text "Jean ", trailing space
        // included.
        assertEquals("Jean ", ((TextView) shown(main.getWindow().getDecorView(), R.id.searchAutoCompleteTextView)).getText().toString());
        back(main);
        assertLettersBack(main);

        // From the grid, a first back press only shows the exit toast.
        back(main);
        assertEquals(main.getString(R.string.dialog_exit_message), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // the exit window runs on the wall clock
        AppDriver.sleep(3100);
        // Resets toasts so the next assertion sees the toast made by the next press, not the
        // earlier one.
        ShadowToast.reset();
        back(main);
        assertEquals(main.getString(R.string.dialog_exit_message), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press inside the new window finishes the activity.
        back(main);
        assertTrue(main.isFinishing());
    }
}
