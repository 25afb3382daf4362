/*
 * Builds one session over an open SQLite database that owns a DAO for each of six entity tables.
 * The constructor clones each shared config so this session gets its own identity scope of the
 * requested type. It then builds each DAO on its clone and registers it under its entity class, so
 * that generic session calls can find it. clear() empties those per-session scopes, and the
 * getters hand out the DAOs built once here.
 */
package cn.valrevan.app.sql.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * 匹配DAO映射关系
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One DAO per entity, each built once in the constructor and shared by every caller of this
     * session.
     */
    private final DbMessageDao dbMessageDao;
    private final DbSsInfoDao dbSsInfoDao;
    private final DbUserSwitchDao dbUserSwitchDao;
    private final KnowledgeDao knowledgeDao;
    private final MicatInfoDao micatInfoDao;
    private final DbMicatDetailDao dbMicatDetailDao;

    /**
     * Per-session clones of the shared configs; they hold the identity scopes the DAOs cache
     * through and that clear() empties.
     */
    private final DaoConfig dbMessageDaoConfig;
    private final DaoConfig dbSsInfoDaoConfig;
    private final DaoConfig dbUserSwitchDaoConfig;
    private final DaoConfig knowledgeDaoConfig;
    private final DaoConfig micatInfoDaoConfig;
    private final DaoConfig dbMicatDetailDaoConfig;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the scope set up on the next line private to this session; if the map has
        // no config for this class, get returns null and clone() throws NullPointerException.
        dbMessageDaoConfig = daoConfigMap.get(DbMessageDao.class).clone();
        dbMessageDaoConfig.initIdentityScope(type);

        dbSsInfoDaoConfig = daoConfigMap.get(DbSsInfoDao.class).clone();
        dbSsInfoDaoConfig.initIdentityScope(type);

        dbUserSwitchDaoConfig = daoConfigMap.get(DbUserSwitchDao.class).clone();
        dbUserSwitchDaoConfig.initIdentityScope(type);

        knowledgeDaoConfig = daoConfigMap.get(KnowledgeDao.class).clone();
        knowledgeDaoConfig.initIdentityScope(type);

        micatInfoDaoConfig = daoConfigMap.get(MicatInfoDao.class).clone();
        micatInfoDaoConfig.initIdentityScope(type);

        dbMicatDetailDaoConfig = daoConfigMap.get(DbMicatDetailDao.class).clone();
        dbMicatDetailDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has its identity scope, since each DAO takes
        // its scope from its config when it is built.
        dbMessageDao = new DbMessageDao(dbMessageDaoConfig, this);
        dbSsInfoDao = new DbSsInfoDao(dbSsInfoDaoConfig, this);
        dbUserSwitchDao = new DbUserSwitchDao(dbUserSwitchDaoConfig, this);
        knowledgeDao = new KnowledgeDao(knowledgeDaoConfig, this);
        micatInfoDao = new MicatInfoDao(micatInfoDaoConfig, this);
        dbMicatDetailDao = new DbMicatDetailDao(dbMicatDetailDaoConfig, this);

        // Registration maps each entity class to its DAO, so session-wide calls such as insert or
        // load can route an entity to the right table.
        registerDao(DbMessage.class, dbMessageDao);
        registerDao(DbSsInfo.class, dbSsInfoDao);
        registerDao(DbUserSwitch.class, dbUserSwitchDao);
        registerDao(Knowledge.class, knowledgeDao);
        registerDao(MicatInfo.class, micatInfoDao);
        registerDao(DbMicatDetail.class, dbMicatDetailDao);
    }

    /**
     * Drops cached entities from all six scopes, so later loads read rows from the database
     * instead of returning objects loaded earlier.
     */
    public void clear() {
        dbMessageDaoConfig.getIdentityScope().clear();
        dbSsInfoDaoConfig.getIdentityScope().clear();
        dbUserSwitchDaoConfig.getIdentityScope().clear();
        knowledgeDaoConfig.getIdentityScope().clear();
        micatInfoDaoConfig.getIdentityScope().clear();
        dbMicatDetailDaoConfig.getIdentityScope().clear();
    }

    public DbMessageDao getDbMessageDao() {
        return dbMessageDao;
    }

    public DbSsInfoDao getDbSsInfoDao() {
        return dbSsInfoDao;
    }

    public DbUserSwitchDao getDbUserSwitchDao() {
        return dbUserSwitchDao;
    }

    public KnowledgeDao getKnowledgeDao() {
        return knowledgeDao;
    }

    public MicatInfoDao getMicatInfoDao() {
        return micatInfoDao;
    }

    public DbMicatDetailDao getDbMicatDetailDao() {
        return dbMicatDetailDao;
    }

}
