/*
 * A greenDAO session that owns one DAO and one configuration for each of the three entity tables.
 * The constructor works on a clone of each DAO config taken from the given map. It sets up an
 * identity scope of the requested type on each clone, builds the DAOs on those configs, and
 * registers each DAO with its entity class. clear drops the cached entities held in all three
 * identity scopes.
 */
package com.garmedor.translatelib.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig translateResourceDaoConfig;
    private final DaoConfig translateVersionDaoConfig;
    private final DaoConfig translationLanguageDaoConfig;

    private final TranslateResourceDao translateResourceDao;
    private final TranslateVersionDao translateVersionDao;
    private final TranslationLanguageDao translationLanguageDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // daoConfigMap must contain an entry for each of the three DAO classes. If one is missing,
        // get returns null and the clone call throws.
        translateResourceDaoConfig = daoConfigMap.get(TranslateResourceDao.class).clone();
        translateResourceDaoConfig.initIdentityScope(type);

        translateVersionDaoConfig = daoConfigMap.get(TranslateVersionDao.class).clone();
        translateVersionDaoConfig.initIdentityScope(type);

        translationLanguageDaoConfig = daoConfigMap.get(TranslationLanguageDao.class).clone();
        translationLanguageDaoConfig.initIdentityScope(type);

        translateResourceDao = new TranslateResourceDao(translateResourceDaoConfig, this);
        translateVersionDao = new TranslateVersionDao(translateVersionDaoConfig, this);
        translationLanguageDao = new TranslationLanguageDao(translationLanguageDaoConfig, this);

        // Registration maps each entity class to its DAO, so that the inherited generic session
        // methods can find the right DAO for an entity.
        registerDao(TranslateResource.class, translateResourceDao);
        registerDao(TranslateVersion.class, translateVersionDao);
        registerDao(TranslationLanguage.class, translationLanguageDao);
    }
    
    /**
     * This empties the identity-scope caches, so later loads read from the database instead of
     * returning objects cached earlier.
     */
    public void clear() {
        translateResourceDaoConfig.clearIdentityScope();
        translateVersionDaoConfig.clearIdentityScope();
        translationLanguageDaoConfig.clearIdentityScope();
    }

    public TranslateResourceDao getTranslateResourceDao() {
        return translateResourceDao;
    }

    public TranslateVersionDao getTranslateVersionDao() {
        return translateVersionDao;
    }

    public TranslationLanguageDao getTranslationLanguageDao() {
        return translationLanguageDao;
    }

}
