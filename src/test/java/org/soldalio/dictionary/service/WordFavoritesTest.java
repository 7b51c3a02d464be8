/*
 * Checks WordFavorites, the process-wide store of favourites keyed by letter id and word id. It
 * covers toggling, keeping choices through restore, reading the older array format, leaving out
 * letters that don't exist, and the prefix search. setUp waits for background work so LetterCache
 * is loaded before the letter ids are read from it. The listed helper flattens the stream of
 * favourites parts into one list of names.
 */
package org.soldalio.dictionary.service;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.dictionary.AppDriver;
import org.soldalio.dictionary.dao.model.Word;
import org.soldalio.dictionary.model.dictionary.WordSearchModel;
import org.soldalio.dictionary.service.db.dictionary.cache.LetterCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * WordFavorites: toggling, keeping, the older array format, unknown letters and the prefix filter.
 * Word ids are those of the shipped database (Abel 1, Adèle 6, Marie 144, Zoé 188).
 */
@RunWith(RobolectricTestRunner.class)
public class WordFavoritesTest {

    private WordFavorites favorites;
    private long letterA;
    private long letterM;
    private long letterZ;

    @Before
    public void setUp() {
        AppDriver.waitForBackgroundWork();
        favorites = WordFavorites.instance();
        // The letter ids are read from the cache rather than fixed in the test, so they follow the
        // database.
        letterA = LetterCache.getInstance().getModelIdByLetter("A");
        letterM = LetterCache.getInstance().getModelIdByLetter("M");
        letterZ = LetterCache.getInstance().getModelIdByLetter("Z");
    }

    private List<String> listed() {
        List<String> names = new ArrayList<>();
        // Favourites arrive in several WordSearchModel parts. Each part must carry the same total,
        // and that total must equal the number of words across all parts.
        List<WordSearchModel> parts = favorites.getFavoritesModels().toList().blockingGet();
        for (WordSearchModel part : parts) {
            assertEquals(parts.get(0).getAllCount(), part.getAllCount());
            for (Word word : part.getWords()) {
                names.add(word.getName());
            }
        }
        assertEquals(names.size(), parts.get(0).getAllCount());
        return names;
    }

    @Test
    public void selectingTogglesAndTheChoiceIsKeptAcrossARestore() {
        // selectWord toggles: the first call adds the word and a second call removes it. The
        // letter counts too, since the same word id under A is not a favourite.
        favorites.selectWord(letterM, 144);
        assertTrue(favorites.isInFavorites(letterM, 144));
        assertFalse(favorites.isInFavorites(letterA, 144));
        // restore reloads from preferences, so a match afterwards shows the choice was written.
        favorites.restore();
        assertTrue(favorites.isInFavorites(letterM, 144));

        favorites.selectWord(letterM, 144);
        favorites.restore();
        assertFalse(favorites.isInFavorites(letterM, 144));
    }

    @Test
    public void theOlderArrayFormatIsConvertedAndRewritten() {
        // The older format is an array of one-key objects, each giving a letter name and a word
        // id, either as a string or as a number.
        AppDriver.favoritesPreferences().edit().putString("favorites",
                "[{\"M\":\"144\"},{\"a\":\"6\",\"?\":\"1\"},{\"Z\":188}]").commit();

        favorites.restore();

        assertTrue(favorites.isInFavorites(letterM, 144));
        assertTrue(favorites.isInFavorites(letterA, 6));
        // The M and lowercase a entries are kept, while the Z entry, whose id is a number rather
        // than a string, is not; the "?" key matches no letter and is dropped.
        assertFalse(favorites.isInFavorites(letterZ, 188));
        assertEquals(Arrays.asList("Adèle", "Marie"), listed());
        // After conversion the preference is rewritten in the object format.
        assertTrue(AppDriver.favoritesPreferences().getString("favorites", "").startsWith("{"));
    }

    @Test
    public void listingGoesByLetterOrderThenIdLeavesOutUnknownLettersAndFiltersByPrefix() {
        favorites.selectWord(letterZ, 188);
        favorites.selectWord(letterA, 6);
        favorites.selectWord(letterM, 144);
        favorites.selectWord(letterA, 1);
        // Letter id 9999 belongs to no letter, so this entry is left out of the listing.
        favorites.selectWord(9999, 1);

        // Listing goes by letter order, A, then M, then Z, and within A by word id, 1 before 6.
        assertEquals(Arrays.asList("Abel", "Adèle", "Marie", "Zoé"), listed());
        // search matches a prefix of the name and ignores case, as "MAR" finding Marie shows.
        assertEquals(Arrays.asList("Abel", "Adèle"), names(favorites.search("a")));
        assertEquals(Arrays.asList("Marie"), names(favorites.search("MAR")));
        assertEquals(Arrays.asList(), names(favorites.search("x")));
        List<Word> all = favorites.search("");
        // The empty and null queries return the very same list object, which holds all four
        // favourites.
        assertSame(all, favorites.search(null));
        assertEquals(4, all.size());
    }

    private static List<String> names(List<Word> words) {
        List<String> names = new ArrayList<>();
        for (Word word : words) {
            names.add(word.getName());
        }
        return names;
    }
}
