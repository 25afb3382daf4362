package cn.valrevan.app.sql.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoMasterTest {

    @Test
    public void helperCreatesAllTablesAndDaosWriteAndRead() {
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "test-db", null)
                .getWritableDatabase();
        List<String> tables = new ArrayList<String>();
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? ORDER BY name", new String[] { "table" });
        while (c.moveToNext()) {
            tables.add(c.getString(0));
        }
        c.close();
        for (String t : new String[] { "DB_MESSAGE", "DB_MICAT_DETAIL", "DB_SS_INFO", "DB_USER_SWITCH", "KNOWLEDGE", "MICAT_INFO" }) {
            assertEquals(t, true, tables.contains(t));
        }

        DaoSession session = new DaoMaster(db).newSession();
        session.getDbSsInfoDao().insertOrReplace(new DbSsInfo("i1", "title", "a", null, null, "1"));
        session.getDbSsInfoDao().insertOrReplace(new DbSsInfo("i1", "title2", "a", null, null, "1"));
        session.getKnowledgeDao().insertOrReplace(new Knowledge("k", "2016-01-01", "d1", "a;b", "FILETYPE3"));
        session.getMicatInfoDao().insertOrReplace(new MicatInfo("m1", "name", null, "c", "1", "A", "maker", 2));
        session.getDbUserSwitchDao().insertOrReplace(new DbUserSwitch("u1", "1", "1", "code"));
        DbMessage msg = new DbMessage(null, "u1", "0", "1", "t", "c");
        session.getDbMessageDao().insertOrReplace(msg);
        msg.setRead_flag("1");
        session.getDbMessageDao().update(msg);
        session.clear();

        assertEquals("title2", session.getDbSsInfoDao().queryBuilder().where(DbSsInfoDao.Properties.InfoId.eq("i1")).unique().getInfoTitle());
        assertEquals(1, session.getDbSsInfoDao().loadAll().size());
        assertEquals("a;b", session.getKnowledgeDao().queryBuilder()
                .where(KnowledgeDao.Properties.DocLableId.eq("FILETYPE3")).limit(10).offset(0).build().list().get(0).getLabels());
        assertEquals(Integer.valueOf(2), session.getMicatInfoDao().load("m1").getMiCatTypeId());
        assertEquals("code", session.getDbUserSwitchDao().queryBuilder().where(DbUserSwitchDao.Properties.MiId.eq("u1")).unique().getInputCode());
        assertNotNull(msg.getId());
        assertEquals("1", session.getDbMessageDao().load(msg.getId()).getRead_flag());
        db.close();
    }
}
