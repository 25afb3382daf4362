/*
 * Maps DbSsInfo objects to rows of a six-column text table keyed by INFO_ID, its first column. The
 * static createTable and dropTable manage the schema, and bindValues turns an entity into
 * statement parameters for writes. readKey and the two readEntity methods turn cursor rows back
 * into objects. All of them rely on the column order given by the Properties ordinals, and the key
 * is a string supplied by the entity, never the SQLite row id.
 */
package cn.valrevan.app.sql.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DB_SS_INFO".
*/
public class DbSsInfoDao extends AbstractDao<DbSsInfo, String> {

    public static final String TABLENAME = "DB_SS_INFO";

    /**
     * Properties of entity DbSsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals give each column's position in createTable and in the cursor; bindValues uses
         * ordinal plus one, so ImgId2 at ordinal 3 binds to parameter 4.
         */
        public final static Property InfoId = new Property(0, String.class, "infoId", true, "INFO_ID");
        public final static Property InfoTitle = new Property(1, String.class, "infoTitle", false, "INFO_TITLE");
        public final static Property ImgId1 = new Property(2, String.class, "imgId1", false, "IMG_ID1");
        public final static Property ImgId2 = new Property(3, String.class, "imgId2", false, "IMG_ID2");
        public final static Property ImgId3 = new Property(4, String.class, "imgId3", false, "IMG_ID3");
        public final static Property DispType = new Property(5, String.class, "dispType", false, "DISP_TYPE");
    };


    public DbSsInfoDao(DaoConfig config) {
        super(config);
    }
    
    public DbSsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as is; with false, creating it a second
        // time makes execSQL throw an SQLException.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DB_SS_INFO' (" +
                "'INFO_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: infoId
                "'INFO_TITLE' TEXT," + // 1: infoTitle
                "'IMG_ID1' TEXT," + // 2: imgId1
                "'IMG_ID2' TEXT," + // 3: imgId2
                "'IMG_ID3' TEXT," + // 4: imgId3
                "'DISP_TYPE' TEXT);"); // 5: dispType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DB_SS_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DbSsInfo entity) {
        // Clearing first resets every parameter to NULL, so a reused statement carries no value
        // over from the previous entity, and a null field below simply stays NULL.
        stmt.clearBindings();
 
        // Bound with no null check, so the entity must have an infoId; Android's bindString
        // rejects null with an IllegalArgumentException.
        stmt.bindString(1, entity.getInfoId());
 
        String infoTitle = entity.getInfoTitle();
        if (infoTitle != null) {
            stmt.bindString(2, infoTitle);
        }
 
        String imgId1 = entity.getImgId1();
        if (imgId1 != null) {
            stmt.bindString(3, imgId1);
        }
 
        String imgId2 = entity.getImgId2();
        if (imgId2 != null) {
            stmt.bindString(4, imgId2);
        }
 
        String imgId3 = entity.getImgId3();
        if (imgId3 != null) {
            stmt.bindString(5, imgId3);
        }
 
        String dispType = entity.getDispType();
        if (dispType != null) {
            stmt.bindString(6, dispType);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset plus 0, without building an entity.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DbSsInfo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; with offset 3, infoTitle
        // comes from column 4. Each nullable column is checked so that SQL NULL becomes a Java
        // null.
        DbSsInfo entity = new DbSsInfo(
            cursor.getString(offset + 0), // infoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // infoTitle
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // imgId1
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imgId2
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imgId3
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // dispType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbSsInfo entity, int offset) {
        // Refills an existing object in place, overwriting every field including the key, rather
        // than allocating a new one.
        entity.setInfoId(cursor.getString(offset + 0));
        entity.setInfoTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImgId1(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImgId2(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImgId3(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDispType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DbSsInfo entity, long rowId) {
        // The key is the entity's own string, so the rowId SQLite assigned on insert is ignored.
        return entity.getInfoId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DbSsInfo entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getInfoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
