/*
 * Opens the dictionary database for greenDAO and hands out sessions. A DaoMaster wraps one
 * database and registers the three DAO classes, and each newSession call builds a fresh DaoSession
 * from the configs collected here. DevOpenHelper supplies the database at SCHEMA_VERSION.
 */
package org.soldalio.dictionary.dao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1), in the form greenDAO generates. The tables come with the
 * database copied from the assets, so no helper here creates or drops them.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the helper and to the superclass, so the opened file and the master agree on
     * one version number.
     */
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface and delegates to the other
        // constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, which newSession reads; a class left out here would
        // make DaoSession's get(...).clone() throw on a null entry.
        registerDaoClass(LetterDao.class);
        registerDaoClass(WordDao.class);
        registerDaoClass(TextDao.class);
    }

    public DaoSession newSession() {
        // Session scope: within this session, loading the same key twice yields the same cached
        // entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * The helper DataBaseOpenHelper extends. It opens the database at SCHEMA_VERSION and leaves
     * upgrades to its subclass; the tables themselves come with the database file.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
    }

}
