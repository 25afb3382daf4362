package cn.valrevan.app.organization;

/**
 * Organization requests: the keys passed to RequestManager.post (screens compare the values)
 * and the action codes sent to the server.
 */
public class OrganizationConfig {

	/** 医院列表 */
	public static final String QUERY_HOSPITAL_STORE = "queryHospitalStore";
	/** 医院详情 */
	public static final String GET_HOSPITAL_DETAIL = "getHospitalDetail";
	/** 医院评价列表 */
	public static final String GET_HOSPITAL_EVALUATE_INFOS = "getHospitalEvaluateInfos";
	/** 药店列表 */
	public static final String QUERY_DRUG_STORE = "queryDrugStore";
	/** 经办机构列表 */
	public static final String QUERY_AGENCIES = "queryAgencies";
	/** 药品、诊疗项目、医用材料目录 */
	public static final String GET_MICAT = "getMiCat";
	/** 药品详情 */
	public static final String GET_MICAT_DETAIL = "getMiCatDetail";

	public static final String ACTION_QUERY_HOSPITAL_STORE = "9101";
	public static final String ACTION_GET_HOSPITAL_DETAIL = "9102";
	public static final String ACTION_GET_HOSPITAL_EVALUATE_INFOS = "9103";
	public static final String ACTION_QUERY_DRUG_STORE = "9201";
	public static final String ACTION_QUERY_AGENCIES = "9301";
	public static final String ACTION_GET_MICAT = "9601";
	public static final String ACTION_GET_MICAT_DETAIL = "9602";
}
