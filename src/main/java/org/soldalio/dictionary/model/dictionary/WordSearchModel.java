/*
 * One chunk of search results: allCount is the total expected across all chunks, and words is this
 * chunk's list, which starts empty and grows through addModels.
 */
package org.soldalio.dictionary.model.dictionary;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.dictionary.dao.model.Word;

public class WordSearchModel {

    private int allCount;

    private List<Word> words;

    public WordSearchModel(int allCount) {
        this.allCount = allCount;
        this.words = new ArrayList<>();
    }

    public int getAllCount() {
        return allCount;
    }


    public List<Word> getWords() {
        return words;
    }

    public void addModels(List<Word> lst) {
        this.words.addAll(lst);
    }
}
