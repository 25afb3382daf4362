/*
 * Looks up the state of a social security card application for an ID number the user types. A tap
 * on search checks the input and posts the request through CommonHandle. finishCallBack shows the
 * result in the list or as a toast, and counts repeated service errors in errCount to change the
 * message. Clearing the text box swaps in a fresh, empty adapter.
 */
package com.valrevan.ebao.hall.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.handle.CommonHandle;
import cn.valrevan.app.handle.HandleConfig;
import cn.valrevan.app.handle.HandleParamsHelper;
import cn.valrevan.app.volley.CodeConst;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.hall.adapter.ProgressQueryListAdapter;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.ebao.util.ValidateUtils;
import com.valrevan.ebao123.std.bussiness.dto.SiCardStateQueryDTO;

public class ProgressQueryActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView listview;
	private ProgressQueryListAdapter adapter;
	private Button btnSearch;
	private EditText etSearch;
	/**
	 * Number of service errors since the last success; it decides when the hotline message
	 * replaces the retry message.
	 */
	private int errCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hall_progress_query);
		initView();
	}

	private void initView() {
		tvTitle.setText("社保卡进度查询");
		listview = (ListView) findViewById(R.id.listView);
		adapter = new ProgressQueryListAdapter(this);
		listview.setAdapter(adapter);
		btnSearch = (Button) findViewById(R.id.btn_search);
		etSearch = (EditText) findViewById(R.id.et_search);

		btnSearch.setOnClickListener(this);

		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Emptying the box replaces the adapter with a new one instead of clearing the old
				// one, so the earlier result disappears.
				if (TextUtils.isEmpty(etSearch.getText().toString())) {

					adapter = new ProgressQueryListAdapter(ProgressQueryActivity.this);
					listview.setAdapter(adapter);
					
				}

			}
		});
	}

	private void sendRequest(String id) {
		ComrequestParams mParams = HandleParamsHelper
				.getQuerySiCardStateParams(id);
		// The listener is added before each post so the reply reaches finishCallBack.
		CommonHandle.getCommonHandle().addListener(this);
		CommonHandle.getCommonHandle().postRequest(mParams,
				HandleConfig.QUERY_SICARD_STATE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			String strSearch = etSearch.getText().toString().trim();
			if (TextUtils.isEmpty(strSearch)) {
				ToastUtils.makeText(this, "请输入证件号");
			} else if (!ValidateUtils.checkIdCard(strSearch)) {
				ToastUtils.makeText(this, "请输入正确的证件号");

			} else {
				sendRequest(strSearch);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void finishCallBack(String tag, String code, Object obj,
			String... keys) {
		if (HandleConfig.QUERY_SICARD_STATE.equals(tag)) {
			if ("0".equals(code)) {
				// A success resets the count, so only errors in a row lead to the hotline message.
				errCount=0;
				SiCardStateQueryDTO mSiCardStateQueryDTO = (SiCardStateQueryDTO) obj;
				// A success without a card number means nothing matched the ID.
				if (TextUtils.isEmpty(mSiCardStateQueryDTO.getSiCardNo())) {
					ToastUtils.makeText(this, "未找到符合条件的结果");
				} else {
					adapter.setListData(mSiCardStateQueryDTO);
				}
			} else if (CodeConst.BIZ_QUERY_SI_CARD_STATE_ERROR.equals(code)) {
				// The first three such errors ask the user to retry and raise the count to 3; from
				// the fourth on, the hotline message is shown. Other non-zero codes show nothing
				// at all.
				if (errCount >= 3) {
					ToastUtils.makeText(this,
							"数据查询失败，请拨打12333咨询社保客服");
				} else {
					errCount++;
					ToastUtils.makeText(this,
							"数据查询失败，请稍候再试");
				}
			}

		}
	}
}
