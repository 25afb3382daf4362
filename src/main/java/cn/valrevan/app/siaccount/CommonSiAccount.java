/*
 * Sends each account query declared by SiAccount as a post through RequestManager. A caller gets
 * the shared instance from getCommonSiAccount, builds a ComrequestParams (for example with
 * SiAboutParamsHelper), and calls the matching method. That method passes an action name from
 * SiAccountConfig, the params unchanged, this instance, and the DTO class paired with that query.
 * Some methods also forward an extra string to a longer post overload. The only state involved is
 * the static instance and the inherited mCallbackManager.
 */
package cn.valrevan.app.siaccount;

import cn.valrevan.app.abs.callback.CallBackManager;
import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.volley.RequestManager;

import com.valrevan.ebao123.std.docssother.DocSsOtherDTO;
import com.valrevan.ebao123.std.medacc.dto.GradeAccInfoDTO;
import com.valrevan.ebao123.std.medacc.dto.SingleAccInfoDTO;
import com.valrevan.ebao123.std.medbx.dto.MedBxListDTO;
import com.valrevan.ebao123.std.pay.dto.MedInsDetDTO;
import com.valrevan.ebao123.std.pay.dto.MedInsStatDTO;
import com.valrevan.ebao123.std.pay.dto.SocInsDetDTO;
import com.valrevan.ebao123.std.pay.dto.SocInsStatDTO;
import com.valrevan.ebao123.std.pbase.dto.UserBriefDTO;
import com.valrevan.ebao123.std.pbase.dto.UserInfoAllDTO;
import com.valrevan.ebao123.std.pension.dto.PensionDetDTO;
import com.valrevan.ebao123.std.pension.dto.PensionListDTO;
import com.valrevan.ebao123.std.query.dto.AllopatryTreatDTO;
import com.valrevan.ebao123.std.query.dto.ChronicBenefitDTO;
import com.valrevan.ebao123.std.query.dto.MaternReimbDTO;
import com.valrevan.ebao123.std.query.dto.TurnoutDTO;
import com.valrevan.ebao123.std.survival.dto.Comparison;
import com.valrevan.ebao123.std.survival.dto.ExistenceDTO;
import com.valrevan.ebao123.std.survival.dto.FaceValide;

public class CommonSiAccount extends SiAccount {
	/**
	 * The single instance is created lazily by getCommonSiAccount and never reset in this class.
	 */
	private static CommonSiAccount mCommonSiAccount=null;
	/**
	 * The constructor is private so that getCommonSiAccount is the only way to obtain an instance.
	 */
	private CommonSiAccount(){};
	public static CommonSiAccount getCommonSiAccount() {
		// The first call creates the instance; every later call returns the same object.
		if (mCommonSiAccount == null) {
			mCommonSiAccount=new CommonSiAccount();
		}
		// This check runs on every call, not just at creation. A null inherited mCallbackManager
		// is therefore refilled from CallBackManager.getInstance() before the instance is handed
		// out.
		if (mCommonSiAccount.mCallbackManager == null) {
			mCommonSiAccount.mCallbackManager = CallBackManager.getInstance();
		}
		return mCommonSiAccount;
	}
	
	
	
	@Override
	public void getUserBasicInfo(ComrequestParams mParams) {
		// Every post below follows this shape. To add a query, add a constant in SiAccountConfig,
		// an abstract method in SiAccount, and an override here naming that constant and its DTO
		// class.
		RequestManager.post(SiAccountConfig.GET_USER_BASIC_INFO, mParams, this, UserInfoAllDTO.class);
	}
	
	@Override
	public void getUserBriefInfo(ComrequestParams mParams) {
		RequestManager.post(SiAccountConfig.GET_USER_BRIEF_INFO, mParams, this, UserBriefDTO.class);
	}
	
	@Override
	public void getSiStateList(ComrequestParams mParams) {
		RequestManager.post(SiAccountConfig.GET_SI_STATE_LIST, mParams, this, SocInsStatDTO.class);
	}
	
	@Override
	public void getSiStateListDetail(ComrequestParams mParams) {
		RequestManager.post(SiAccountConfig.GET_SI_STATE_LIST_DETAIL, mParams, this, SocInsDetDTO.class);
	}
	
	
	@Override
	public void getMiStateList(ComrequestParams mParams) {
		RequestManager.post(SiAccountConfig.GET_MI_STATE_LIST, mParams, this, MedInsStatDTO.class);
		
	}
	
	@Override
	public void getMiStateListDetail(ComrequestParams mParams) {
		RequestManager.post(SiAccountConfig.GET_MI_STATE_LIST_DETAIL, mParams, this, MedInsDetDTO.class);
		
	}
	
	@Override
	public void getGradeMiAccount(ComrequestParams mParams) {
		RequestManager.post(SiAccountConfig.GET_GRADE_MI_ACCOUNT, mParams, this, GradeAccInfoDTO.class);
	}
	
	@Override
	public void getSingleMiAccount(ComrequestParams mParams) {
		RequestManager.post(SiAccountConfig.GET_SINGLE_MI_ACCOUNT, mParams, this, SingleAccInfoDTO.class);
	}
	
	@Override
	public void getMiBXList(ComrequestParams mParams) {
		RequestManager.post(SiAccountConfig.GET_MI_BX_LIST, mParams, this, MedBxListDTO.class);

	}
	
	@Override
	public void getMiBXDetail(ComrequestParams mParams) {
		
	}
	
	
	@Override
	public void getOldPensionList(ComrequestParams mParams) {
		RequestManager.post(SiAccountConfig.GET_OLD_PENSION_LIST, mParams, this, PensionListDTO.class);
	}
	
	@Override
	public void getOldPensionDetail(ComrequestParams mParams) {
		RequestManager.post(SiAccountConfig.GET_OLD_PENSION_DETAIL, mParams, this, PensionDetDTO.class);
	}


	
	@Override
	public void getTreatmentDetail(ComrequestParams mParams,String parmas) {
		// The extra string is forwarded as the fifth argument of post; what it does is up to
		// RequestManager.
		RequestManager.post(SiAccountConfig.GET_TREATMENT_DETAIL, mParams, this, TurnoutDTO.class,parmas);
	}

	@Override
	public void getRemoteDetail(ComrequestParams mParams) {
		RequestManager.post(SiAccountConfig.GET_REMOTE_DETAIL, mParams, this, AllopatryTreatDTO.class);		
	}
	
	@Override
	public void getFamilyExpensesDetail(ComrequestParams mParams,String parmas) {
		// The response class here is MaternReimbDTO, and the extra string is forwarded the same
		// way as in getTreatmentDetail.
		RequestManager.post(SiAccountConfig.GET_FAMILY_EXPENSES_DETAIL, mParams, this, MaternReimbDTO.class,parmas);
		
	}

	@Override
	public void getCommonExplainDetail(ComrequestParams mParams,String parmas ) {
		// The response class is DocSsOtherDTO, and the extra string is forwarded to the
		// five-argument post.
		RequestManager.post(SiAccountConfig.GET_COMMON_EXPLAIN_DETAIL, mParams, this, DocSsOtherDTO.class,parmas);		
	}
	
	@Override
	public void getChronicBenefitDetail(ComrequestParams mParams) {
		RequestManager.post(SiAccountConfig.GET_CHRONIC_BENEFIT_DETAIL, mParams, this, ChronicBenefitDTO.class);		
	}
	
	@Override
	public void getSurvivalDetail(ComrequestParams mParams,String params) {
		RequestManager.post(SiAccountConfig.GET_SURVIVAL_DETAIL, mParams, this, ExistenceDTO.class);		
	}
	
	@Override
	public void getFaceValide(ComrequestParams mParams) {
		// The face-check and comparison requests use the same four-argument post, with FaceValide
		// and Comparison as the response classes.
		RequestManager.post(SiAccountConfig.GET_FACE_VALIDA, mParams, this, FaceValide.class);		
	}

	@Override
	public void getComparison(ComrequestParams mParams) {
		RequestManager.post(SiAccountConfig.GET_COMPARISON, mParams, this, Comparison.class);		
	}
	
}
