/*
 * Holds one letter entry: an id, a name, a word count and a sort position, with helpers that give
 * safe answers when the count or position is null.
 */
package org.soldalio.dictionary.dao.model;

public class Letter {
    private Long id;
    private String name;
    private Integer word_count;
    private Integer _order;

    public Letter() {
    }

    public Letter(Long id) {
        this.id = id;
    }

    public Letter(Long id, String name, Integer word_count, Integer order) {
        this.id = id;
        this.name = name;
        this.word_count = word_count;
        this._order = order;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getWord_count() {
        return word_count;
    }

    public void setWord_count(Integer word_count) {
        this.word_count = word_count;
    }

    public Integer get_order() {
        return _order;
    }

    public void set_order(Integer _order) {
        this._order = _order;
    }

    /**
     * True only for a positive count: a null count or 0 gives false, and 3 gives true.
     */
    public boolean isExistWords() {
        return word_count != null && word_count > 0;
    }

    /**
     * Turns a null position into 0, so callers sorting by order never unbox a null. get_order
     * returns the raw Integer, and setOrder writes the same field as set_order.
     */
    public int getOrder() {
        return _order != null ? _order : 0;
    }

    public void setOrder(int order) {
        this._order = order;
    }
}
