/*
 * Process-wide holder of the database session and of one service instance per service class. init
 * must run first: it opens the database through DataBaseOpenHelper. When the stored version is
 * below 2, it closes the helper, copies the bundled database over the file, reopens it and records
 * version 2, so later launches skip the copy. getService then builds each requested BaseDBService
 * subclass once, by reflection, around the current session and returns the cached instance on
 * later calls.
 */
package org.soldalio.dictionary.service.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.soldalio.dictionary.activity.MainActivity;
import org.soldalio.dictionary.dao.db.DaoSession;

public class DaoServiceFactory {

    private DataBaseOpenHelper mHelper;
    private DaoSession mDaoSession;

    /**
     * Keyed by service class; an entry keeps the session it was built with even if a later init
     * replaces mDaoSession.
     */
    private Map<Class<? extends BaseDBService>, Object> mServices = new ConcurrentHashMap<>();

    private static class SingletonHelper {
        /** Singleton Instance initialization on call getInstance() from a static inner class */
        private static final DaoServiceFactory INSTANCE = new DaoServiceFactory();
    }

    public static DaoServiceFactory getInstance() {
        return DaoServiceFactory.SingletonHelper.INSTANCE;
    }

    //private constructor to avoid client applications using the constructor
    private DaoServiceFactory(){}

    public void init(Context context) {
        initHelper(context);
        // The version comes from shared preferences and defaults to 1, so a fresh install takes
        // the copy path.
        if (mHelper.getCurrentDBVer()<2) {
            backupAndCopy(context);
        }
    }

    private void initHelper(Context context) {
        mHelper = new DataBaseOpenHelper(context);
        SQLiteDatabase db = mHelper.getDb();
        mDaoSession = new CustomDaoMaster(db).newSession();
    }

    private void backupAndCopy(Context context) {
        try {
            mHelper.close();
            mHelper.copyDataBase();
            initHelper(context);
            mHelper.updateDbVersion();
        }
        catch (Exception ex){
            Log.e(ex.getMessage(),ex.getMessage(), ex);
            // A failed copy leaves the session on the closed helper, so the splash keeps the
            // free-space message instead.
            MainActivity.copyDbError = true;
        }
    }

    public synchronized  <T extends BaseDBService> T getService(Class<T> serviceClass) {
        if (mDaoSession == null) {
            throw new IllegalStateException("Before use you need call init() method");
        }
        if (!mServices.containsKey(serviceClass)) {
            Constructor<T> constructor = null;
            try {
                // Service constructors are protected and take only a DaoSession, so the
                // constructor is looked up by that signature and made accessible; a class without
                // one ends in the IllegalStateException below.
                constructor = serviceClass.getDeclaredConstructor(DaoSession.class);
                constructor.setAccessible(true);
                T instance = constructor.newInstance(mDaoSession);
                mServices.put(serviceClass, instance);
            } catch (Exception e) {
                throw new IllegalStateException("Unknown error: " + e.getClass().getName(), e);
            }

        }
        return (T) mServices.get(serviceClass);
    }
}
