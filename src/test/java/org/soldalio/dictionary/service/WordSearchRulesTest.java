/*
 * Runs real word searches against the shipped database and checks both the names found and how the
 * results are split into parts. parts() turns the typed text into a letter id through LetterCache,
 * then collects every WordSearchModel the WordDataService stream emits, in order, blocking until
 * the stream completes; names() flattens those parts into word names in that same order. setUp
 * waits for AppDriver's background work before any query runs.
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
import org.soldalio.dictionary.service.db.dictionary.WordDataService;
import org.soldalio.dictionary.service.db.dictionary.cache.LetterCache;

import static org.junit.Assert.assertEquals;

/**
 * WordDBService's search forms and the parts WordDataService streams them in, over the shipped
 * database.
 */
@RunWith(RobolectricTestRunner.class)
public class WordSearchRulesTest {

    @Before
    public void setUp() {
        AppDriver.waitForBackgroundWork();
    }

    private static List<WordSearchModel> parts(String text) {
        long letterId = LetterCache.getInstance().getModelIdByLetter(text);
        // toList().blockingGet() waits for the stream to complete, so a stream that never
        // completes would hang the test here.
        return WordDataService.getAllWordModels(letterId, text).toList().blockingGet();
    }

    private static List<String> names(String text) {
        List<String> names = new ArrayList<>();
        for (WordSearchModel part : parts(text)) {
            for (Word word : part.getWords()) {
                names.add(word.getName());
            }
        }
        return names;
    }

    @Test
    public void oneLetterAPrefixAccentsAndATrailingSpace() {
        assertEquals(Arrays.asList("Jacques", "Jean", "Jean Baptiste", "Jean-Pierre", "Jeanne", "Jérôme",
                "Joseph", "Jules", "Julie", "Juliette"), names("j"));
        assertEquals(Arrays.asList("Jean", "Jean Baptiste", "Jean-Pierre", "Jeanne"), names("JEA"));
        assertEquals(Arrays.asList("Hélène"), names("hél"));
        assertEquals(Arrays.asList("Hélène"), names("hele"));
        // The trailing space is kept in the search text: "Jean " matches names that end there or
        // go on with a space, but not Jean-Pierre or Jeanne.
        assertEquals(Arrays.asList("Jean", "Jean Baptiste"), names("Jean "));
        assertEquals(Arrays.asList("Jean Baptiste"), names("Jean B"));
        assertEquals(Arrays.asList(), names("?x"));
    }

    @Test
    public void resultsComeAsACountThenPartsOfAtMostSeventyThenACount() {
        List<WordSearchModel> parts = parts("A");

        List<Integer> sizes = new ArrayList<>();
        for (WordSearchModel part : parts) {
            assertEquals(75, part.getAllCount());
            sizes.add(part.getWords().size());
        }
        // The 75 matches for "A" come as a count-only part, then 70 words, then the remaining 5,
        // then a closing count-only part, and every part repeats the total of 75.
        assertEquals(Arrays.asList(0, 70, 5, 0), sizes);
        assertEquals("Abel", parts.get(1).getWords().get(0).getName());
        assertEquals("Aymeric", parts.get(2).getWords().get(4).getName());

        List<WordSearchModel> none = parts("Wx");
        // With no match the stream holds a single part, which carries a zero count and no words.
        assertEquals(1, none.size());
        assertEquals(0, none.get(0).getAllCount());
        assertEquals(0, none.get(0).getWords().size());
    }
}
