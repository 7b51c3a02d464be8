/*
 * Checks two lookups once the database is ready. LetterCache maps a text to its letter's id by the
 * text's first character, ignoring case. UrlUtil turns a description link into a Link, whose
 * chapter, chapter number, positions and word then select only the matching texts through
 * TextDBService. setUp waits for background work so the caches and the database are loaded first.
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
import org.soldalio.dictionary.dao.model.Letter;
import org.soldalio.dictionary.dao.model.Text;
import org.soldalio.dictionary.model.Link;
import org.soldalio.dictionary.service.db.DaoServiceFactory;
import org.soldalio.dictionary.service.db.dictionary.TextDBService;
import org.soldalio.dictionary.service.db.dictionary.cache.LetterCache;
import org.soldalio.dictionary.util.UrlUtil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * LetterCache's lookup of a letter by text, and a description link from its URL to its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class LettersAndLinksTest {

    /**
     * The link carries a chapter, its number, comma-separated positions and the word to show; one
     * test removes the word part to get a link that must not parse.
     */
    private static final String LINK = "https://prenoms-francais.example/textes?ch=Luc&chapter_num=1&positions=27,30&rword=Marie";

    @Before
    public void setUp() {
        AppDriver.waitForBackgroundWork();
    }

    @Test
    public void aLetterIsFoundByTheFirstCharacterOfAnyCase() {
        LetterCache cache = LetterCache.getInstance();
        Letter m = null;
        for (Letter letter : cache.getLetterList()) {
            if ("M".equals(letter.getName())) {
                m = letter;
            }
        }

        // The id of "M" is taken from the cached list, and then both "M" and "marie" must map to
        // it.
        assertEquals((long) m.getId(), cache.getModelIdByLetter("M"));
        assertEquals((long) m.getId(), cache.getModelIdByLetter("marie"));
        // Empty and null text give 0, as do a first character with an accent, such as in "Émile",
        // and a leading space.
        assertEquals(0L, cache.getModelIdByLetter(""));
        assertEquals(0L, cache.getModelIdByLetter(null));
        assertEquals(0L, cache.getModelIdByLetter("Émile"));
        assertEquals(0L, cache.getModelIdByLetter(" m"));
    }

    @Test
    public void aLinkGivesItsChapterNumberPositionsAndWordAndOnlyThoseTexts() {
        Link link = UrlUtil.getBibleUrlModel(LINK);
        assertEquals("Luc", link.getChapter());
        assertEquals(1, link.getChapterNum());
        assertArrayEquals(new int[]{27, 30}, link.getPositions());
        assertEquals("Marie", link.getRWord());

        TextDBService texts = DaoServiceFactory.getInstance().getService(TextDBService.class);
        List<Integer> positions = new ArrayList<>();
        // blockingFirst waits for the first list the load emits.
        for (Text text : texts.loadTextModels(link).blockingFirst()) {
            positions.add(text.getPosition());
        }
        assertEquals(Arrays.asList(27, 30), positions);

        // Without the word parameter the link does not parse, and the result is null.
        assertNull(UrlUtil.getBibleUrlModel(LINK.replace("&rword=Marie", "")));
    }
}
