/*
 * Ties six greenDAO DAOs to one SQLite schema at version 1. The static helpers create or drop all
 * six tables, and the OpenHelper classes call them when Android creates or upgrades the file. A
 * DaoMaster built on an open database registers the same six DAO classes and hands out DaoSessions
 * over them. A new DAO has to appear in createAllTables, dropAllTables and the constructor for its
 * table and its session DAO to exist.
 */
package cn.valrevan.app.sql.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs and creates their tables.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper, so raising it makes Android call onUpgrade on existing
     * databases, with the old number as oldVersion.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, CREATE TABLE fails on a table that already exists; onCreate
        // passes false because it runs only on a fresh file.
        DbMessageDao.createTable(db, ifNotExists);
        DbSsInfoDao.createTable(db, ifNotExists);
        DbUserSwitchDao.createTable(db, ifNotExists);
        KnowledgeDao.createTable(db, ifNotExists);
        MicatInfoDao.createTable(db, ifNotExists);
        DbMicatDetailDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        DbMessageDao.dropTable(db, ifExists);
        DbSsInfoDao.dropTable(db, ifExists);
        DbUserSwitchDao.dropTable(db, ifExists);
        KnowledgeDao.dropTable(db, ifExists);
        MicatInfoDao.dropTable(db, ifExists);
        DbMicatDetailDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract because it implements onCreate but not SQLiteOpenHelper's abstract onUpgrade, which
     * leaves each subclass to decide how to migrate.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade from, say, version 1 to 2 drops all six tables with IF EXISTS, so a
            // missing table is no error, then recreates them empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DbMessageDao.class);
        registerDaoClass(DbSsInfoDao.class);
        registerDaoClass(DbUserSwitchDao.class);
        registerDaoClass(KnowledgeDao.class);
        registerDaoClass(MicatInfoDao.class);
        registerDaoClass(DbMicatDetailDao.class);
    }
    
    public DaoSession newSession() {
        // With Session identity scope, loading the same key twice within one session returns the
        // same entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
