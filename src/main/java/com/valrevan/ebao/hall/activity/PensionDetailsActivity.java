/*
 * Shows the pension detail rows for one month passed in by the caller. initView builds the list
 * with a tip footer and sends the request straight away. finishCallBack hands a successful reply
 * to setViewData, which shows either the rows or the empty text.
 */
package com.valrevan.ebao.hall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.siaccount.CommonSiAccount;
import cn.valrevan.app.siaccount.SiAccountParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.hall.adapter.PensionDetailsAdapter;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.DateUtils;
import com.valrevan.ebao.view.TipView;
import com.valrevan.ebao123.std.pension.dto.PensionDetDTO;

public class PensionDetailsActivity extends BaseActivity {

	private PensionDetailsAdapter adapter;
	private LinearLayout layoutContent;
	private TextView tvEmpty;
	private ListView listview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pensionquery_details);
		initView();
	}
	
	private void initView() {
		tvTitle.setText(R.string.pension_query_detail);
		
		tvEmpty = (TextView) findViewById(R.id.empty);
		layoutContent = (LinearLayout) findViewById(R.id.layout_content);
		listview = (ListView) findViewById(R.id.listview);
		adapter = new PensionDetailsAdapter(this);
		TipView footer = new TipView(this, R.string.pension_tip);
		// The footer is added before setAdapter, which older platform versions require for
		// footers.
		listview.addFooterView(footer);
		listview.setAdapter(adapter);
		sendRequest();
	}
	
	private void setViewData(PensionDetDTO obj) {
		// An empty detail list hides the content and shows the empty text; the adapter then keeps
		// whatever data it already had.
		if (obj.getDet_list().size() < 1) {
			layoutContent.setVisibility(View.GONE);
			tvEmpty.setVisibility(View.VISIBLE);
		} else {
			layoutContent.setVisibility(View.VISIBLE);
			tvEmpty.setVisibility(View.GONE);
			adapter.setData(obj);
		}
	}
	
	private void sendRequest() {
		String month = getIntent().getStringExtra("MONTH");
		// The MONTH extra is reformatted to the yyyyMM pattern before it goes into the request.
		month = DateUtils.formatDate(month, "yyyyMM");
		ComrequestParams accountParams = SiAccountParamsHelper.getOldPensionDetailParams(UserHelper.getInstance().getUserDTO().getMiId(), month);
		CommonSiAccount account = CommonSiAccount.getCommonSiAccount();
		account.addListener(this);
		account.getOldPensionDetail(accountParams);
	}
	
	@Override
	public void finishCallBack(String tag, String code, Object obj,
			String... keys) {
		if ("getOldPensionDetail".equals(tag)) {
			// Failed replies and other tags leave the screen exactly as initView built it.
			if ("0".equals(code) && obj != null) {
				setViewData((PensionDetDTO) obj);
			}
		}
	}
}
