/*
 * Shows a member's pension account summary and the pension records for a year, and opens the
 * details of a chosen month. onCreate wires the views, registers with CommonSiAccount and requests
 * with an empty year; the year picker repeats the request for the year chosen. finishCallBack
 * passes a successful reply to setViewData, which fills the summary and the list, and then picks
 * the tip for the empty list from the status text.
 */
package com.valrevan.ebao.hall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.siaccount.CommonSiAccount;
import cn.valrevan.app.siaccount.SiAccountParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.hall.adapter.PensionListAdapter;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.NumberUtils;
import com.valrevan.ebao.util.StringUtils;
import com.valrevan.ebao.view.YearsPicker;
import com.valrevan.ebao123.std.pension.dto.PensionListDTO;

public class OldPensionGetQueryActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener, YearsPicker.OnYearsSelectedListener {

	private TextView tvTotal, tvBalance, tvYears, tvStatus;
	private Button btnAuthentication;
	private PensionListAdapter adapter;
	private ListView listview;
	private YearsPicker picker;
	ComrequestParams accountParams;
	/**
	 * Text given to the empty view. It stays "" unless a successful reply has set it.
	 */
	String strTip ="";
	CommonSiAccount account = CommonSiAccount.getCommonSiAccount();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pensionquery);
		initView();
		// The empty year goes straight into the request parameters; the reply's year then
		// positions the picker.
		onYearsSelected("");
	}

	private void initView() {
		tvTitle.setText(R.string.pension_query);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setImageResource(R.drawable.titlebar_icon_date);
		btnRight.setOnClickListener(this);
		btnLeft.setOnClickListener(this);
		tvYears = (TextView) findViewById(R.id.tv_accumulative_years);
		tvTotal = (TextView) findViewById(R.id.tv_total_personal_account);
		tvBalance = (TextView) findViewById(R.id.tv_pension_account_balance);
		tvStatus = (TextView) findViewById(R.id.tv_pension_status_value);
		btnAuthentication = (Button) findViewById(R.id.img_authentication);
		btnAuthentication.setOnClickListener(this);
		listview = (ListView) findViewById(R.id.listview);

		listview.setOnItemClickListener(this);
		adapter = new PensionListAdapter(this, null);
		listview.setAdapter(adapter);
		picker = new YearsPicker(this, this);
		
		account.addListener(this);

	}

	private void setViewData(PensionListDTO obj) {
		if (!TextUtils.isEmpty(obj.getMonths())
				&& !obj.getMonths().equals("0")) {
			// Integer.valueOf needs a numeric string here. For example, 27 months shows as 2年3个月,
			// since 27/12 is 2 and 27%12 is 3.
			int month = Integer.valueOf(obj.getMonths());
			String monthStr = month / 12 + "年" + month % 12 + "个月";
			tvYears.setText(monthStr);
		} else {
			tvYears.setText("--");
		}
		tvTotal.setText(NumberUtils.double2(obj.getAll_money()));
		tvBalance.setText(NumberUtils.double2(obj.getSurplus_money()));
		tvStatus.setText(StringUtils.replaceDefaultString(obj.getStat()));
		// Only a show flag of "1" reveals the authentication button, which opens
		// SurvivalRecActivity.
		if ("1".equals(obj.getShow_flag())) {
			btnAuthentication.setVisibility(View.VISIBLE);
		} else {
			btnAuthentication.setVisibility(View.GONE);
		}
		adapter.setListData(obj);
		picker.setCurrentYearPosition(obj.getYear());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, PensionDetailsActivity.class);
		// The month is read from the tag stored on the row view under R.id.pension_month. It is
		// passed as the MONTH extra, which PensionDetailsActivity reformats for its own request.
		intent.putExtra("MONTH", (String) view.getTag(R.id.pension_month));
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			// The picker's popup is dismissed before the activity finishes, so the popup is not
			// left open on a closing screen.
			picker.dismissPopupWindow();
			finish();
			break;
		case R.id.rightBtn:
			picker.showPopupWindow(v);
			break;
		case R.id.img_authentication:
			startActivity(new Intent(this, SurvivalRecActivity.class));
			break;

		default:
			break;
		}
	}

	@Override
	public void onYearsSelected(String item) {
		accountParams = SiAccountParamsHelper.getOldPensionListParams(UserHelper
				.getInstance().getUserDTO().getMiId(), item);
		account.getOldPensionList(accountParams);
	}

	@Override
	public void finishCallBack(String tag, String code, Object obj,
			String... keys) {
		if ("getOldPensionList".equals(tag)) {
			if ("0".equals(code) && obj != null) {
				setViewData((PensionListDTO) obj);
				
				String flag =((PensionListDTO) obj).getStat();
				// The tip depends on the status: a pending review, a failed review, or any other
				// status, which reports that no records were found.
				if(flag.equals("待复审")){
					strTip = "您的养老金领取业务正在办理中，请等待";
				}else if(flag.equals("复审未通过")){
					strTip = "您的养老金领取业务复审未通过，请重新认证";
				}else{
					strTip = "很抱歉，未获取到您的养老金领取记录";
				}
			}
		}
		// The empty view is built only once, so it keeps the tip set before the first reply. Later
		// replies that change strTip do not update it.
		if(listview.getEmptyView() == null){
			emptyView = mEmptyView.getEmptyView(listview, strTip);
			listview.setEmptyView(emptyView);
		}
		
	}
	@Override
	public void onReLoadViewData() {
		// Resends the last parameters, so a retry repeats the same year.
		account.getOldPensionList(accountParams);
		super.onReLoadViewData();
	}
}
