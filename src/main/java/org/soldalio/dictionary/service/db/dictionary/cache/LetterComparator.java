/*
 * Orders letters ascending by their order value, which is how getLetterList sorts its copy.
 */
package org.soldalio.dictionary.service.db.dictionary.cache;

import java.util.Comparator;

import org.soldalio.dictionary.dao.model.Letter;

public class LetterComparator implements Comparator<Letter> {
    @Override
    public int compare(Letter o1, Letter o2) {
        return Integer.valueOf(o1.getOrder()).compareTo(o2.getOrder());
    }
}
