package org.soldalio.dictionary;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.dictionary.activity.MainActivity;
import org.soldalio.dictionary.fragment.dictionary.MainDictionaryFragment;

import signification.prenom.francais.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartCopiesTheDatabaseAndOpensTheLetters() {
        MainActivity main = AppDriver.start();

        assertTrue(main.getDatabasePath("dictionary.sqlite").length() > 0);
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof MainDictionaryFragment);
        RecyclerView letters = AppDriver.find(main, R.id.letterRecyclerView);
        assertEquals("A", AppDriver.rowTexts(letters, R.id.subChapterTextView).get(0));
    }
}
