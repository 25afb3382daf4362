/*
 * Maps DbMicatDetail objects to and from the DB_MICAT_DETAIL table, which has ten nullable TEXT
 * columns keyed by the string DOC_ID. createTable and dropTable build their SQL from the same
 * quoted table name. Each Properties ordinal is used three ways: as the column position in the
 * CREATE statement, as the cursor index that readEntity adds to its offset, and, plus one, as the
 * statement parameter that bindValues fills. The key is the caller's docId, so the SQLite row id
 * plays no part in identity.
 */
package cn.valrevan.app.sql.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DB_MICAT_DETAIL".
*/
public class DbMicatDetailDao extends AbstractDao<DbMicatDetail, String> {

    /**
     * Must stay equal to the name quoted inside createTable and dropTable, which spell it out
     * rather than use this constant.
     */
    public static final String TABLENAME = "DB_MICAT_DETAIL";

    /**
     * Properties of entity DbMicatDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * DocId is the only property whose primary-key flag is true. For any property, its ordinal
         * N is the cursor index offset+N and the bind parameter N+1.
         */
        public final static Property DocId = new Property(0, String.class, "docId", true, "DOC_ID");
        public final static Property ManufName = new Property(1, String.class, "manufName", false, "MANUF_NAME");
        public final static Property DrugForm = new Property(2, String.class, "drugForm", false, "DRUG_FORM");
        public final static Property DrugTypeId = new Property(3, String.class, "drugTypeId", false, "DRUG_TYPE_ID");
        public final static Property EnName = new Property(4, String.class, "enName", false, "EN_NAME");
        public final static Property MiItemCode = new Property(5, String.class, "miItemCode", false, "MI_ITEM_CODE");
        public final static Property MiItemLvlValue = new Property(6, String.class, "miItemLvlValue", false, "MI_ITEM_LVL_VALUE");
        public final static Property MiItemName = new Property(7, String.class, "miItemName", false, "MI_ITEM_NAME");
        public final static Property ProdName = new Property(8, String.class, "prodName", false, "PROD_NAME");
        public final static Property SpecDesc = new Property(9, String.class, "specDesc", false, "SPEC_DESC");
    };


    /**
     * Builds a DAO without a session, so nothing is passed to the base class's session-aware
     * constructor.
     */
    public DbMicatDetailDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above, but also hands the owning DaoSession to the base class.
     */
    public DbMicatDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads "CREATE TABLE IF NOT EXISTS 'DB_MICAT_DETAIL'
        // (...)", so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in Properties ordinal order. DOC_ID is the only NOT NULL column;
        // the other nine accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "'DB_MICAT_DETAIL' (" +
                "'DOC_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: docId
                "'MANUF_NAME' TEXT," + // 1: manufName
                "'DRUG_FORM' TEXT," + // 2: drugForm
                "'DRUG_TYPE_ID' TEXT," + // 3: drugTypeId
                "'EN_NAME' TEXT," + // 4: enName
                "'MI_ITEM_CODE' TEXT," + // 5: miItemCode
                "'MI_ITEM_LVL_VALUE' TEXT," + // 6: miItemLvlValue
                "'MI_ITEM_NAME' TEXT," + // 7: miItemName
                "'PROD_NAME' TEXT," + // 8: prodName
                "'SPEC_DESC' TEXT);"); // 9: specDesc
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false this gives "DROP TABLE 'DB_MICAT_DETAIL'", and SQLite raises an
        // error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DB_MICAT_DETAIL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DbMicatDetail entity) {
        // Resets every parameter to NULL first, so a field skipped below for being null is written
        // as NULL rather than a value left from an earlier binding.
        stmt.clearBindings();
 
        // The docId is bound without a null check: every cached detail has one.
        stmt.bindString(1, entity.getDocId());
 
        // Each optional column follows this pattern: it is bound only when non-null, at ordinal
        // plus one. For example, manufName (ordinal 1) goes to parameter 2.
        String manufName = entity.getManufName();
        if (manufName != null) {
            stmt.bindString(2, manufName);
        }
 
        String drugForm = entity.getDrugForm();
        if (drugForm != null) {
            stmt.bindString(3, drugForm);
        }
 
        String drugTypeId = entity.getDrugTypeId();
        if (drugTypeId != null) {
            stmt.bindString(4, drugTypeId);
        }
 
        String enName = entity.getEnName();
        if (enName != null) {
            stmt.bindString(5, enName);
        }
 
        String miItemCode = entity.getMiItemCode();
        if (miItemCode != null) {
            stmt.bindString(6, miItemCode);
        }
 
        String miItemLvlValue = entity.getMiItemLvlValue();
        if (miItemLvlValue != null) {
            stmt.bindString(7, miItemLvlValue);
        }
 
        String miItemName = entity.getMiItemName();
        if (miItemName != null) {
            stmt.bindString(8, miItemName);
        }
 
        String prodName = entity.getProdName();
        if (prodName != null) {
            stmt.bindString(9, prodName);
        }
 
        String specDesc = entity.getSpecDesc();
        if (specDesc != null) {
            // specDesc has ordinal 9, so it is bound to parameter 10, the last one.
            stmt.bindString(10, specDesc);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; offset is where those columns begin in
        // the cursor row.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DbMicatDetail readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order. docId is read without an isNull check because its column
        // is NOT NULL; the others map SQL NULL to Java null.
        DbMicatDetail entity = new DbMicatDetail(
            cursor.getString(offset + 0), // docId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // manufName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // drugForm
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // drugTypeId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // enName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // miItemCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // miItemLvlValue
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // miItemName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // prodName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // specDesc
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbMicatDetail entity, int offset) {
        // Overwrites an existing object in place, using the same column-to-field mapping as the
        // constructor form above.
        entity.setDocId(cursor.getString(offset + 0));
        entity.setManufName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDrugForm(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDrugTypeId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMiItemCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMiItemLvlValue(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMiItemName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProdName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSpecDesc(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DbMicatDetail entity, long rowId) {
        // The key is the docId the caller already set, so the rowId SQLite assigned is ignored.
        return entity.getDocId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DbMicatDetail entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getDocId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows rows of this entity to be updated in place through the base class.
        return true;
    }
    
}
