/*
 * Lists evaluations for the id passed as the "ent_id" extra, loading more pages through
 * AutoListView. Each request uses the adapter's current count as the offset and DEFAULT_PAGE_COUNT
 * as the page size. finishCallBack passes successful results to the adapter, then always installs
 * the empty view and ends the loading state.
 */
package com.valrevan.ebao.convenient.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.organization.CommonOrganization;
import cn.valrevan.app.organization.OrganizationConfig;
import cn.valrevan.app.organization.OrganizationParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.convenient.adapter.HospitalEvaluateAdapter;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.util.Config;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao123.std.organization.dto.TmEvStarColDTO;
import com.valrevan.ebao123.std.organization.dto.TmEvStarColListDTO;

import java.util.List;

public class HospitalEvaluateActivity extends BaseActivity implements
		AutoListView.OnLoadListener {

	private AutoListView listview;

	private HospitalEvaluateAdapter adapter;
	private String ent_id;
	private TextView tvCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hospital_evaluate);
		tvTitle.setText("医院评价");
		// Read before sendEvaluateRequest, which sends it as the entity id.
		ent_id = getIntent().getStringExtra("ent_id");
		initView();
		sendEvaluateRequest();
	}

	private void initView() {
		tvCount = (TextView) findViewById(R.id.tv_all_count);
		listview = (AutoListView) findViewById(R.id.listview);
		listview.setOnLoadListener(this);
		listview.setHeaderVisible(false);
		// The list's page size matches the size sent in each request.
		listview.setPageSize(Config.DEFAULT_PAGE_COUNT);
		adapter = new HospitalEvaluateAdapter(this);
		listview.setAdapter(adapter);
	}

	private void sendEvaluateRequest() {
		// The total in the header comes from the "count" extra on every request, not from the
		// server reply.
		tvCount.setText("全部评价("
				+ getIntent().getStringExtra("count") + ")");
		CommonOrganization mCommonOrganization = CommonOrganization.getCommonOrganization();
		// The offset is the rows the adapter already holds, e.g. 20 loaded rows send "20".
		ComrequestParams mParams = OrganizationParamsHelper
				.getHospitalEvaluateinfos(ent_id, adapter.getCount() + "",
						Config.DEFAULT_PAGE_COUNT + "");
		mCommonOrganization.addListener(this);
		mCommonOrganization.postRequest(mParams,
				OrganizationConfig.GET_HOSPITAL_EVALUATE_INFOS);
	}

	@Override
	public void finishCallBack(String tag, String code, Object obj,
			String... keys) {
		if ("0".equals(code)
				&& OrganizationConfig.GET_HOSPITAL_EVALUATE_INFOS.equals(tag)) {
			setEvaluateList((TmEvStarColListDTO) obj);
		}
		// Runs for every callback, success or not, so the loading state ends even on a failed
		// request.
		emptyView = mEmptyView.getEmptyView(listview, "暂无评价");
		listview.setEmptyView(emptyView);
		listview.onLoadComplete();
	}

	private void setEvaluateList(TmEvStarColListDTO obj) {
		List<TmEvStarColDTO> mList = obj.getList();
		adapter.setData(mList);
		// Reports the length of the page just received.
		listview.setResultSize(obj.getList().size());
	}

	@Override
	public void onLoad() {
		// Load-more reuses the same request, which continues from the adapter's count.
		sendEvaluateRequest();
	}

	@Override
	public void onReLoadViewData() {
		sendEvaluateRequest();
		super.onReLoadViewData();
	}
}
