/*
 * Orders words by ascending id, using the id object's compareTo.
 */
package org.soldalio.dictionary.model.dictionary.comparator;

import java.util.Comparator;

import org.soldalio.dictionary.dao.model.Word;

public class WordComparator implements Comparator<Word> {

    @Override
    public int compare(Word o1, Word o2) {
        return o1.getId().compareTo(o2.getId());
    }
}
