/*
 * Lets the user pick one settlement statement for the current user and returns its clm_id to the
 * caller with RESULT_OK. The caller passes clm_date, ent and med_type, which fill the header, and
 * the first four characters of clm_date give the starting year. Choosing a year, at start-up or
 * from the YearsPicker popup opened by the right title button, sends a statements request through
 * CommonSiAbout. finishCallBack then replaces the list with the result. Each request fetches at
 * most recordCount records from offset 0, and this screen does no further paging.
 */
package com.valrevan.ebao.convenient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.siabout.CommonSiAbout;
import cn.valrevan.app.siabout.SiAboutParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.convenient.adapter.ClmListAdapter;
import com.valrevan.ebao.personal.common.PersonalUtil;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.DateUtils;
import com.valrevan.ebao.util.UIUtils;
import com.valrevan.ebao.view.YearsPicker;
import com.valrevan.ebao123.std.clmana.dto.ClmListDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 选择结算单
 */
public class SelectStatementListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, YearsPicker.OnYearsSelectedListener {
	private YearsPicker picker;
	private TextView select_current_year, select_diagnose_date,
			select_diagnose_hosp, select_diagnose_type;
	private LinearLayout select_top_lay;
	private ListView select_listView;
	private ClmListAdapter clmListAdapter;

	/**
	 * The current user's id, sent with every statements request.
	 */
	private String p_mi_id;
	private String clm_date, ent, med_type, current_year;

	private Context mContext;
	private CommonSiAbout mCommonSiAbout;

	/**
	 * Fixed paging values: every year's query starts at record 0 and asks for 20 records.
	 */
	private String recordStart = "0";
	private String recordCount = "20";

	private List<ClmListDTO.ClmDTO> listDTOs = new ArrayList<ClmListDTO.ClmDTO>();// 适配器数据
	private ComrequestParams mComrequestParams;
	private Intent mIntent;
	private String clm_id;// 结算单号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_statements);
		setTitle(R.string.select_statements);
		// The order matters. initView creates the views and picker that initData writes to, and
		// initData sets p_mi_id and mCommonSiAbout, which onYearsSelected needs to send the first
		// request.
		initView();
		initData();
		onYearsSelected(current_year);
	}

	private void initView() {
		mContext = this;
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setImageResource(R.drawable.titlebar_icon_date);
		btnRight.setOnClickListener(this);
		picker = new YearsPicker(this, this);
		select_diagnose_date = (TextView) findViewById(R.id.select_diagnose_date);
		select_diagnose_hosp = (TextView) findViewById(R.id.select_diagnose_hosp);
		select_diagnose_type = (TextView) findViewById(R.id.select_diagnose_type);
		select_current_year = (TextView) findViewById(R.id.select_current_year);
		select_listView = (ListView) findViewById(R.id.select_current_list);
		select_top_lay = (LinearLayout) findViewById(R.id.select_top_lay);
		clmListAdapter = new ClmListAdapter(mContext, listDTOs);
		select_listView.setAdapter(clmListAdapter);
		select_listView.setOnItemClickListener(this);
		select_top_lay.setOnClickListener(this);
	}

	private void initData() {
		p_mi_id = UserHelper.getInstance().getUserDTO().getMiId();
		clm_date = getIntent().getStringExtra("clm_date");
		ent = getIntent().getStringExtra("ent");
		med_type = getIntent().getStringExtra("med_type");
		// clm_date must be present and at least four characters long, or this throws.
		current_year = clm_date.substring(0, 4);
		select_diagnose_date.setText(clm_date);
		select_diagnose_hosp.setText(ent);
		PersonalUtil.setTreatTpyeStyle(mContext, select_diagnose_type);
		select_diagnose_type.setText(med_type);
		mCommonSiAbout = CommonSiAbout.getCommonSiAbout();
		mCommonSiAbout.addListener(this);
	}

	@Override
	public void finishCallBack(String tag, String code, Object obj,
			String... keys) {
		if ("statements_list".equals(tag)) {
			if ("0".equals(code)) {
				ClmListDTO clmListDTO = (ClmListDTO) obj;
				// The previous rows are cleared even when the new list is null, so the list then
				// shows empty.
				listDTOs.clear();
				if (clmListDTO.getList() != null) {
					listDTOs.addAll(clmListDTO.getList());
					// The year label and picker position follow the first record's clm_date, not
					// the year that was requested.
					if (clmListDTO.getList() != null
							&& clmListDTO.getList().size() > 0
							&& !TextUtils.isEmpty(clmListDTO.getList().get(0)
									.getClm_date())) {
						String year = DateUtils.formatToYear(clmListDTO
								.getList().get(0).getClm_date());
						picker.setCurrentYearPosition(clmListDTO.getList()
								.get(0).getClm_date());
						select_current_year.setText(year
								+ getString(R.string.statement_all_num));
					}
				}
				clmListAdapter.notifyDataSetChanged();
			} else if ("35102".equals(code)) {
				UIUtils.showToast(mContext, "查询结算单列表失败");
			}
		}
		// This runs on every callback and rebuilds the empty view each time.
		emptyView = mEmptyView.getEmptyView(select_listView, "本年度暂无结算单");
		select_listView.setEmptyView(emptyView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the top summary closes the screen without setting a result.
		case R.id.select_top_lay:
			finish();
			break;
		case R.id.rightBtn:
			picker.showPopupWindow(v);
			break;
		case R.id.leftBtn:
			picker.dismissPopupWindow();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mIntent = new Intent();
		// The chosen statement's id goes back in the result intent under clm_id.
		mIntent.putExtra("clm_id", listDTOs.get(position).getClm_id());
		setResult(RESULT_OK, mIntent);
		finish();
	}

	/**
	 * 选择年份回调
	 */
	@Override
	public void onYearsSelected(String year) {
		select_current_year.setText(year
				+ getString(R.string.statement_all_num));
		// Keeps the picker's highlighted entry in step with the queried year before the request is
		// sent.
		picker.setStatementsCurrentYearPosition(year);
		mComrequestParams = SiAboutParamsHelper.getStatementsListParams(p_mi_id,
				year, recordStart, recordCount);
		mCommonSiAbout.getStatementsList(mComrequestParams);
	}

	@Override
	public void onReLoadViewData() {
		// Resends the last year's request unchanged.
		mCommonSiAbout.getStatementsList(mComrequestParams);
		super.onReLoadViewData();
	}
}
