/*
 * Maps DbMessage objects to and from the DB_MESSAGE table for greenDAO. createTable and dropTable
 * issue the DDL. bindValues writes an entity's fields into a prepared statement by position,
 * readEntity and readKey read them back from a cursor starting at an offset, and
 * updateKeyAfterInsert copies the new row id into the entity. Column order is fixed by the
 * Properties ordinals, so the DDL, the bind indexes and the cursor offsets must stay in step.
 */
package cn.valrevan.app.sql.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DB_MESSAGE".
*/
public class DbMessageDao extends AbstractDao<DbMessage, Long> {

    public static final String TABLENAME = "DB_MESSAGE";

    /**
     * Properties of entity DbMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the key, given by the database when a message is saved without one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals 0 to 5 give each column's position: cursors read column offset + ordinal and
         * bindValues binds at ordinal + 1. A new column therefore needs a new ordinal here, a DDL
         * entry, a bind line and two read lines.
         */
        public final static Property MiId = new Property(1, String.class, "miId", false, "MI_ID");
        public final static Property Read_flag = new Property(2, String.class, "read_flag", false, "READ_FLAG");
        public final static Property Send_time = new Property(3, String.class, "send_time", false, "SEND_TIME");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
    };


    public DbMessageDao(DaoConfig config) {
        super(config);
    }
    
    public DbMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'DB_MESSAGE'
        // (...), which does nothing when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id makes SQLite never reuse the id of a deleted row; the other five
        // columns are plain TEXT that accept null.
        db.execSQL("CREATE TABLE " + constraint + "'DB_MESSAGE' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'MI_ID' TEXT," + // 1: miId
                "'READ_FLAG' TEXT," + // 2: read_flag
                "'SEND_TIME' TEXT," + // 3: send_time
                "'TITLE' TEXT," + // 4: title
                "'CONTENT' TEXT);"); // 5: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DB_MESSAGE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DbMessage entity) {
        // The statement may be reused, so clearing first makes a field skipped below bind as SQL
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id stays unbound, so the database gives the new row its id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String miId = entity.getMiId();
        if (miId != null) {
            // Bind indexes are one-based, so miId, ordinal 1, binds at 2.
            stmt.bindString(2, miId);
        }
 
        String read_flag = entity.getRead_flag();
        if (read_flag != null) {
            stmt.bindString(3, read_flag);
        }
 
        String send_time = entity.getSend_time();
        if (send_time != null) {
            stmt.bindString(4, send_time);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's span in the cursor; a null _id gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DbMessage readEntity(Cursor cursor, int offset) {
        // Offsets follow column order; with offset 0, title is read from column 4 and content from
        // column 5.
        DbMessage entity = new DbMessage(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // miId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // read_flag
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // send_time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // content
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbMessage entity, int offset) {
        // Refills an existing object in place, using the same column mapping as the constructor
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMiId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRead_flag(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSend_time(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DbMessage entity, long rowId) {
        // The row id the database gave is the key, so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DbMessage entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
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
