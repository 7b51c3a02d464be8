/*
 * Wraps an opened SQLiteDatabase in the generated DaoMaster, from which DaoServiceFactory creates
 * its session.
 */
package org.soldalio.dictionary.service.db;

import android.database.sqlite.SQLiteDatabase;

import org.soldalio.dictionary.dao.db.DaoMaster;

public class CustomDaoMaster extends DaoMaster {

    public CustomDaoMaster(SQLiteDatabase db) {
        super(db);
    }
}
