/*
 * Holds result codes grouped by area (generic status, HTTP-style errors, upload, dictionary, user,
 * first-screen queries, SMS, message, organisation, personal centre, account and insurance
 * queries, claims and business modules) as public static final constants with no behaviour. Every
 * value is a decimal number kept as a String, so a code must be matched with equals, and the
 * literal initialisers make them compile-time constants that are inlined into classes that read
 * them.
 */
package cn.valrevan.app.volley;

/**
 * Only static constants; the implicit public constructor still exists, but an instance carries no
 * state.
 */
public class CodeConst {

	/**
	 * SUCCESS is the text "0", so a numeric 0 or a padded form such as "00" does not equal it.
	 */
	public static final String SUCCESS="0";

	public static final String UNKNOWN="10";
	
	public static final String NOTLOGIN = "1000";
	
	public static final String PARAM_ERROR = "1070";
	
	/**
	 * The HTTP-style codes share the String type with the application codes, so their values must
	 * stay apart from every other constant here; no other value in this class falls between 400
	 * and 599.
	 */
	public static final String ERROR500 = "500";
	
	public static final String ERROR404 = "404";
	
	public static final String ERROR403 = "403";
	
	public static final String ERROR503 = "503";
	
	/**
	 * Upload codes 1100 and 1101 and dictionary codes 1200 and 1205 share the four-digit 1xxx
	 * range with NOTLOGIN (1000) and PARAM_ERROR (1070).
	 */
	public static final String COMMON_UPLOAD_FILE_ERROR="1100";
	
	public static final String COMMON_UPLOAD_FILE_NULL="1101";

	public static final String COMMON_LOAD_DICT_ERROR="1200";
	
	public static final String COMMON_LOAD_DICT_NOTFOUND="1205";
	
	
	
	/**
	 * User codes run without gaps from 25001 to 25025, and each name repeats its own value after
	 * USER_, so changing a value means renaming the constant to keep the two in step.
	 */
	public static final String USER_25001_VALIDATEINFO_FAILED = "25001";
	public static final String USER_25002_VALIDATEINFO_THROWERROR = "25002";
	public static final String USER_25003_REGISTER_FAILED = "25003";
	public static final String USER_25004_REGISTER_THROWERROR = "25004";
	public static final String USER_25005_USERNAME_REGISTERED = "25005";
	public static final String USER_25006_USERNAME_EMPTY = "25006";
	public static final String USER_25007_DUPLICATE_LOGIN = "25007";
	public static final String USER_25008_VALIDATEPASS_FAILED = "25008";
	public static final String USER_25009_USER_UNDEFINED = "25009";
	public static final String USER_25010_USER_LOGIN_THROWERROR = "25010";
	public static final String USER_25011_PUSHPHONE_FAILED = "25011";
	public static final String USER_25012_USER_FORBIDDEN = "25012";
	public static final String USER_25013_USER_WRITTEN_OFF = "25013";
	public static final String USER_25014_PASS_CONTINUOUS_ERRO = "25014";
	public static final String USER_25015_BINDPHONE_THROWERROR = "25015";
	public static final String USER_25016_LOGINOUT_THROWERROR = "25016";
	public static final String USER_25017_PUSHPASS_FAILED = "25017";
	public static final String USER_25018_PASSCALLBACK_THROWERROR = "25018";
	public static final String USER_25019_VALIDATEPASS_THROWERROR = "25019";
	public static final String USER_25020_UPDATEPASS_THROWERROR = "25020";
	public static final String USER_25021_GETMIUSER_THROWERROR = "25021";
	public static final String USER_25022_USERREGISTERED_FAILED = "25022";
	public static final String USER_25023_SESSIONGETPMIID_FAILED = "25023";
	/**
	 * These two names differ only in the embedded number and the text after it is identical, so
	 * callers tell them apart by number.
	 */
	public static final String USER_25024_DATABASESAVEUSER_FAILED = "25024";
	public static final String USER_25025_DATABASESAVEUSER_FAILED = "25025";
	
	
	/**
	 * These three first-screen and configuration codes step by 100 (15101, 15201, 15301) rather
	 * than by 1.
	 */
	public static final String FST_QUERY_TURN_IMG = "15101";
	
	public static final String FST_QUERY_AD_IMG = "15201";
	
	public static final String QUERY_GLOBAL_CONF = "15301";
	
	/**
	 * SMS codes start at 60000 rather than at x0001 like most other groups, and run without gaps
	 * to 60009, each value repeated in its name.
	 */
	public static final String SMS_60000_SEND_FAILED = "60000";
	public static final String SMS_60001_SED_FREQUENTLY = "60001";
	public static final String SMS_60002_PHONE_FORMAT_ERROR = "60002";
	public static final String SMS_60003_CHECKVERIFYCODE_FAILED = "60003";
	public static final String SMS_60004_VERIFYCODE_NONE = "60004";
	public static final String SMS_60005_CHECKVERIFYCODE_TIMEOUT  = "60005";
	public static final String SMS_60006_VERIFYCODE_DIFFERENT  = "60006";
	public static final String SMS_60007_THEPHONE_REGISTERED  = "60007";
	public static final String SMS_60008_THEPHONE_UNDEFINE  = "60008";
	public static final String SMS_60009_REGISTER_VALID_CODE = "60009";	
	

	/**
	 * 消息相关错误返回码
	 */
	//55001 查询消息列表失败
	public static final String MSG_55001_QUERYMESSAGELIST_THROWERROR="55001";
	//55002 查询未读消息条数失败
	public static final String MSG_55002_COUNT_MESSAGE_UNREAD_THROWERROR="55002";
	//55003 标记消息已读失败
	public static final String MSG_55003_QUERY_MESSAGE_READ_THROWERROR="55003";
	//55004 删除消息失败
	public static final String MSG_55004_MESSAGE_DELETE_THROWERROR="55004";
	
	/**
	 * 机构相关错误返回码
	 */
	//50001 查询医院列表失败
	public static final String ORG_50001_QUERYHOSP_THROWERROR="50001";
	//50002 查询医院详细信息失败
	public static final String ORG_50002_GETHOSP_THROWERROR="50002";
	//50003 查询药店列表失败
	public static final String ORG_50003_QUERYDRUGSTORE_THROWERROR="50003";
	//50004 查询办理地点列表失败
	public static final String ORG_50004_QUERYHANDLE_THROWERROR="50004";
	//50005 对评价进行打分失败
	public static final String ORG_50005_EVALUATESCORE_THROWERROR="50005";
	//50006 获取评价数量失败
	public static final String ORG_50006_EVALUATEINFOSCOUNT_THROWERROR="50006";
	//50007 获取评价列表失败
	public static final String ORG_50007_EVALUATEINFOS_THROWERROR="50007";
	//50008 获取筛选类别失败
	public static final String ORG_50008_QUERYSCREENINGCONDITION_THROWERROR="50008";
	//50009 获取设置类别失败
	public static final String ORG_50009_QUERYSETTINGCONDITION_THROWERROR="50009";
	
	/**
	 * 个人中心错误返回码
	 */
	public static final String CTR_GET_MY_INFO_ERROR="20001";
	/**
	 * Personal-centre codes are 20001 and 20002, apart from the 30xxx query codes below.
	 */
	public static final String CTR_SAVE_ADVICE_ERROR="20002";
	
	/**
	 * 个人信息
	 */
	public static final String PERSON_BASE_INFO_NOTFOUND = "30100";
	/**
	 * 工资信息
	 */
	public static final String QRY_ACCOUNT_ALL = "30101";
	/**
	 * Account queries 30101 to 30105 continue directly from PERSON_BASE_INFO_NOTFOUND (30100).
	 */
	public static final String QRY_ACCOUNT_BRIEF = "30102";
	public static final String QRY_ACCOUNT_DETAIL = "30103";
	public static final String QRY_ACCOUNT_INSURANCE = "30104";
	public static final String QRY_ACCOUNT_JOB = "30105";
	
	/**
	 * 医疗账户信息
	 */
	public static final String QRY_MEDICAL_ACCOUNT_GRADE = "30401";
	/**
	 * The 30x01/30x02 pairs for x from 2 to 6 are each a list code followed by a detail code,
	 * except this medical account pair, which is GRADE then SINGLE.
	 */
	public static final String QRY_MEDICAL_ACCOUNT_SINGLE = "30402";
	/**
	 * 养老保险信息
	 */
	public static final String QRY_PENSION_INSURANCE_LIST = "30601";
	/**
	 * NOT_RETIRE (30600), declared further down, sits directly before this pension pair.
	 */
	public static final String QRY_PENSION_INSURANCE_DETAIL = "30602";
	/**
	 * 社会保险信息
	 */
	public static final String QRY_SOCIAL_INSURANCE_LIST = "30201";
	public static final String QRY_SOCIAL_INSURANCE_DETAIL = "30202";
	/**
	 * 医疗保险信息
	 */
	public static final String QRY_MEDICAL_INSURANCE_LIST = "30301";
	public static final String QRY_MEDICAL_INSURANCE_DETAIL = "30302";
	/**
	 * 医保报销账户信息
	 */
	public static final String QRY_MEDICAL_BX_LIST = "30501";
	public static final String QRY_MEDICAL_BX_DETAIL = "30502";
	
	/**
	 * PERSONAL_YEAR_STATISTICS_NOTFOUND (40009), declared further down, sits directly before these
	 * two.
	 */
	public static final String QRY_PERSONAL_YEAR_STATISTICS = "40010";
	public static final String QRY_PERSONAL_YEAR_STATISTICS_DETAIL = "40011";
	
	/**
	 * 理赔相关
	 */
	public static final String QRY_CLM_LIST = "35102";
	/**
	 * Claim codes are not declared in numeric order (35102, 35104, 35103, 35121, 35122, 35101).
	 * Each constant stands alone, so order carries no meaning, and 35105 to 35120 are unused in
	 * this class.
	 */
	public static final String QRY_CLM_LIST_NOTFOUND = "35104";
	public static final String QRY_CLM_PAY_DET = "35103";
	public static final String QRY_CLM_REL_SS_DOC = "35121";
	public static final String QRY_CLM_REL_MED_DOC = "35122";
	public static final String GET_CLM_ANA_INFO = "35101";

	/**
	 * 个人年结
	 */
	public static final String PERSONAL_YEAR_STATISTICS_NOTFOUND = "40009";

	/**
	 * 险种必选
	 */
	public static final String NOT_RETIRE = "30600";


	/**
	 * 业务相关错误返回码
	 *
	 */
	//社会保险信息查询列表为空
	public static final String BIZ_GET_SI_DETAIL_ERROR = "65001";
	//当前地市没有就诊记录
	public static final String BIZ_COMPLAINT_LIST_ERROR = "65002";
	//保存投诉建议错误
	public static final String BIZ_SAVE_COMPLAINT_ERROR = "65003";
	//查询待审核记录失败
	public static final String BIZ_GET_SI_STATE_ERROR = "65004";
	//查询待审核记录失败,后台执行sql失败
	public static final String BIZ_UPDATE_SI_CARD_ERROR = "65005";
	//挂失社保卡失败
	public static final String BIZ_LOST_SI_CARD_ERROR = "65006";
	//解绑手机失败
	public static final String BIZ_UNBIND_MOBILE_ERROR = "65007";
	//查询社保卡申请状态失败
	public static final String BIZ_QUERY_SI_CARD_STATE_ERROR = "65008";
	//查询投诉意见详情失败
	public static final String BIZ_COMPLAINT_DETAIL_ERROR = "65009";

	//智能查询根据条件查询失败
	public static final String BMICMENU_SEARCH_ERROR = "85001";
	//智能查询查询菜单详情失败
	public static final String BMICMENU_DETAIL_ERROR = "85002";

	//信息管理-参保保险信息查询失败
	public static final String ISRNEW_GET_LIST_ERROR = "75001";

	//非农申报检索申报条件信息失败
	public static final String ISRKLG_SEARCH_ERROR = "80001";
	//非农申报抓取备案信息列表失败
	public static final String ISRKLG_GET_FILER_LIST_ERROR = "80002";

	//就医评价-查询未评价和处理中项目失败
	public static final String CMT_GET_UNEVAL_LIST_ERROR = "45001";
	//就医评价-查询评价项目详情失败
	public static final String CMT_GET_EVAL_DETAIL_ERROR = "45002";
	//就医评价-评价失败
	public static final String CMT_SAVE_EVAL_ERROR = "45003";
	//就医评价-获取已评价项目列表失败
	public static final String CMT_GET_MY_EVAL_LIST_ERROR = "45004";
	//就医评价-获取设置最大医疗评价次数失败
	public static final String CMT_UPD_MAX_TIMES_ERROR = "45005";
	//就医评价-设置最大医疗评价天数失败
	public static final String CMT_UPD_MAX_DAYS_ERROR = "45006";
	//就医评价-再次评价的就医信息不存在
	public static final String CMT_EVAL_NOT_EXIST_ERROR = "45007";




}
