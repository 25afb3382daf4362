/*
 * Holds the action-name strings that CommonSiAccount passes as the first argument of
 * RequestManager.post, one public constant per query, with no logic.
 */
package cn.valrevan.app.siaccount;

/**
 * What gets passed on is the string value, not the constant name, and the two do not always match.
 * GET_FAMILY_EXPENSES_DETAIL is "getFamilyExpenses", GET_COMMON_EXPLAIN_DETAIL is
 * "getCommonExplain", GET_CHRONIC_BENEFIT_DETAIL is "ChronicBenefitDetail", and GET_FACE_VALIDA is
 * "faceValida". Editing a value changes what reaches RequestManager with no compile error at the
 * call sites.
 */
public class SiAccountConfig {

	/**
	 * 获取用户基本信息
	 */
	public static final String GET_USER_BASIC_INFO = "getUserBasicInfo";

	/**
	 * 用户详细信息
	 */
	public static final String GET_USER_DETAIL_INFO = "getUserDetailInfo";

	/**
	 * 获取参加保险类别信息
	 */
	public static final String GET_JOIN_INSURANCE_INFO = "getJoinInsuranceInfo";

	/**
	 * 获取用户就业信息
	 */
	public static final String GET_EMPLOYMENT_INFO = "getEmploymentInfo";

	/**
	 * 个人账户收支明细
	 */
	public static final String GET_MI_ACCOUNT_CHANGE_LIST = "getMiAccountChangeList";
	
	/**
	 * 社保信息--->用户信息
	 */
	public static final String GET_USER_BRIEF_INFO = "getUserBriefInfo";
	
	/**
	 * 社保信息--->企业职工信息
	 */
	public static final String GET_SI_STATE_LIST = "getSiStateList";
	
	/**
	 * 社保信息--->企业职工信息明细
	 */
	public static final String GET_SI_STATE_LIST_DETAIL = "getSiStateListDetail";
	
	/**
	 * 获取用户基本信息(医保--->医保状态)
	 */
	public static final String GET_MI_STATE_LIST = "getMiStateList";
	
	/**
	 * 获取用户基本信息(医保--->医保状态明细)
	 */
	public static final String GET_MI_STATE_LIST_DETAIL = "getMiStateListDetail";
	
	/**
	 * 获取个人医保总额账户
	 */
	public static final String GET_GRADE_MI_ACCOUNT = "getGradeMiAccount"; 
	
	

	/**
	 * 获取个人医保个人帐户
	 */
	public static final String GET_SINGLE_MI_ACCOUNT = "getSingleMiAccount"; 
	
	
	/**
	 * 医疗保险报销查询
	 */
	public static final String GET_MI_BX_LIST = "getMiBXList"; 
	
	/**
	 * 医疗保险报销详细查询
	 */	
	public static final String GET_MI_BX_DETAIL ="getMiBXDetail";
	
	/**
	 * 养老账户列表
	 */
	public static final String GET_OLD_PENSION_LIST="getOldPensionList"; 
	
  /**
	* 点击养老账户收支查明细
   */
	public static final String GET_OLD_PENSION_DETAIL="getOldPensionDetail"; 

    /**
 	* 门诊、门急诊住院清单
     */
	public static final String GET_TREATMENT_DETAIL="getTreatmentDetail"; 
   /**
	* 异地就医
    */
	public static final String GET_REMOTE_DETAIL="getRemoteDetail";
    /**
	* 生育保险
    */
	public static final String GET_FAMILY_EXPENSES_DETAIL="getFamilyExpenses";
    /**
	* 普通清单
    */
	public static final String GET_COMMON_EXPLAIN_DETAIL="getCommonExplain";
   /**
	* 查询慢特病医保优待信息
    */
	public static final String GET_CHRONIC_BENEFIT_DETAIL="ChronicBenefitDetail";
	/**
	* 生存认证
	* 查询认证状态
    */
	public static final String GET_SURVIVAL_DETAIL="survivalDetail";
	
	/**
	*	面部识别
	   */
		public static final String GET_FACE_VALIDA = "faceValida";
		
	/**
	*	静默识别 一号通
	   */
		public static final String GET_COMPARISON = "getcomparison";
	
}
