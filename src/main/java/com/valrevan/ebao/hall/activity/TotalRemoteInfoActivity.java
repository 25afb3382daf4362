/*
 * Shows the user's remote medical treatment record: member and insurance type, work unit, address,
 * four hospitals and whether the record is in or out of the province. onCreate reads the user's
 * miId in initView, and then loadData registers this activity with the shared CommonSiAccount and
 * requests the detail. A successful getRemoteDetail reply is passed from finishCallBack to
 * showData, which fills the text fields. Tapping the middle layout opens
 * TotalCommonExplainActivity with REMOTE_FLAG.
 */
package com.valrevan.ebao.hall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valrevan.app.siaccount.CommonSiAccount;
import cn.valrevan.app.siaccount.SiAccountParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.JsonUtil;
import com.valrevan.ebao.util.StringUtils;
import com.valrevan.ebao123.std.query.dto.AllopatryTreatDTO;

public class TotalRemoteInfoActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Stays null when UserHelper has no user DTO, and the request is then built with null.
	 */
	private String p_mi_id;
	private TextView tv_remote_personcategory;
	private TextView tv_remote_insurence;
	private TextView tv_remote_unit;
	private TextView tv_remote_address;
	private TextView tv_remote_firsthospital;
	private TextView tv_remote_second;
	private TextView tv_remote_third;
	private TextView tv_remote_forth;
	private TextView tv_remote_province;
	private Context mContext;
	private CommonSiAccount commonSiAccount;
	private Intent intent;
	private RelativeLayout layout_middle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hall_total_remote);
		initView();
		// loadData must come after initView, because initView sets p_mi_id.
		loadData();
	}

	private void loadData() {
		commonSiAccount = CommonSiAccount.getCommonSiAccount();
		commonSiAccount.addListener(this);
		commonSiAccount.getRemoteDetail(SiAccountParamsHelper.getRemoteDetailParams(p_mi_id));
	}

	private void initView() {
		mContext = this;
		if(UserHelper.getInstance().getUserDTO()!=null)
			p_mi_id = UserHelper.getInstance().getUserDTO().getMiId();
		tvTitle.setText("异地就医查询");
		layout_middle = (RelativeLayout) findViewById(R.id.layout_middle);
		layout_middle.setOnClickListener(this);
		tv_remote_personcategory = (TextView) findViewById(R.id.tv_remote_personcategory);
		tv_remote_insurence = (TextView) findViewById(R.id.tv_remote_insurence);
		tv_remote_unit = (TextView) findViewById(R.id.tv_remote_unit);
		tv_remote_address = (TextView) findViewById(R.id.tv_remote_address);
		tv_remote_firsthospital = (TextView) findViewById(R.id.tv_remote_firsthospital);
		tv_remote_second = (TextView) findViewById(R.id.tv_remote_second);
		tv_remote_third = (TextView) findViewById(R.id.tv_remote_third);
		tv_remote_forth = (TextView) findViewById(R.id.tv_remote_forth);
		tv_remote_province = (TextView) findViewById(R.id.tv_remote_province);
	}

	@Override
	public void onClick(View v) {
		// Only layout_middle uses this listener, so every click here opens the explanation screen.
		intent = new Intent(TotalRemoteInfoActivity.this, TotalCommonExplainActivity.class);
		intent.putExtra("jump_flag", TotalCommonExplainActivity.REMOTE_FLAG);
		startActivity(intent);
	}
	
	@Override
	public void finishCallBack(String tag, String code, Object obj,
			String... keys) {
		// Only a getRemoteDetail reply with code "0" fills the fields; any other reply leaves the
		// text from the layout.
		if("getRemoteDetail".equals(tag)&&"0".equals(code)){
			AllopatryTreatDTO allopatryTreatDTO = (AllopatryTreatDTO)obj;
			JsonUtil.objectToJson(allopatryTreatDTO);
				showData(allopatryTreatDTO);
		}
	}
	
	private void showData(AllopatryTreatDTO allopatryTreatDTO){
		// Each value goes through StringUtils.replaceDefaultString before it is shown.
		tv_remote_personcategory.setText(StringUtils.replaceDefaultString(allopatryTreatDTO.getMember_type()));
		tv_remote_insurence.setText(StringUtils.replaceDefaultString(allopatryTreatDTO.getInsure_type()));
		tv_remote_unit.setText(StringUtils.replaceDefaultString(allopatryTreatDTO.getWork_station()));
		tv_remote_address.setText(StringUtils.replaceDefaultString(allopatryTreatDTO.getAllopatry_addr()));
		tv_remote_firsthospital.setText(StringUtils.replaceDefaultString(allopatryTreatDTO.getFirst_hosp()));
		tv_remote_second.setText(StringUtils.replaceDefaultString(allopatryTreatDTO.getSecond_hosp()));
		tv_remote_third.setText(StringUtils.replaceDefaultString(allopatryTreatDTO.getThird_hosp()));
		tv_remote_forth.setText(StringUtils.replaceDefaultString(allopatryTreatDTO.getFourth_hosp()));
		// An empty flag leaves the province field unchanged. The value "1" shows 省内, any other
		// integer shows 省外, and text that is not a number makes Integer.parseInt throw
		// NumberFormatException.
		if(!TextUtils.isEmpty(allopatryTreatDTO.getProvince_in_out() )){
			if(Integer.parseInt(allopatryTreatDTO.getProvince_in_out() )==1){
				tv_remote_province.setText("省内");
			}else{
				tv_remote_province.setText("省外");
			}
		}
	}

}
