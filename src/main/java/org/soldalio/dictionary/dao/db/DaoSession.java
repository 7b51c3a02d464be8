/*
 * Builds the per-session DAOs. For each of Letter, Word and Text it takes the master's config from
 * the map, gives it this session's identity scope, creates the DAO over it and registers the DAO
 * by entity class, so the session's generic calls that take only an entity find the right DAO. The
 * getters return the same DAO instances for the whole life of the session.
 */
package org.soldalio.dictionary.dao.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import org.soldalio.dictionary.dao.model.Letter;
import org.soldalio.dictionary.dao.model.Text;
import org.soldalio.dictionary.dao.model.Word;

/**
 * Holds the DAOs of one session, in the form greenDAO generates.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig letterDaoConfig;
    private final DaoConfig wordDaoConfig;
    private final DaoConfig textDaoConfig;

    private final LetterDao letterDao;
    private final WordDao wordDao;
    private final TextDao textDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned before initIdentityScope, so the scope is set on this session's
        // config and the map's entry, used by every newSession call, is left as registered.
        letterDaoConfig = daoConfigMap.get(LetterDao.class).clone();
        letterDaoConfig.initIdentityScope(type);

        wordDaoConfig = daoConfigMap.get(WordDao.class).clone();
        wordDaoConfig.initIdentityScope(type);

        textDaoConfig = daoConfigMap.get(TextDao.class).clone();
        textDaoConfig.initIdentityScope(type);

        letterDao = new LetterDao(letterDaoConfig, this);
        wordDao = new WordDao(wordDaoConfig, this);
        textDao = new TextDao(textDaoConfig, this);

        // Maps entity class to DAO; AbstractDaoSession looks the DAO up here for calls that pass
        // only an entity.
        registerDao(Letter.class, letterDao);
        registerDao(Word.class, wordDao);
        registerDao(Text.class, textDao);
    }

    public LetterDao getLetterDao() {
        return letterDao;
    }

    public WordDao getWordDao() {
        return wordDao;
    }

    public TextDao getTextDao() {
        return textDao;
    }

}
