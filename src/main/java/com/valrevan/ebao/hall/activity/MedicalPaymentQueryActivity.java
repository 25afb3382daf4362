/*
 * Shows the signed-in user's latest medical insurance payment record. onCreate binds the views and
 * sends one state-list request; finishCallBack either fills the payment layout from the first
 * record or shows the empty layout. After every reply the empty-layout message and icon are set to
 * match network availability. onReLoadViewData resends the same stored request.
 */
package com.valrevan.ebao.hall.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.siaccount.CommonSiAccount;
import cn.valrevan.app.siaccount.SiAccountParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.Config;
import com.valrevan.ebao.util.NetworkUtils;
import com.valrevan.ebao.util.NumberUtils;
import com.valrevan.ebao.util.StringUtils;
import com.valrevan.ebao123.std.pay.dto.MedInsStatDTO;

import java.util.List;

/**
 * 医保缴费查询
 *
 */
public class MedicalPaymentQueryActivity extends BaseActivity {


	/**
	 * After a getMiStateList reply exactly one of these two layouts is visible.
	 */
	LinearLayout paymentLayout, emptyLayout;
	TextView emptyView;
	
	/** 缴费年月,人员状态,个人缴费,个人编号,人员类别,缴费基数,单位缴费,大病已缴,已缴总额*/
	TextView  mMonth,  mCollStat,  mSelfColl, mSelfNum, mTreatType, mCollBase,
			mOrgColl, mBigPaycoll,  mPayMoney;
	
	/**
	 * Both are set in sendRequest; params is kept so a reload sends the identical request.
	 */
	CommonSiAccount account;
	ComrequestParams params;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hall_medica_paymentquery);
		initView();
		sendRequest();
	}
	
	private void loadViewData(MedInsStatDTO obj) {
		// Data is shown only when the result holds at least one record; an empty list shows the
		// empty layout instead.
		if(obj != null  && obj.getColl_stat_list().size()>0){
			List<MedInsStatDTO.PayStat> list = obj.getColl_stat_list();
			addViewData(list);
			paymentLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		}else{
			//没有数据
			emptyLayout.setVisibility(View.VISIBLE);
			paymentLayout.setVisibility(View.GONE);;
		}
		
	}

	/**
	 * Fills the views from the first record only. Text fields always get a value through
	 * replaceDefaultString, while each money row is made visible only when its amount string is
	 * non-empty; nothing here hides those rows again.
	 */
	private void addViewData(List<MedInsStatDTO.PayStat> list) {
		
		
		MedInsStatDTO.PayStat paystat = list.get(0);
		mSelfNum.setText(StringUtils.replaceDefaultString(paystat.getSelf_num()));  //个人编号
		mTreatType.setText(StringUtils.replaceDefaultString(paystat.getTreat_type()));//人员类别
		mCollStat.setText(StringUtils.replaceDefaultString(paystat.getColl_stat()));//人员状态
		mMonth.setText(StringUtils.replaceDefaultString(paystat.getMonth()));  //缴费年月
		
		// Amount strings are formatted for display by doubleFormatWithYuan before being set.
		if(!TextUtils.isEmpty(paystat.getSelf_coll())){
			findViewById(R.id.layout_personal_paymnet).setVisibility(View.VISIBLE);
			mSelfColl.setText(NumberUtils.doubleFormatWithYuan(paystat.getSelf_coll())); //个人缴费
		}
		
		if(!TextUtils.isEmpty(paystat.getColl_base())){
			findViewById(R.id.layout_payment_base).setVisibility(View.VISIBLE);
			mCollBase.setText(NumberUtils.doubleFormatWithYuan(paystat.getColl_base())); //缴费基数
		}
		if(!TextUtils.isEmpty(paystat.getOrg_coll())){
			findViewById(R.id.layout_unit_paymnet).setVisibility(View.VISIBLE);
			mOrgColl.setText(NumberUtils.doubleFormatWithYuan(paystat.getOrg_coll()));//单位缴费
		}
		if(!TextUtils.isEmpty(paystat.getBig_pay_coll())){
			findViewById(R.id.layout_disease_payment).setVisibility(View.VISIBLE);
			mBigPaycoll.setText(NumberUtils.doubleFormatWithYuan(paystat.getBig_pay_coll()));//大病已缴
		}
		if(!TextUtils.isEmpty(paystat.getTotal_pay_coll())){
			findViewById(R.id.layout_payment_money).setVisibility(View.VISIBLE);
			mPayMoney.setText(NumberUtils.doubleFormatWithYuan(paystat.getTotal_pay_coll()));
		}
		
	}


	private void initView() {
		tvTitle.setText("医保缴费查询");
		paymentLayout = (LinearLayout) findViewById(R.id.paymentlayout);
		emptyLayout  = (LinearLayout) findViewById(R.id.emptylayout);
		emptyView = (TextView) findViewById(R.id.emptyview);
		
		mMonth = (TextView) findViewById(R.id.tv_payment_date);
		mCollStat = (TextView) findViewById(R.id.tv_payment_status);
		mSelfColl = (TextView) findViewById(R.id.tv_personal_paymnet);
		mSelfNum =(TextView) findViewById(R.id.tv_personal_num);
		mTreatType =(TextView) findViewById(R.id.tv_treatment_category);
		mCollBase = (TextView) findViewById(R.id.tv_payment_base);
		mOrgColl = (TextView) findViewById(R.id.tv_unit_paymnet);
		mBigPaycoll = (TextView) findViewById(R.id.tv_disease_payment);
		mPayMoney = (TextView) findViewById(R.id.tv_payment_money);
	}

	public void sendRequest() {
		// Builds the request from the user's id with fixed remaining arguments and keeps it for
		// onReLoadViewData.
		params = SiAccountParamsHelper.getMiStateListParams(UserHelper.getInstance().getUserDTO().getMiId(), "", "0", Config.PAGE_COUNT_ALL);
		account = CommonSiAccount.getCommonSiAccount();
		account.addListener(this);
		account.getMiStateList(params);
		
	}
	@Override
	public void finishCallBack(String tag, String code, Object obj,
			String... keys) {
		// A failing code or null result shows the empty layout; replies with other tags change no
		// layout here.
		if ("getMiStateList".equals(tag)) {
			if ("0".equals(code) && obj!=null) {
				loadViewData((MedInsStatDTO) obj);
			}else{
				emptyLayout.setVisibility(View.VISIBLE);
				paymentLayout.setVisibility(View.GONE);;
			}
		}
		
		// Runs for every reply whatever its tag or outcome, so the empty message matches the
		// current network state: a no-data text and blank icon when online, the no-network text
		// and icon otherwise.
		if (NetworkUtils.isNetworkAvailable()) {
			emptyView.setText("抱歉，暂无数据信息哦");
			emptyView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.common_blank, 0, 0);
		} else {
			emptyView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.common_network_failure, 0, 0);
			emptyView.setText(Html.fromHtml(getResources().getString(
					R.string.no_net)));
			emptyView.setLineSpacing(20, 1.2f);
		}
		
	}

	@Override
	public void onReLoadViewData() {
		// Resends the stored request; account and params are set by sendRequest during onCreate.
		account.getMiStateList(params);
		super.onReLoadViewData();

	}

}
