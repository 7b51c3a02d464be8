/*
 * Provides BaseDBService's generic save, read and delete operations for Letter entities by
 * supplying the session's Letter DAO; DaoServiceFactory builds it through the protected DaoSession
 * constructor.
 */
package org.soldalio.dictionary.service.db.dictionary;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.dictionary.dao.db.DaoSession;
import org.soldalio.dictionary.dao.model.Letter;
import org.soldalio.dictionary.service.db.BaseDBService;

public class LetterDBService extends BaseDBService<Letter> {

    protected LetterDBService(DaoSession daoSession) {
        super(daoSession);
    }

    @Override
    protected AbstractDao<Letter, Long> getDaoObject(DaoSession daoSession) {
        return daoSession.getLetterDao();
    }

}
