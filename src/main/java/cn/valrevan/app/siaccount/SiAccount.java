/*
 * Declares the account queries on top of AbsVolleyBaseObj, each as a void method taking a
 * ComrequestParams, so results never come back as return values. CommonSiAccount implements every
 * one of them by posting through RequestManager.
 */
package cn.valrevan.app.siaccount;

import cn.valrevan.app.abs.obj.AbsVolleyBaseObj;
import cn.valrevan.app.abs.params.ComrequestParams;

public abstract class SiAccount extends AbsVolleyBaseObj {
	
	public abstract void getUserBasicInfo(ComrequestParams mParams);
	
	public abstract void getUserBriefInfo(ComrequestParams mParams);
	
	public abstract void getSiStateList(ComrequestParams mParams);
	
	public abstract void getSiStateListDetail(ComrequestParams mParams);
	
	public abstract void getMiStateList(ComrequestParams mParams);
	
	public abstract void getMiStateListDetail(ComrequestParams mParams);
	
	public abstract void getGradeMiAccount(ComrequestParams mParams);
	
	public abstract void getSingleMiAccount(ComrequestParams mParams);
	
	public abstract void getMiBXList(ComrequestParams mParams);
	
	public abstract void getMiBXDetail(ComrequestParams mParams);
	
	public abstract void getOldPensionList(ComrequestParams mParams);
	
	public abstract void getOldPensionDetail(ComrequestParams mParams);

	
	/**
	 * Four methods take an extra String alongside the params; each implementation decides whether
	 * to forward it.
	 */
	public abstract void getFamilyExpensesDetail(ComrequestParams mParams,String params);

	public abstract void getTreatmentDetail(ComrequestParams mParams,String params);

	public abstract void getRemoteDetail(ComrequestParams mParams);

	public abstract void getCommonExplainDetail(ComrequestParams mParams,String params);

	public abstract void getChronicBenefitDetail(ComrequestParams mParams);
	
	public abstract void getSurvivalDetail(ComrequestParams mParams,String params);

	public abstract void getFaceValide(ComrequestParams mParams);
	
	public abstract void getComparison(ComrequestParams mParams);
	
	
}
