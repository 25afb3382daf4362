/*
 * Maps Knowledge objects to rows of a five-column text table whose primary key, DOC_SS_ID, is the
 * third column rather than the first. createTable and dropTable manage the schema, and bindValues
 * writes an entity into statement parameters. readKey and the readEntity pair read rows back. All
 * of them share the column order of the Properties ordinals, and the string key comes from the
 * entity itself, never from SQLite's row id.
 */
package cn.valrevan.app.sql.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "KNOWLEDGE".[用户知识相关]
*/
public class KnowledgeDao extends AbstractDao<Knowledge, String> {

    public static final String TABLENAME = "KNOWLEDGE";

    /**
     * Properties of entity Knowledge.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Title = new Property(0, String.class, "title", false, "TITLE");
        public final static Property Date = new Property(1, String.class, "date", false, "DATE");
        /**
         * Marked as the primary key at ordinal 2, so key reads use cursor column offset plus 2 and
         * writes use parameter 3.
         */
        public final static Property DocSsId = new Property(2, String.class, "docSsId", true, "DOC_SS_ID");
        public final static Property Labels = new Property(3, String.class, "labels", false, "LABELS");
        public final static Property DocLableId = new Property(4, String.class, "docLableId", false, "DOC_LABLE_ID");
    };


    public KnowledgeDao(DaoConfig config) {
        super(config);
    }
    
    public KnowledgeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the cursor positions read below: TITLE 0, DATE 1, DOC_SS_ID 2,
        // LABELS 3, DOC_LABLE_ID 4.
        db.execSQL("CREATE TABLE " + constraint + "'KNOWLEDGE' (" +
                "'TITLE' TEXT," + // 0: title
                "'DATE' TEXT," + // 1: date
                "'DOC_SS_ID' TEXT PRIMARY KEY NOT NULL ," + // 2: docSsId
                "'LABELS' TEXT," + // 3: labels
                "'DOC_LABLE_ID' TEXT);"); // 4: docLableId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'KNOWLEDGE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Knowledge entity) {
        // Every field below, the key included, is bound only when non-null; a null leaves that
        // parameter NULL after this reset.
        stmt.clearBindings();
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(1, title);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
 
        String docSsId = entity.getDocSsId();
        if (docSsId != null) {
            stmt.bindString(3, docSsId);
        }
 
        String labels = entity.getLabels();
        if (labels != null) {
            stmt.bindString(4, labels);
        }
 
        String docLableId = entity.getDocLableId();
        if (docLableId != null) {
            stmt.bindString(5, docLableId);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the third column of this entity's slice, for example cursor column 5
        // when offset is 3, and gives null for a NULL key.
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }    

    /** @inheritdoc */
    @Override
    public Knowledge readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, so docSsId is the third constructor argument, read from
        // offset plus 2.
        Knowledge entity = new Knowledge(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // title
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // date
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // docSsId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // labels
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // docLableId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Knowledge entity, int offset) {
        // Overwrites all five fields of the given object from the row, so a refreshed entity
        // matches the stored row exactly, NULL columns included.
        entity.setTitle(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDocSsId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLabels(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDocLableId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Knowledge entity, long rowId) {
        // The key is the entity's docSsId string; the SQLite rowId passed in is not used.
        return entity.getDocSsId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Knowledge entity) {
        // A null entity maps to a null key.
        if(entity != null) {
            return entity.getDocSsId();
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
