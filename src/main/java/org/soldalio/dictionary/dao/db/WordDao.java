/*
 * Maps rows of the words table to Word objects and back for greenDAO, covering only the five
 * stored columns; Word's letterId has no column and is never bound or read here. bindValues,
 * readEntity and the key methods share one column order, set by Properties. The _id key drives
 * greenDAO's identity scope and its bookkeeping after an insert.
 */
package org.soldalio.dictionary.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.soldalio.dictionary.dao.model.Word;

/**
 * DAO for table "words", in the form greenDAO generates. WordDBService writes its SQL from these
 * column and property names, so both are the table's column names.
 */
public class WordDao extends AbstractDao<Word, Long> {

    public static final String TABLENAME = "words";

    /**
     * Properties of entity Word.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is marked as primary key (the fourth argument), which is why the DAO's key type
         * is Long.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property First_letter = new Property(2, String.class, "first_letter", false, "first_letter");
        /**
         * name_lower is a separate stored column beside name; the DAO writes whatever the entity
         * holds and derives nothing from name.
         */
        public final static Property Name_lower = new Property(3, String.class, "name_lower", false, "name_lower");
        public final static Property Description = new Property(4, String.class, "description", false, "description");
    }

    public WordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Word entity) {
        // Fields left null are skipped, so clearing here is what makes them NULL rather than the
        // last bound value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String first_letter = entity.getFirst_letter();
        if (first_letter != null) {
            // Strings bind as text at their 1-based index: first_letter, property 2, is parameter
            // 3.
            stmt.bindString(3, first_letter);
        }
        String name_lower = entity.getName_lower();
        if (name_lower != null) {
            stmt.bindString(4, name_lower);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Word entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at offset + 0, without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Word readEntity(Cursor cursor, int offset) {
        // The constructor takes the columns in Properties order; letterId stays at its default of
        // 0.
        Word entity = new Word( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // first_letter
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name_lower
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // description
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Word entity, int offset) {
        // Reuses an existing object; letterId is not touched, so a value set earlier survives a
        // reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFirst_letter(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName_lower(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(Word entity, long rowId) {
        // After an insert the object carries the SQLite row id as its id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Word entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Word entity) {
        // Decides whether greenDAO treats the entity as already stored; a null entity throws here,
        // while getKey returns null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
