/*
 * Generic greenDAO-backed service that maps one entity type to its DAO. Each subclass supplies the
 * DAO through getDaoObject, and every public operation fetches it fresh from the session passed in
 * at construction. Writes use insert-or-replace, so saving an entity whose key already exists
 * overwrites that row, and the list operations run inside one transaction. rawQuery gives raw SQL
 * access to the same database, and makePlaceholders builds the ? list that such queries bind for
 * IN clauses.
 */
package org.soldalio.dictionary.service.db;

import android.database.Cursor;
import android.util.Log;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.dictionary.dao.db.DaoSession;

public abstract class BaseDBService<T> {

    public static final String COUNT = "count";

    private DaoSession mDaoSession;

    protected BaseDBService(DaoSession daoSession) {
        mDaoSession = daoSession;
    }

    protected DaoSession getSession() {
        return mDaoSession;
    }

    /**
     * Called on every operation with the stored session; implementations return the DAO for T from
     * that session.
     */
    protected abstract AbstractDao<T, Long> getDaoObject(DaoSession daoSession);

    /**
     * Returns null when the query throws, after logging the exception; callers must check for null
     * and close any cursor they get.
     */
    public Cursor rawQuery(String sql, String[] params) {
        Cursor cursor = null;
        try {
            cursor = getDaoObject(getSession()).getDatabase().rawQuery(sql, params);
        } catch (Exception ex){
            Log.e(ex.getMessage(), ex.getMessage(), ex);
        }
        return cursor;
    }

    public void save(T model) {
        getDaoObject(getSession()).insertOrReplace(model);
    }

    public void saveAll(List<T> models) {
        if (models.isEmpty()) {
            return;
        }
        getDaoObject(getSession()).insertOrReplaceInTx(models);
    }

    public void delete(T model) {
        getDaoObject(getSession()).delete(model);
    }

    public void deleteAll(List<T> models) {
        getDaoObject(getSession()).deleteInTx(models);
    }

    public List<T> readAll() {
        return getDaoObject(getSession()).loadAll();
    }

    public T readById(long id) {
        return getDaoObject(getSession()).loadByRowId(id);
    }

    public void deleteAll(){
        getDaoObject(getSession()).deleteAll();
    }

    /**
     * String for use in statements with large IN(...) clauses.
     */
    protected String makePlaceholders(final int len) {
        // Example: len 3 gives "?,?,?", which is five characters, so the builder is sized len * 2
        // - 1.
        if (len < 1) {
            // It will lead to an invalid query anyway ..
            return "";
        } else {
            final StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

}
