/*
 * Shows one complaint read-only, filling the screen from a server reply. onCreate inflates the
 * layout and binds every view before it posts a detail request. The request carries the complaint
 * id from the intent extra "id" and the logged-in user's id. The reply arrives in finishCallBack,
 * which hands the ComplaintDetailDTO to setViewData only when the tag matches and the code is "0".
 * The personal-info block is revealed only for records whose anmFlag is exactly "0".
 */
package com.valrevan.ebao.hall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.handle.CommonHandle;
import cn.valrevan.app.handle.HandleConfig;
import cn.valrevan.app.handle.HandleParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.DateUtils;
import com.valrevan.ebao.util.StringUtils;
import com.valrevan.ebao123.std.bussiness.dto.ComplaintDetailDTO;

public class ComplainReportDetailActivity extends BaseActivity {

	private TextView tvUserName, tvUserPhone, tvUserId;
	private TextView tvEntName, tvEntMan, tvEntTel, tvEntAddr, tvComplainId,
			tvDate;
	private TextView tvFactDesc, tvComplainReqDesc;
	private TextView tvAnmFlag, tvTeamFlag;

	private LinearLayout layoutBaseInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hall_total_complain_detail);
		initView();
		// The request must go out after initView, because the reply writes straight into the views
		// bound there; an intent without an "id" extra passes null as the complaint id.
		sendRequest(getIntent().getStringExtra("id"));
	}

	private void initView() {
		tvTitle.setText("投诉详情");

		layoutBaseInfo = (LinearLayout) findViewById(R.id.layout_base_info);

		tvUserName = (TextView) findViewById(R.id.tv_complain_name);
		tvUserPhone = (TextView) findViewById(R.id.tv_complain_phone);
		tvUserId = (TextView) findViewById(R.id.tv_complain_userid);
		tvEntName = (TextView) findViewById(R.id.tv_complain_entname);
		tvEntMan = (TextView) findViewById(R.id.tv_complain_entman);
		tvEntTel = (TextView) findViewById(R.id.tv_complain_tel);
		tvEntAddr = (TextView) findViewById(R.id.tv_complain_entaddr);
		tvDate = (TextView) findViewById(R.id.tv_complain_date);
		tvComplainId = (TextView) findViewById(R.id.tv_complain_id);
		tvFactDesc = (TextView) findViewById(R.id.tv_complain_factdesc);
		tvComplainReqDesc = (TextView) findViewById(R.id.tv_complain_reqDesc);
		tvAnmFlag = (TextView) findViewById(R.id.tv_complain_anmflag);
		tvTeamFlag = (TextView) findViewById(R.id.tv_complain_teamflag);
	}

	/**
	 * 发送访问服务器请求
	 */
	private void sendRequest(String bcId) {
		// 发送消息
		CommonHandle mCommonHandle = CommonHandle.getCommonHandle();
		ComrequestParams mParams = HandleParamsHelper.getComplaintDetailParams(
				UserHelper.getInstance().getUserDTO().getId(), bcId);
		// The listener is registered before posting so the reply is delivered back to
		// finishCallBack on this activity.
		mCommonHandle.addListener(this);
		mCommonHandle
				.postRequest(mParams, HandleConfig.GET_COMPLAINT_DETAIL);
	}

	// 业务请求接口回调
	@Override
	public void finishCallBack(String tag, String code, Object obj,
			String... keys) {
		if (HandleConfig.GET_COMPLAINT_DETAIL.equals(tag)) {
			// Any code other than "0" is ignored, so the screen keeps the layout's initial text
			// and no message is shown.
			if ("0".equals(code)) {
				setViewData((ComplaintDetailDTO) obj);
			}
		}
	}

	private void setViewData(ComplaintDetailDTO dto) {
		tvEntName.setText(StringUtils.replaceDefaultString(dto.getEntName()));
		tvEntMan.setText(StringUtils
				.replaceDefaultString(dto.getEntChrgMan()));
		tvEntTel.setText(StringUtils.replaceDefaultString(dto.getEntPhone()));
		tvEntAddr.setText(StringUtils.replaceDefaultString(dto.getEntAddr()));
		// The date is formatted first and the default-string substitution is applied to the
		// formatted result, not to the raw value.
		tvDate.setText(StringUtils.replaceDefaultString(DateUtils
				.formatToString(dto.getCdate())));

		tvComplainId
				.setText(StringUtils.replaceDefaultString(dto.getRetCode()));
		tvFactDesc.setText(StringUtils.replaceDefaultString(dto.getFactDesc()));
		tvComplainReqDesc.setText(StringUtils.replaceDefaultString(dto
				.getReqDesc()));

		// Only the exact string "1" shows 是; null, "0" or any other value shows 否.
		tvAnmFlag.setText("1".equals(dto.getAnmFlag()) ? "是" : "否");
		tvTeamFlag.setText("1".equals(dto.getTeamFlag()) ? "是" : "否");

		// The check is for exactly "0", so a null or unexpected anmFlag leaves layoutBaseInfo in
		// the visibility the layout gives it.
		if ("0".equals(dto.getAnmFlag())) {
			layoutBaseInfo.setVisibility(View.VISIBLE);

			// Unlike the fields above, these three values are set without replaceDefaultString.
			tvUserName.setText(dto.getpName());
			tvUserId.setText(dto.getpIdNo());
			tvUserPhone.setText(dto.getPhone());

		}
	}
}
