/*
 * Shows the signed-in user's chronic-disease benefit record. onCreate binds the views first and
 * then asks CommonSiAccount for "ChronicBenefitDetail" with the user's MiId, because the callback
 * writes into those views. finishCallBack fills five text views only for that tag with code "0";
 * otherwise the layout text stays as it was. Tapping the middle row opens
 * TotalCommonExplainActivity with DISEASE_FLAG, the chronic-disease explanation list.
 */
package com.valrevan.ebao.hall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.siaccount.CommonSiAccount;
import cn.valrevan.app.siaccount.SiAccountParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.DateUtils;
import com.valrevan.ebao.util.StringUtils;
import com.valrevan.ebao123.std.query.dto.ChronicBenefitDTO;

public class TotalDiseasesInfoActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout layout_middle;
	private TextView tv_disease_diseasetype,tv_disease_auditingdate, tv_disease_enjoytime, tv_chronic_detail,tv_disease_deadline;
	/**
	 * Replaced on every click; it holds only the most recent intent.
	 */
	private Intent intent ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hall_total_disease);   
		initView(); 
		sendRequest();
	}
			
	private void sendRequest(){
		// Needs a logged-in user: getUserDTO() supplies the MiId that the request is built from.
		ComrequestParams params = SiAccountParamsHelper.getChronicBenefitDetailParams(UserHelper.getInstance().getUserDTO().getMiId());
		CommonSiAccount account = CommonSiAccount.getCommonSiAccount();
		account.addListener(this);
		account.getChronicBenefitDetail(params);
	}

	@Override
	public void finishCallBack(String tag, String code, Object obj, String... keys) {
		// Failed replies and other tags are ignored, so the views keep their layout text.
		if ("ChronicBenefitDetail".equals(tag) && "0".equals(code)) {
			ChronicBenefitDTO mAllInfo = (ChronicBenefitDTO) obj;
			showDataOnView(mAllInfo);
		}
	}

	private void initView(){
		tvTitle.setText("慢性病待遇查询");   
		layout_middle = (RelativeLayout) findViewById(R.id.layout_middle);
		layout_middle.setOnClickListener(this);
		tv_disease_auditingdate = (TextView) findViewById(R.id.tv_disease_auditingdate);		 
		tv_disease_diseasetype = (TextView) findViewById(R.id.tv_disease_diseasetype);		
		tv_disease_enjoytime = (TextView) findViewById(R.id.tv_disease_enjoytime);		
		tv_disease_deadline = (TextView) findViewById(R.id.tv_disease_deadline);		
		tv_chronic_detail = (TextView) findViewById(R.id.tv_disease_chronic_detail);
	}

	private void showDataOnView(ChronicBenefitDTO mAllInfo) {
		// The three dates go through DateUtils.formatToString, while the free-text fields go
		// through StringUtils.replaceDefaultString.
		tv_disease_auditingdate.setText(DateUtils.formatToString(mAllInfo.getApproval_date()));
	    tv_disease_diseasetype.setText(StringUtils.replaceDefaultString(mAllInfo.getSickness_type()));
		tv_disease_enjoytime.setText(DateUtils.formatToString(mAllInfo.getBenefit_start_date()));
		tv_disease_deadline.setText(DateUtils.formatToString(mAllInfo.getBenefit_end_date()));
		tv_chronic_detail.setText(StringUtils.replaceDefaultString(mAllInfo.getChronic_detail()));
	}

	@Override
	public void onClick(View v) {
		// layout_middle is the only view with this listener, so the view id needs no check.
		intent = new Intent(this,TotalCommonExplainActivity.class);
		intent.putExtra("jump_flag",TotalCommonExplainActivity.DISEASE_FLAG);
		startActivity(intent);
	}	
	
	/**
	 * Maps a benefit status code to a label: "" becomes "--", "0", "1" and "2" become the stop,
	 * this-year and next-year labels, and any other code is returned unchanged. A null value
	 * throws NullPointerException at equals.
	 */
	private String pdBenefitType(String value) {
		if (value.equals("")) {
			value = "--";
		} else if (value.equals("0")) {
			value = "停止享受";
		} else if (value.equals("1")) {
			value = "当年享受";
		} else if (value.equals("2")) {
			value = "次年享受";
		}
		return value;
	}

	/**
	 * Maps a transfer-period code: "" becomes "--", "1" to "4" become monthly, quarterly,
	 * half-yearly and yearly, and other codes pass through unchanged.
	 */
	private String pdTransferType(String value) {
		if (value.equals("")) {
			value = "--";
		} else if (value.equals("1")) {
			value = "按月";
		} else if (value.equals("2")) {
			value = "按季度";
		} else if (value.equals("3")) {
			value = "按半年";
		} else if (value.equals("4")) {
			value = "按年";
		}
		return value;
	}

	/**
	 * Maps a yearly-check code: "" becomes "--", "0" becomes unchecked, "1" new and "2" yearly
	 * check, and other codes pass through unchanged.
	 */
	private String pdYearCheck(String value) {
		if (value.equals("")) {
			value = "--";
		} else if (value.equals("0")) {
			value = "未检";
		} else if (value.equals("1")) {
			value = "新办";
		} else if (value.equals("2")) {
			value = "年检";
		}
		return value;
	}

}
