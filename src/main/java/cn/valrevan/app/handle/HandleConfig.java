package cn.valrevan.app.handle;

/**
 * Business-hall requests: the keys passed to RequestManager.post (screens compare the values)
 * and the action codes sent to the server.
 */
public class HandleConfig {

	/** 投诉举报列表 */
	public static final String GET_COMPLAINT_LIST = "getComplaintList";
	/** 投诉举报详情 */
	public static final String GET_COMPLAINT_DETAIL = "getComplaintDetail";
	/** 提交投诉举报 */
	public static final String SAVE_COMPLAINT = "saveComplaint";
	/** 社保卡联系信息 */
	public static final String GET_SI_DETAIL = "getSiDetail";
	/** 更改社保卡联系信息 */
	public static final String UPDATE_SICARD_INFO = "updateSiCardInfo";
	/** 社保卡挂失状态 */
	public static final String GET_SICARD_STATE = "getSiCardState";
	/** 社保卡临时挂失 */
	public static final String LOST_SICARD = "lostSiCard";
	/** 社保卡制卡进度 */
	public static final String QUERY_SICARD_STATE = "querySiCardState";

	public static final String ACTION_GET_COMPLAINT_LIST = "11101";
	public static final String ACTION_GET_COMPLAINT_DETAIL = "11102";
	public static final String ACTION_SAVE_COMPLAINT = "11103";
	public static final String ACTION_GET_SI_DETAIL = "11201";
	public static final String ACTION_UPDATE_SICARD_INFO = "11202";
	public static final String ACTION_GET_SICARD_STATE = "11301";
	public static final String ACTION_LOST_SICARD = "11302";
	public static final String ACTION_QUERY_SICARD_STATE = "11401";
}
