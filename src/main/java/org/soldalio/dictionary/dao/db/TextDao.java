/*
 * Maps rows of the texts table to Text objects and back for greenDAO. bindValues fills a
 * statement's five parameters from the entity's fields. The readEntity overloads fill a new or an
 * existing Text from a cursor row. The key methods tie greenDAO's identity handling to the _id
 * column.
 */
package org.soldalio.dictionary.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.soldalio.dictionary.dao.model.Text;

/**
 * DAO for table "texts", in the form greenDAO generates.
 */
public class TextDao extends AbstractDao<Text, Long> {

    public static final String TABLENAME = "texts";

    /**
     * Properties of entity Text.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property order is the column order: index n is bound as parameter n + 1 and read from
         * cursor column offset + n, so Text (index 4) is parameter 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Chapter = new Property(1, String.class, "chapter", false, "chapter");
        public final static Property Chapter_num = new Property(2, Integer.class, "chapter_num", false, "chapter_num");
        public final static Property Position = new Property(3, Integer.class, "position", false, "position");
        public final static Property Text = new Property(4, String.class, "text", false, "text");
    }

    public TextDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Text entity) {
        // Without clearing, a null chapter or text would leave the value bound for the previous
        // entity on a reused statement rather than NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String chapter = entity.getChapter();
        if (chapter != null) {
            stmt.bindString(2, chapter);
        }
        Integer chapter_num = entity.getChapter_num();
        if (chapter_num != null) {
            // Integer fields are unboxed and widened to long for binding.
            stmt.bindLong(3, chapter_num);
        }
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(4, position);
        }
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Text entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; a NULL _id gives a null key rather than
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Text readEntity(Cursor cursor, int offset) {
        // Example: with offset 2 the columns are read from cursor indices 2 to 6, and the text
        // itself from index 6.
        Text entity = new Text( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chapter
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // chapter_num
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // position
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // text
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Text entity, int offset) {
        // Overwrites every field of an existing entity, nulls included, so no stale value survives
        // a reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapter(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapter_num(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPosition(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(Text entity, long rowId) {
        // Stores the row id SQLite assigned as the entity's id and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Text entity) {
        // Tolerates a null entity, unlike hasKey, which dereferences its argument.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Text entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
