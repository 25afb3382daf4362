/*
 * Maps MicatInfo objects to an eight-column table keyed by the DOC_ID string, with seven text
 * columns and one integer column. createTable and dropTable manage the schema, and bindValues
 * turns an entity into statement parameters in Properties order. readKey and the readEntity pair
 * rebuild objects from a cursor in that same order. Every column, the key included, is treated as
 * nullable on both the write and read paths, and the key comes from the entity rather than from
 * SQLite's row id.
 */
package cn.valrevan.app.sql.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "MICAT_INFO".
*/
public class MicatInfoDao extends AbstractDao<MicatInfo, String> {

    public static final String TABLENAME = "MICAT_INFO";

    /**
     * Properties of entity MicatInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 7 match the createTable columns; MiCatTypeId, the only Integer property,
         * is last at ordinal 7 and binds to parameter 8.
         */
        public final static Property DocId = new Property(0, String.class, "docId", true, "DOC_ID");
        public final static Property MiItemName = new Property(1, String.class, "miItemName", false, "MI_ITEM_NAME");
        public final static Property SpecDesc = new Property(2, String.class, "specDesc", false, "SPEC_DESC");
        public final static Property MiItemCode = new Property(3, String.class, "miItemCode", false, "MI_ITEM_CODE");
        public final static Property MiItemLvlId = new Property(4, String.class, "miItemLvlId", false, "MI_ITEM_LVL_ID");
        public final static Property MiItemLvlValue = new Property(5, String.class, "miItemLvlValue", false, "MI_ITEM_LVL_VALUE");
        public final static Property ManufName = new Property(6, String.class, "manufName", false, "MANUF_NAME");
        /**
         * Declared Integer rather than int so an absent value stays null instead of becoming 0.
         */
        public final static Property MiCatTypeId = new Property(7, Integer.class, "miCatTypeId", false, "MI_CAT_TYPE_ID");
    };


    public MicatInfoDao(DaoConfig config) {
        super(config);
    }
    
    public MicatInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'MICAT_INFO' (" +
                "'DOC_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: docId
                "'MI_ITEM_NAME' TEXT," + // 1: miItemName
                "'SPEC_DESC' TEXT," + // 2: specDesc
                "'MI_ITEM_CODE' TEXT," + // 3: miItemCode
                "'MI_ITEM_LVL_ID' TEXT," + // 4: miItemLvlId
                "'MI_ITEM_LVL_VALUE' TEXT," + // 5: miItemLvlValue
                "'MANUF_NAME' TEXT," + // 6: manufName
                "'MI_CAT_TYPE_ID' INTEGER);"); // 7: miCatTypeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MICAT_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MicatInfo entity) {
        // Resets all eight parameters to NULL first, so any field skipped below, docId included,
        // is written as NULL rather than a value left over from an earlier entity.
        stmt.clearBindings();
 
        String docId = entity.getDocId();
        if (docId != null) {
            stmt.bindString(1, docId);
        }
 
        String miItemName = entity.getMiItemName();
        if (miItemName != null) {
            stmt.bindString(2, miItemName);
        }
 
        String specDesc = entity.getSpecDesc();
        if (specDesc != null) {
            stmt.bindString(3, specDesc);
        }
 
        String miItemCode = entity.getMiItemCode();
        if (miItemCode != null) {
            stmt.bindString(4, miItemCode);
        }
 
        String miItemLvlId = entity.getMiItemLvlId();
        if (miItemLvlId != null) {
            stmt.bindString(5, miItemLvlId);
        }
 
        String miItemLvlValue = entity.getMiItemLvlValue();
        if (miItemLvlValue != null) {
            stmt.bindString(6, miItemLvlValue);
        }
 
        String manufName = entity.getManufName();
        if (manufName != null) {
            stmt.bindString(7, manufName);
        }
 
        // The Integer is unboxed and widened to long for bindLong, so 5 binds as 5L; a null is
        // skipped and stays NULL.
        Integer miCatTypeId = entity.getMiCatTypeId();
        if (miCatTypeId != null) {
            stmt.bindLong(8, miCatTypeId);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Checks for NULL before reading, so a row with a NULL DOC_ID yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MicatInfo readEntity(Cursor cursor, int offset) {
        // With offset 3, docId is read from cursor column 3 and miCatTypeId from column 10;
        // reading from this offset lets the same code work on cursors that hold other columns
        // first.
        MicatInfo entity = new MicatInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // docId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // miItemName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // specDesc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // miItemCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // miItemLvlId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // miItemLvlValue
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // manufName
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // miCatTypeId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MicatInfo entity, int offset) {
        // Refills every field of the given object in place from the row at this offset, docId
        // included.
        entity.setDocId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMiItemName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSpecDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMiItemCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMiItemLvlId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMiItemLvlValue(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setManufName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // The conditional's type is Integer: getInt's result is boxed, and a NULL column gives
        // null instead of 0.
        entity.setMiCatTypeId(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(MicatInfo entity, long rowId) {
        // Returns the entity's docId as the key; rowId is ignored because the key is a string, not
        // the SQLite row id.
        return entity.getDocId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MicatInfo entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getDocId();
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
