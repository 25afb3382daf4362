/*
 * Keeps one greenDAO session and its DAOs in a process-wide singleton and exposes load and save
 * calls for messages, DbSsInfo rows, drug catalogue entries and details, knowledge documents and
 * per-member switch rows. getInstance must be called before any other method: its first call
 * fetches the DaoSession from AndroidApplication and caches one DAO per entity on the instance.
 * Every message write then calls UserInfoChaLisManager.changeDbMessageDTO, and no other write
 * does. Reads either copy query results into new lists or map entities field by field into DTO
 * types.
 */
package cn.valrevan.app.sql;

import android.content.Context;

import cn.valrevan.app.sql.greendao.DaoSession;
import cn.valrevan.app.sql.greendao.DbMessage;
import cn.valrevan.app.sql.greendao.DbMessageDao;
import cn.valrevan.app.sql.greendao.DbMicatDetail;
import cn.valrevan.app.sql.greendao.DbMicatDetailDao;
import cn.valrevan.app.sql.greendao.DbSsInfo;
import cn.valrevan.app.sql.greendao.DbSsInfoDao;
import cn.valrevan.app.sql.greendao.DbUserSwitch;
import cn.valrevan.app.sql.greendao.DbUserSwitchDao;
import cn.valrevan.app.sql.greendao.Knowledge;
import cn.valrevan.app.sql.greendao.KnowledgeDao;
import cn.valrevan.app.sql.greendao.MicatInfo;
import cn.valrevan.app.sql.greendao.MicatInfoDao;

import com.valrevan.ebao.application.AndroidApplication;
import com.valrevan.ebao.support.UserInfoChaLisManager;
import com.valrevan.ebao123.std.docss.dto.DocSsListDTO;
import com.valrevan.ebao123.std.micat.dto.MiCatDetailDTO;
import com.valrevan.ebao123.std.micat.dto.MiCatListDTO;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DBHelper
{

	/**
	 * Assigned only during the first getInstance call, from that caller's application context, and
	 * not replaced afterwards.
	 */
	private static Context		appContext	= null;
	private static DBHelper		instance	= null;
	private MicatInfoDao micatDao;
	private KnowledgeDao knowledgeDao;
	private DbMicatDetailDao micatDetailDao;
	private DaoSession			mDaoSession;
	private DbMessageDao		msgDao;
	private DbSsInfoDao 		ssInfoDao;
	private DbUserSwitchDao     gestureDao;

	/**
	 * Private so that the DAO fields are filled only by getInstance.
	 */
	private DBHelper()
	{

	}

	public static DBHelper getInstance(Context context)
	{
		// Only the first call builds the instance; later calls return it as is and ignore their
		// context argument.
		if (instance == null)
		{
			instance = new DBHelper();

			if (appContext == null)
			{
				appContext = context.getApplicationContext();
			}
			// The session is looked up with the caller's context, not appContext; all seven DAO
			// fields below come from this one session.
			instance.mDaoSession = AndroidApplication.getDaoSession(context);
			instance.msgDao = instance.mDaoSession.getDbMessageDao();
			instance.micatDao = instance.mDaoSession.getMicatInfoDao();
			instance.knowledgeDao = instance.mDaoSession.getKnowledgeDao();
			instance.ssInfoDao 	  = instance.mDaoSession.getDbSsInfoDao();
			instance.gestureDao = instance.mDaoSession.getDbUserSwitchDao();
			instance.micatDetailDao = instance.mDaoSession.getDbMicatDetailDao();
		}

		return instance;
	}

	/*
	 * 创建表
	 */
	public void createAllTable()
	{
		// The true argument is greenDAO's ifNotExists flag, so calling this when the message table
		// already exists does nothing.
		DbMessageDao.createTable(mDaoSession.getDatabase(), true);
	}

	/*
	 * 查询实时消息数据
	 */
	public List<DbMessage> loadAllMessage(String miID)
	{
		List<DbMessage> msgs = new ArrayList<DbMessage>();
		QueryBuilder<DbMessage> qb = msgDao.queryBuilder();
		qb.where(DbMessageDao.Properties.MiId.eq(miID));
		List<DbMessage> tmpMessages = qb.list();
		// The query sets no order, so the result is the reverse of the order the database returns:
		// rows A, B, C come back as C, B, A.
		int len = tmpMessages.size();
		for (int i = len - 1; i >= 0; i--)
			msgs.add(tmpMessages.get(i));

		return msgs;
	}

	public List<DbMessage> loadWhereMessage(String miID)
	{
		List<DbMessage> msgs = new ArrayList<DbMessage>();
		QueryBuilder<DbMessage> qb = msgDao.queryBuilder();
		// Both conditions must hold: only this member's rows whose Read_flag is the string "0".
		// The result is reversed the same way as in loadAllMessage.
		qb.where(DbMessageDao.Properties.MiId.eq(miID), DbMessageDao.Properties.Read_flag.eq("0"));
		List<DbMessage> tmpMessages = qb.list();
		int len = tmpMessages.size();
		for (int i = len - 1; i >= 0; i--)
			msgs.add(tmpMessages.get(i));

		return msgs;
	}

	/*
	 * 
	 * 插入
	 * 
	 */
	public void saveMessage(DbMessage msg)
	{
		msgDao.insertOrReplace(msg);
		// The notice is sent only after the write returns; if insertOrReplace throws, it is not
		// sent.
		UserInfoChaLisManager.getInstance().changeDbMessageDTO();
	}

	/*
	 * 插入
	 */
	public void saveMessage(List<DbMessage> messages)
	{

		// insertOrReplaceInTx writes the whole list in one transaction, and rows whose key already
		// exists are overwritten.
		msgDao.insertOrReplaceInTx(messages);
		UserInfoChaLisManager.getInstance().changeDbMessageDTO();
	}

	/*
	 * 
	 * 删除
	 */
	public void deleteMessage(List<DbMessage> messages)
	{
		msgDao.deleteInTx(messages);
		UserInfoChaLisManager.getInstance().changeDbMessageDTO();
	}

	/*
	 * 
	 * 更新
	 * 
	 */
	public void updateMessageList(List<DbMessage> messages)
	{
		// update matches rows by key, so each entity must already have its key set.
		msgDao.updateInTx(messages);
		UserInfoChaLisManager.getInstance().changeDbMessageDTO();
	}

	/*
	 * 
	 * 更新
	 * 
	 */
	public void updateMessage(DbMessage message)
	{
		msgDao.update(message);
		UserInfoChaLisManager.getInstance().changeDbMessageDTO();
	}

	//查询所有起始条数结束条数
	
	public List<DbSsInfo> loadAllSsInfo(){
		List<DbSsInfo> infos = new ArrayList<DbSsInfo>();
		// Copies the rows into a new ArrayList, so changing the returned list does not change the
		// list the DAO returned.
		List<DbSsInfo> tmpInfo = ssInfoDao.loadAll();
		int len = tmpInfo.size();
		for (int i = 0; i < len; i++)
			infos.add(tmpInfo.get(i));

		return infos;
	}
	public List<DbSsInfo> loadAllSsInfo(int offset, int limit){
		List<DbSsInfo> infos = new ArrayList<DbSsInfo>();
		// With offset 20 and limit 10 this returns at most ten rows, starting after the first
		// twenty in the database's unspecified order.
		List<DbSsInfo> tmpInfo = ssInfoDao.queryBuilder().limit(limit).offset(offset).build().list();
		int len = tmpInfo.size();
		for (int i = 0; i < len; i++)
			infos.add(tmpInfo.get(i));

		return infos;
	}
	
	public void saveMicat(MicatInfo micat)
	{
		micatDao.insertOrReplace(micat);
	}
	public void saveMicats(List<MicatInfo> micatInfos)
	{
		micatDao.insertOrReplaceInTx(micatInfos);
	}
	

	/**
	 * 药品目录列表(分页)
	 * @param offset 起始条数
	 * @param limit 条数
	 * @param miCatTypeId 目录类型ID
	 */
	public List<MiCatListDTO.MiCat> loadMicatList(int offset,int limit,int miCatTypeId)
	{
		List<MicatInfo> result;
		// The type filter is applied before paging, so offset and limit count only rows with this
		// miCatTypeId.
		result = micatDao.queryBuilder().where(MicatInfoDao.Properties.MiCatTypeId.eq(miCatTypeId)).limit(limit).offset(offset).build().list();

		List<MiCatListDTO.MiCat> newList = new ArrayList<MiCatListDTO.MiCat>();
		// Each MicatInfo row becomes a new MiCat with seven copied fields; an empty page gives an
		// empty list, never null.
		for (int i = 0; i < result.size(); i++) {
			MiCatListDTO.MiCat micat = new MiCatListDTO.MiCat();
			MicatInfo info = result.get(i);
			micat.setDocId(info.getDocId());//DocId
			micat.setMiItemName(info.getMiItemName());//名称
			micat.setManufName(info.getManufName());//生产企业
			micat.setMiItemLvlId(info.getMiItemLvlId());//等级ID
			micat.setMiItemLvlValue(info.getMiItemLvlValue());//等级名称
			micat.setSpecDesc(info.getSpecDesc());//规格
			micat.setMiItemCode(info.getMiItemCode());//编号
			newList.add(micat);
		}
		return newList;
	}
	/**
	 * 知识库文档列表
	 * @param offset 起始条数
	 * @param limit 条数
	 * @param docLableId 文档标签ID
	 */
	public List<DocSsListDTO.Doc> loadKnowledgeList(int offset,int limit,String docLableId)
	{
		List<Knowledge> result;
		result = knowledgeDao.queryBuilder().where(KnowledgeDao.Properties.DocLableId.eq(docLableId)).limit(limit).offset(offset).build().list();

		List<DocSsListDTO.Doc> newList = new ArrayList<DocSsListDTO.Doc>();
		for (int i = 0; i < result.size(); i++) {
			DocSsListDTO.Doc doc = new DocSsListDTO.Doc();
			Knowledge info = result.get(i);
			doc.setTitle(info.getTitle());
			doc.setPubTime(info.getDate());
			doc.setDocSsId(info.getDocSsId());
			// Labels are stored as one ';'-joined string: "a;b" becomes ["a","b"]. Trailing empty
			// parts are dropped by split, and the fixed-size list from Arrays.asList cannot grow.
			// A null string leaves the Doc's labels unset.
			if(info.getLabels()!=null){
				List<String> labels = Arrays.asList(info.getLabels().split(";"));
				doc.setLabels(labels);
			}
			newList.add(doc);
		}
		return newList;
	}
	public void saveKnowledge(Knowledge knowledge){
		knowledgeDao.insertOrReplace(knowledge);
	}
	public void saveKnowledges(List<Knowledge> knowledges){
		knowledgeDao.insertOrReplaceInTx(knowledges);
	}
	public void clearKnowledge(){
		// Removes every Knowledge row, whatever its label.
		knowledgeDao.deleteAll();
	}

	public void saveInfor(List<DbSsInfo> ssInfos) {
		ssInfoDao.insertOrReplaceInTx(ssInfos);
	}
	public void saveInfor(DbSsInfo ssInfo) {
		ssInfoDao.insertOrReplace(ssInfo);
	}

	public MiCatDetailDTO loadDrugDetail(String docId){
		// Loads by primary key, so docId must be the same value saveDrugDetail stored; with no
		// matching row this method returns null.
		DbMicatDetail dbDetail = micatDetailDao.load(docId);
		MiCatDetailDTO dto;
		if(dbDetail!=null) {
			dto = new MiCatDetailDTO();
			dto.setManufName(dbDetail.getManufName());
			dto.setDrugForm(dbDetail.getDrugForm());
			dto.setDrugTypeId(dbDetail.getDrugTypeId());
			dto.setEnName(dbDetail.getEnName());
			dto.setMiItemCode(dbDetail.getMiItemCode());
			dto.setMiItemLvlValue(dbDetail.getMiItemLvlValue());
			dto.setMiItemName(dbDetail.getMiItemName());
			dto.setProdName(dbDetail.getProdName());
			dto.setSpecDesc(dbDetail.getSpecDesc());
		}else {
			dto = null;
		}
		return dto;
	}
	/**
	 * docId is passed separately and becomes the row key that loadDrugDetail looks up; the other
	 * nine fields are copied from the DTO.
	 */
	public void saveDrugDetail(MiCatDetailDTO details,String docId){
		DbMicatDetail detail = new DbMicatDetail();
		detail.setDocId(docId);
		detail.setManufName(details.getManufName());
		detail.setDrugForm(details.getDrugForm());
		detail.setDrugTypeId(details.getDrugTypeId());
		detail.setEnName(details.getEnName());
		detail.setMiItemCode(details.getMiItemCode());
		detail.setMiItemLvlValue(details.getMiItemLvlValue());
		detail.setMiItemName(details.getMiItemName());
		detail.setProdName(details.getProdName());
		detail.setSpecDesc(details.getSpecDesc());
		// A row with the same docId is replaced, so saving the same drug twice keeps only the
		// latest details.
		micatDetailDao.insertOrReplaceInTx(detail);
	}

	public void saveGesture(DbUserSwitch gesture){
		gestureDao.insertOrReplace(gesture);
	}

	public DbUserSwitch loadWhereGesture(String miId){
		QueryBuilder<DbUserSwitch> qb = gestureDao.queryBuilder();
		qb.where(DbUserSwitchDao.Properties.MiId.eq(miId));
		// unique() returns null when no row matches this member and fails when more than one
		// does.
		return qb.unique();
	}



	public void updateGesture(DbUserSwitch gesture){
		// update matches the row by key, so the entity must come from a load such as
		// loadWhereGesture or have its key set.
		gestureDao.update(gesture);
	}

	 

}
