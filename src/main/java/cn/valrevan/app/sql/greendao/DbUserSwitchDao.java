/*
 * Stores one row of switch settings per MI_ID string in a four-column text table, mapping between
 * DbUserSwitch objects and those rows. Schema helpers create and drop the table. bindValues writes
 * an entity's fields in Properties order, and the readers rebuild or refill objects from a cursor
 * in the same order. MI_ID is the primary key, so a second row with the same id conflicts with the
 * first instead of adding a copy.
 */
package cn.valrevan.app.sql.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DB_USER_SWITCH".[用户开关：mi_id多用户保存]
*/
public class DbUserSwitchDao extends AbstractDao<DbUserSwitch, String> {

    public static final String TABLENAME = "DB_USER_SWITCH";

    /**
     * Properties of entity DbUserSwitch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal order must match the column order in createTable and the 1-based parameter order
         * in bindValues; GestureStatus at ordinal 2 goes to parameter 3.
         */
        public final static Property MiId = new Property(0, String.class, "miId", true, "MI_ID");
        public final static Property PushStatus = new Property(1, String.class, "pushStatus", false, "PUSH_STATUS");
        public final static Property GestureStatus = new Property(2, String.class, "gestureStatus", false, "GESTURE_STATUS");
        public final static Property InputCode = new Property(3, String.class, "inputCode", false, "INPUT_CODE");
    };


    public DbUserSwitchDao(DaoConfig config) {
        super(config);
    }
    
    public DbUserSwitchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DB_USER_SWITCH' (" +
                "'MI_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: miId
                "'PUSH_STATUS' TEXT," + // 1: pushStatus
                "'GESTURE_STATUS' TEXT," + // 2: gestureStatus
                "'INPUT_CODE' TEXT);"); // 3: inputCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, execSQL throws when the table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DB_USER_SWITCH'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DbUserSwitch entity) {
        stmt.clearBindings();
 
        // miId is bound without a check, so it must be non-null; the three fields below are
        // optional and stay NULL when absent.
        stmt.bindString(1, entity.getMiId());
 
        String pushStatus = entity.getPushStatus();
        if (pushStatus != null) {
            stmt.bindString(2, pushStatus);
        }
 
        String gestureStatus = entity.getGestureStatus();
        if (gestureStatus != null) {
            stmt.bindString(3, gestureStatus);
        }
 
        String inputCode = entity.getInputCode();
        if (inputCode != null) {
            stmt.bindString(4, inputCode);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DbUserSwitch readEntity(Cursor cursor, int offset) {
        // Column reads are relative to offset: at offset 0, pushStatus is column 1 and inputCode
        // is column 3. NULL columns become null fields, never empty strings.
        DbUserSwitch entity = new DbUserSwitch(
            cursor.getString(offset + 0), // miId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pushStatus
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gestureStatus
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // inputCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbUserSwitch entity, int offset) {
        // Writes all four fields, key included, into the given object, replacing whatever it held.
        entity.setMiId(cursor.getString(offset + 0));
        entity.setPushStatus(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGestureStatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInputCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DbUserSwitch entity, long rowId) {
        // Returns the caller-supplied miId; the insert's rowId plays no part in the key.
        return entity.getMiId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DbUserSwitch entity) {
        if(entity != null) {
            return entity.getMiId();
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
