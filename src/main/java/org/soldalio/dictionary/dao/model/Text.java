/*
 * Holds one row of the texts table: the chapter, its chapter number, the position within it and
 * the text, with the _id as id. TextDao fills it through the five-argument constructor or through
 * the setters.
 */
package org.soldalio.dictionary.dao.model;

/**
 * Plain data holder for one numbered text of a chapter, as a description's link points at it.
 */
public class Text {
    private Long id;
    private String chapter;
    /**
     * Boxed, so a NULL column stays null rather than becoming 0.
     */
    private Integer chapter_num;
    private Integer position;
    private String text;

    public Text() {
    }

    /**
     * Argument order matches TextDao's column order.
     */
    public Text(Long id, String chapter, Integer chapter_num, Integer position, String text) {
        this.id = id;
        this.chapter = chapter;
        this.chapter_num = chapter_num;
        this.position = position;
        this.text = text;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public Integer getChapter_num() {
        return chapter_num;
    }

    public void setChapter_num(Integer chapter_num) {
        this.chapter_num = chapter_num;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
