/*
 * Holds one row of the words table (id, name, first_letter, name_lower and description), plus a
 * letterId that WordDao neither binds nor reads. The five-argument constructor serves WordDao when
 * it builds a new object from a row. The no-argument constructor and the setters serve the
 * readEntity overload that refills an existing object.
 */
package org.soldalio.dictionary.dao.model;

/**
 * Plain data holder for one word (a first name) with its HTML description. letterId is not stored
 * in the words table: the services set it from the letter the word was read for.
 */
public class Word {
    private Long id;
    private String name;
    private String first_letter;
    private String name_lower;
    private String description;
    /**
     * Primitive, so a Word built by WordDao has letterId 0 until a caller sets it.
     */
    private long letterId;

    public Word() {
    }

    /**
     * Takes exactly the stored columns in WordDao's order; letterId is left out.
     */
    public Word(Long id, String name, String first_letter, String name_lower, String description) {
        this.id = id;
        this.name = name;
        this.first_letter = first_letter;
        this.name_lower = name_lower;
        this.description = description;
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

    public String getFirst_letter() {
        return first_letter;
    }

    public void setFirst_letter(String first_letter) {
        this.first_letter = first_letter;
    }

    public String getName_lower() {
        return name_lower;
    }

    public void setName_lower(String name_lower) {
        this.name_lower = name_lower;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getLetterId() {
        return letterId;
    }

    public void setLetterId(long letterId) {
        this.letterId = letterId;
    }
}
