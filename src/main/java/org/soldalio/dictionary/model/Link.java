/*
 * Carries one link's target as plain fields: the chapter, its number, the positions of the texts
 * inside it and the word to show. The only constructor is the implicit one with no arguments, so
 * every field is filled through setters.
 */
package org.soldalio.dictionary.model;

/**
 * A link inside a word description: the texts of one chapter number of a chapter, at the given
 * positions, titled with rWord.
 */
public class Link {
    private String chapter;
    private int chapterNum;
    /**
     * Null until setPositions is called; the array is stored by reference, exactly as passed in.
     */
    private int[] positions;
    private String rWord;

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public int[] getPositions() {
        return positions;
    }

    public void setPositions(int[] positions) {
        this.positions = positions;
    }

    public String getRWord() {
        return rWord;
    }

    public void setRWord(String rWord) {
        this.rWord = rWord;
    }
}
