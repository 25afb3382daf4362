/*
 * Gives screens one shared object that posts the banner, news, feedback, evaluation, statement,
 * knowledge and cost-statistics requests. Each method forwards the caller's ComrequestParams to
 * RequestManager.post with a fixed key from the constants here and the reply's DTO class.
 * Listeners tell the replies apart by that key, which matters where two methods share a DTO class.
 */
package cn.valrevan.app.siabout;

import cn.valrevan.app.abs.callback.CallBackManager;
import cn.valrevan.app.abs.obj.AbsVolleyBaseObj;
import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.volley.RequestManager;

import com.valrevan.ebao123.common.dto.BaseDTO;
import com.valrevan.ebao123.std.clmana.dto.ClmAnaDTO;
import com.valrevan.ebao123.std.clmana.dto.ClmDocDTO;
import com.valrevan.ebao123.std.clmana.dto.ClmDtlDTO;
import com.valrevan.ebao123.std.clmana.dto.ClmListDTO;
import com.valrevan.ebao123.std.docssinfo.dto.DocSsInfoListDTO;
import com.valrevan.ebao123.std.evaluate.dto.EvalDetailDTO;
import com.valrevan.ebao123.std.home.dto.TurnImgDTO;
import com.valrevan.ebao123.std.statistics.dto.YearStatDTO;
import com.valrevan.ebao123.std.statistics.dto.YearStatDtlDTO;

/**
 * Single shared object for the banner, news, feedback, statement, statistics and evaluation
 * requests. Each call posts the params built by SiAboutParamsHelper under the key its screens
 * filter on, with the DTO class the reply is parsed into.
 */
public class CommonSiAbout extends AbsVolleyBaseObj {
	/**
	 * These are local keys, not server action codes; the action code travels inside the params.
	 * Changing a value here breaks any screen that compares against the old string.
	 */
	public static final String GET_TURNIMG = "get_turnimg";
	public static final String GET_DOC_SS_INFO_LIST = "get_doc_ss_info_list";
	public static final String SUBMIT_ADVICE = "submitAdvice";
	public static final String GET_MY_EVA_DETAIL = "getMyEvaDetail";
	public static final String SUBMIT_EVA_INFO = "submitEvaInfo";
	public static final String STATEMENTS_INFO = "statements_info";
	/**
	 * Screens should compare against this constant rather than retype its string.
	 */
	public static final String STATEMENTS_KNOWLEDGE = "sratements_knowledge";
	public static final String STATEMENTS_LIST = "statements_list";
	public static final String GET_MEDICAL_KNOWLEDGE = "get_medical_knowledge";
	public static final String GET_COST_DETAIL_LIST = "get_cost_detail_list";
	public static final String GET_COST_YEAR_STAT = "get_cost_year_stat";
	public static final String GET_COST_YEAR_STAT_DEL = "get_cost_year_stat_del";

	private static CommonSiAbout mCommonSiAbout;

	private CommonSiAbout() {
	}

	/**
	 * Creates the instance on the first call and, on every call, fills in a missing callback
	 * manager, so the object reports through the shared CallBackManager.
	 */
	public static CommonSiAbout getCommonSiAbout() {
		if (mCommonSiAbout == null) {
			mCommonSiAbout = new CommonSiAbout();
		}
		if (mCommonSiAbout.mCallbackManager == null) {
			mCommonSiAbout.mCallbackManager = CallBackManager.getInstance();
		}
		return mCommonSiAbout;
	}

	public void getTurnImg(ComrequestParams mParams) {
		RequestManager.post(GET_TURNIMG, mParams, this, TurnImgDTO.class);
	}

	/**
	 * histype ("0" refresh, "1" more) comes back as the first extra tag.
	 */
	public void getDocSsInfoList(ComrequestParams mParams, String histype) {
		// The other methods pass nothing after the class, so their extra-argument array is empty.
		RequestManager.post(GET_DOC_SS_INFO_LIST, mParams, this, DocSsInfoListDTO.class, histype);
	}

	public void submitAdviceParams(ComrequestParams mParams) {
		// Submissions parse into BaseDTO, the same class CommonHandle falls back to.
		RequestManager.post(SUBMIT_ADVICE, mParams, this, BaseDTO.class);
	}

	public void getMyEvaDetail(ComrequestParams mParams) {
		RequestManager.post(GET_MY_EVA_DETAIL, mParams, this, EvalDetailDTO.class);
	}

	public void submitEvaInfo(ComrequestParams mParams) {
		RequestManager.post(SUBMIT_EVA_INFO, mParams, this, BaseDTO.class);
	}

	public void getStatementsInfo(ComrequestParams mParams) {
		RequestManager.post(STATEMENTS_INFO, mParams, this, ClmAnaDTO.class);
	}

	public void getStatementsKnowledge(ComrequestParams mParams) {
		// Shares ClmDocDTO with getMedicalKnowledge, so only the key tells their replies apart.
		RequestManager.post(STATEMENTS_KNOWLEDGE, mParams, this, ClmDocDTO.class);
	}

	public void getStatementsList(ComrequestParams mParams) {
		RequestManager.post(STATEMENTS_LIST, mParams, this, ClmListDTO.class);
	}

	public void getMedicalKnowledge(ComrequestParams mParams) {
		RequestManager.post(GET_MEDICAL_KNOWLEDGE, mParams, this, ClmDocDTO.class);
	}

	public void getCostDetailList(ComrequestParams mParams) {
		RequestManager.post(GET_COST_DETAIL_LIST, mParams, this, ClmDtlDTO.class);
	}

	public void getCostYearStat(ComrequestParams mParams) {
		RequestManager.post(GET_COST_YEAR_STAT, mParams, this, YearStatDTO.class);
	}

	/**
	 * The GET_COST_YEAR_STAT_DEL key carries the per-year detail, parsed into YearStatDtlDTO
	 * rather than YearStatDTO.
	 */
	public void getCostYearStatDtl(ComrequestParams mParams) {
		RequestManager.post(GET_COST_YEAR_STAT_DEL, mParams, this, YearStatDtlDTO.class);
	}
}
