/*
 * Shows the state of the social security card's temporary loss report and leads into the report
 * flow. On each resume it reads the "result" boolean extra, which defaults to true. When the extra
 * is false it shows the failed state at once, then requests the card state. finishCallBack either
 * renders the returned state or, after a failed submission, shows only name, ID number and card
 * number with the failed state forced. changeViewState maps state codes to the result panel, the
 * report button and the explanatory text. A no-network response swaps the content for a
 * tap-to-retry message.
 */
package com.valrevan.ebao.hall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.handle.CommonHandle;
import cn.valrevan.app.handle.HandleConfig;
import cn.valrevan.app.handle.HandleParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.login.activity.CheckPasswordActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao123.std.bussiness.dto.SiCardStateDTO;

public class TotalSICardReportLossActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Set from the intent on every resume. It is true when the extra is absent and false after a
	 * failed submission.
	 */
	boolean result;
	private Button btnReport;
	private LinearLayout layoutResult;
	private LinearLayout sicard_report_lay;
	private TextView tvName;
	private TextView tvIdNo;
	private TextView tvSiCardNo;
	private TextView tvState;
	private TextView tvTime;
	private TextView tvExplain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sicard_report);
		initView();
	}

	private void initView() {
		tvTitle.setText("社保卡临时挂失");
		btnReport = (Button) findViewById(R.id.btn_report);
		btnReport.setOnClickListener(this);
		layoutResult = (LinearLayout) findViewById(R.id.layout_report_result);
		sicard_report_lay = (LinearLayout) findViewById(R.id.sicard_report_lay);

		tvName = (TextView) findViewById(R.id.tv_name);
		tvIdNo = (TextView) findViewById(R.id.tv_idNo);
		tvSiCardNo = (TextView) findViewById(R.id.tv_siCardNo);
		tvState = (TextView) findViewById(R.id.tv_state);
		tvTime = (TextView) findViewById(R.id.tv_time);
		tvExplain = (TextView) findViewById(R.id.tv_explain);
		emptyView = findViewById(R.id.empty);
	}

	/**
	 * Registers this activity on the shared handler before posting, so the GET_SICARD_STATE
	 * response reaches finishCallBack. The no-network retry tap reuses this method.
	 */
	private void sendReqGetSicardState() {
		ComrequestParams mParams = HandleParamsHelper
				.getSicardStateParams(UserHelper.getInstance().getUserDTO()
						.getMiId());
		CommonHandle.getCommonHandle().addListener(this);
		CommonHandle.getCommonHandle().postRequest(mParams,
				HandleConfig.GET_SICARD_STATE);
	}

	@Override
	public void onClick(View v) {
		// Only the report button is wired to this listener, so no id check is made; the empty view
		// has its own listener. Extra value 9 is passed to CheckPasswordActivity.
		Intent intent = new Intent(this, CheckPasswordActivity.class);
		intent.putExtra("com.valrevan.ebao.Extra", 9);
		startActivity(intent);
	}

	@Override
	public void finishCallBack(String tag, String code, Object obj,
			String... key) {
		if ("0".equals(code) && obj != null) {
			if (tag.equals(HandleConfig.GET_SICARD_STATE)) {
				// Example: with result false, the server's state is ignored, the identity fields
				// are filled, and "-1" is shown.
				if (result) {
					setViewData((SiCardStateDTO) obj);
				} else {
					tvName.setText(((SiCardStateDTO) obj).getName());
					tvIdNo.setText(((SiCardStateDTO) obj).getIdNo());
					tvSiCardNo.setText(((SiCardStateDTO) obj).getSiCardNo());
					changeViewState("-1");
				}
				emptyView.setVisibility(View.GONE);
			}
		} else if ("volley_not_net".equals(code)) {
			emptyView.setVisibility(View.VISIBLE);
			sicard_report_lay.setVisibility(View.GONE);
			((TextView) emptyView).setText(Html.fromHtml(getResources()
					.getString(R.string.no_net)));
			((TextView) emptyView).setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.common_network_failure, 0, 0);
			((TextView) emptyView).setLineSpacing(20f, 1.2f);
			// Retries the same request. A later success hides the empty view again.
			emptyView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					sendReqGetSicardState();
				}

			});
		}
	}

	private void setViewData(SiCardStateDTO obj) {
		tvName.setText(obj.getName());
		tvIdNo.setText(obj.getIdNo());
		tvSiCardNo.setText(obj.getSiCardNo());
		// The lockdate string takes the lock date and the unlock date as its two placeholders.
		tvTime.setText(String.format(
				getResources().getString(R.string.lockdate),
				obj.getLockDate(), obj.getUnlockDate()));
		changeViewState(obj.getState());
	}

	/**
	 * 改变当前状态：
	 * 
	 * 状态为空或为1时隐藏结果区域；2、挂失已受理，显示办理中；3、挂失成功，显示挂失时间；
	 * -1、提交失败，显示办理按钮
	 */
	private void changeViewState(String state) {
		// The empty view is hidden first, so any matched state shows content. For an empty state
		// or "1", the report button keeps whatever visibility it already had. An unknown code
		// changes nothing beyond hiding the empty view.
		TextView mEmptyText = (TextView) findViewById(R.id.empty);
		mEmptyText.setVisibility(View.GONE);
		if (TextUtils.isEmpty(state) || state.equals("1")) {

			layoutResult.setVisibility(View.GONE);
			sicard_report_lay.setVisibility(View.VISIBLE);
		} else if (state.equals("2")) {
			sicard_report_lay.setVisibility(View.VISIBLE);
			tvState.setText("挂失已受理，办理中");
			tvState.setTextColor(getResources().getColor(
					R.color.color_blue_009eef));
			layoutResult.setVisibility(View.VISIBLE);
			btnReport.setVisibility(View.GONE);
			tvTime.setVisibility(View.GONE);
			tvExplain.setText("说明：您可以拨打12333咨询社保客服，如急需办理此业务，请前往当地社保办事大厅进行办理。");
		} else if (state.equals("3")) {
			sicard_report_lay.setVisibility(View.VISIBLE);
			tvState.setText("挂失成功");
			tvState.setTextColor(getResources().getColor(
					R.color.color_green_92cb2d));
			btnReport.setVisibility(View.GONE);
			layoutResult.setVisibility(View.VISIBLE);
			tvTime.setVisibility(View.VISIBLE);
			tvExplain.setText("说明：请在有效期内尽快到政务中心办事大厅办理新卡申领。");
		} else if (state.equals("-1")) {
			sicard_report_lay.setVisibility(View.VISIBLE);
			tvState.setText("数据提交失败，请稍候再试");
			tvState.setTextColor(getResources().getColor(
					R.color.color_red_e93636));
			btnReport.setVisibility(View.VISIBLE);
			layoutResult.setVisibility(View.VISIBLE);
			tvTime.setVisibility(View.GONE);
			tvExplain.setText("说明：您可以拨打12333咨询社保客服，也可以去当地社保办事大厅办理此业务。");
		}

	}

	@Override
	protected void onResume() {
		if (getIntent() != null) {
			result = getIntent().getBooleanExtra("result", true);
			// Applied before the request returns, so the failed panel appears immediately instead
			// of after the round trip.
			if (!result) {
				changeViewState("-1");
			}
		}
		// Requested on every resume, so the state refreshes when the user comes back from the
		// password screen.
		sendReqGetSicardState();
		super.onResume();
	}

}
