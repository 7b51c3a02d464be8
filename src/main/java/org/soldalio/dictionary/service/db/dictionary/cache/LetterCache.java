/*
 * Keeps an in-memory map of Letter records keyed by id, loaded from LetterDBService through
 * DaoServiceFactory either by an explicit init or on first use. Each lookup calls checkLoad first,
 * so callers need not call init themselves. getLetterList copies the values and sorts them with
 * LetterComparator, and getModelIdByLetter matches the first character of a string against letter
 * names.
 */
package org.soldalio.dictionary.service.db.dictionary.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.dictionary.dao.model.Letter;
import org.soldalio.dictionary.service.db.DaoServiceFactory;
import org.soldalio.dictionary.service.db.dictionary.LetterDBService;

public class LetterCache {

    private Map<Long, Letter> letterMap;

    private LetterCache() {
    }

    public static LetterCache getInstance() {
        return LetterCache.SingletonHelper.INSTANCE;
    }

    /**
     * Builds a new map on every call, so calling it again reloads from the database. A failed read
     * is swallowed and leaves an empty but non-null map, which checkLoad will not retry.
     */
    public void init() {
        letterMap = new HashMap<>();
        List<Letter> letters = new ArrayList<>();
        try {
            letters = DaoServiceFactory.getInstance().getService(LetterDBService.class).readAll();
        } catch (Exception ignored) {
            // ignored
        }
        for (Letter letter : letters) {
            letterMap.put(letter.getId(), letter);
        }
    }

    public List<Letter> getLetterList() {
        checkLoad();
        List<Letter> list = new ArrayList<Letter>(letterMap.values());
        Collections.sort(list, new LetterComparator());
        return list;
    }

    public Letter getLetterById(long idLetter) {
        checkLoad();
        if (!letterMap.containsKey(idLetter)) {
            return null;
        }
        return letterMap.get(idLetter);
    }

    /**
     * Returns 0 for null, empty or unmatched input. Only the first character counts and case is
     * ignored, so "Anne" and "a" both match a letter named "A". With duplicate names, HashMap
     * iteration order decides which id comes back.
     */
    public long getModelIdByLetter(String letter) {
        if (letter == null || letter.isEmpty()) {
            return 0L;
        }

        checkLoad();

        letter = letter.substring(0, 1);
        for (Map.Entry<Long, Letter> longLetterEntry : letterMap.entrySet()) {
            if (letter.equalsIgnoreCase(longLetterEntry.getValue().getName())) {
                return longLetterEntry.getKey();
            }
        }
        return 0L;
    }

    private void checkLoad() {
        if (letterMap == null) {
            init();
        }
    }

    /**
     * Holder class: INSTANCE is built the first time getInstance touches it, and class
     * initialization makes that construction happen once.
     */
    private static class SingletonHelper {
        private static final LetterCache INSTANCE = new LetterCache();
    }
}
