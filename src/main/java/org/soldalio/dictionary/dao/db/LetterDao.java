/*
 * Maps rows of the letters table to Letter objects and back for greenDAO. Properties gives each
 * column its index, entity field and column name. bindValues writes an entity into an insert or
 * update statement in that column order, and readEntity reads a row from a cursor starting at an
 * offset. The key methods let greenDAO find, set and test the _id primary key.
 */
package org.soldalio.dictionary.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.soldalio.dictionary.dao.model.Letter;

/**
 * DAO for table "letters", in the form greenDAO generates.
 */
public class LetterDao extends AbstractDao<Letter, Long> {

    public static final String TABLENAME = "letters";

    /**
     * Properties of entity Letter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's index: bindValues binds it at index + 1 and
         * readEntity reads it at offset + index, so the three must stay in step.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property Word_count = new Property(2, Integer.class, "word_count", false, "word_count");
        public final static Property _order = new Property(3, Integer.class, "_order", false, "_order");
    }

    public LetterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Letter entity) {
        // Statements are reused, and a null field is simply not bound, so without this clear it
        // would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bind indices are 1-based, so property 0 (id) goes to parameter 1.
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        Integer word_count = entity.getWord_count();
        if (word_count != null) {
            stmt.bindLong(3, word_count);
        }
        Integer _order = entity.get_order();
        if (_order != null) {
            stmt.bindLong(4, _order);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Letter entity) {
        // Platform-statement overload; it wraps the statement and reuses the binding above, so
        // both paths bind identically.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; the key is the column at
        // offset + 0, read as null when NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Letter readEntity(Cursor cursor, int offset) {
        Letter entity = new Letter( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // word_count
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // _order
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Letter entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWord_count(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.set_order(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(Letter entity, long rowId) {
        // The row id SQLite assigned becomes the entity's id, so after an insert the object
        // carries its new _id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Letter entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Letter entity) {
        // Unlike getKey, a null entity throws here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
