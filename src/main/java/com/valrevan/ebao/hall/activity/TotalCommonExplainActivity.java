/*
 * Shows a paged list of explanation documents for the category given by the "jump_flag" intent
 * extra, and opens a tapped document in SiDicHtmlActivity. onCreate reads the flag, sets a
 * matching title and asks CommonSiAccount for the first page. finishCallBack takes replies tagged
 * "getCommonExplain" and either replaces (refresh) or appends to (paging) explainDtos, the list
 * the adapter shows. onLoad asks for the next page with the current list size as the start offset,
 * so that list should change only through these callbacks or the offsets drift.
 */
package com.valrevan.ebao.hall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.valrevan.app.siaccount.CommonSiAccount;
import cn.valrevan.app.siaccount.SiAccountParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.convenient.activity.SiDicHtmlActivity;
import com.valrevan.ebao.hall.adapter.CommonExplainAdapter;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.util.Config;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao123.std.docssother.DocSsOtherDTO;

import java.util.ArrayList;
import java.util.List;

public class TotalCommonExplainActivity extends BaseActivity implements AdapterView.OnItemClickListener, AutoListView.OnLoadListener {

	/**
	 * onCreate has no title branch for this value, so no setTitle call is made for it.
	 */
	public final static int ORGANIZATION_FLAG = 1;
	/**
	 * 转外就医查询
	 */
	public final static int TREATMENT_FLAG = 2;
	/**
	 * 异地就医查询
	 */
	public final static int REMOTE_FLAG = 3;
	/**
	 * 慢性病范围及药品说明
	 */
	public final static int DISEASE_FLAG = 4;

	private Context mContext;

	private List<DocSsOtherDTO.DocSsOther> explainDtos = new ArrayList<DocSsOtherDTO.DocSsOther>();
	private CommonExplainAdapter explainAdapter;
	private AutoListView teatment_explain_listview;
	/**
	 * Stays "0": the first load and every reload start from the top.
	 */
	private String recordStart = "0";
	/**
	 * Sent to the server as the category id and passed on to the detail screen as doc_ot_type_id.
	 */
	private int jump_flag;
	private CommonSiAccount commonSiAccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_treament_explain);

		// A missing extra gives 0, which matches no branch below, so the title is left unset.
		jump_flag = getIntent().getIntExtra("jump_flag", 0);
		if (jump_flag == TREATMENT_FLAG) {
			setTitle("转外就医查询相关说明");
		} else if (jump_flag == REMOTE_FLAG) {
			setTitle("异地就医查询相关说明");
		} else if (jump_flag == DISEASE_FLAG) {
			setTitle("慢性病范围及药品说明");
		}

		initView();
		// Status "0" matches the refresh case of the keys[0] switch in finishCallBack; onLoad
		// passes "1" for the paging case.
		loadData(recordStart, "0");

	}

	@SuppressWarnings("deprecation")
	private void initView() {
		mContext = this;
		teatment_explain_listview = (AutoListView) findViewById(R.id.treatment_explain_listview);
		teatment_explain_listview.setOnItemClickListener(this);
		teatment_explain_listview.setOnLoadListener(this);

		teatment_explain_listview.setHeaderVisible(false);
		teatment_explain_listview.setPageSize(Config.DEFAULT_PAGE_COUNT);

		// The empty view gets blank text, and the layout's own empty view stays hidden until
		// finishCallBack shows it after the first reply.
		emptyView = mEmptyView.getEmptyView(teatment_explain_listview, "");
		this.findViewById(android.R.id.empty).setVisibility(View.GONE);
		teatment_explain_listview.setEmptyView(emptyView);

		explainAdapter = new CommonExplainAdapter(mContext, explainDtos);
		teatment_explain_listview.setAdapter(explainAdapter);

	}

	private void loadData(String recordStart, String status) {

		commonSiAccount = CommonSiAccount.getCommonSiAccount();
		// The listener is added again on every request, both first page and later pages.
		commonSiAccount.addListener(this);
		commonSiAccount.getCommonExplainDetail(
				SiAccountParamsHelper.getCommonExplainParams(jump_flag + "", recordStart, Config.DEFAULT_PAGE_COUNT + ""), status);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(mContext, SiDicHtmlActivity.class);
		intent.putExtra("docSsId", explainDtos.get(position).getDoc_ss_id());
		// The string "treatment_query" goes out as jump_flag, while the numeric category travels
		// as doc_ot_type_id.
		intent.putExtra("jump_flag", "treatment_query");
		intent.putExtra("doc_ot_type_id", jump_flag);
		intent.putExtra("isShare", false);
		mContext.startActivity(intent);
	}

	@Override
	public void finishCallBack(String tag, String code, Object obj, String... keys) {

		if ("getCommonExplain".equals(tag)) {

			// Stops the refresh indicator on every reply with this tag, whether it succeeded or
			// failed.
			teatment_explain_listview.onRefreshComplete();
			if ("0".equals(code)) {
				DocSsOtherDTO explainDto = (DocSsOtherDTO) obj;
				List<DocSsOtherDTO.DocSsOther> currentDtos = explainDto.getList();
				// Only "0" and "1" are handled; any other status updates neither the list nor the
				// load-more state.
				switch (keys[0]) {
				case "0": // 刷新
					explainDtos.clear();
					if (currentDtos != null) {
						explainDtos.addAll(currentDtos);
					}
					break;
				case "1": // 下次翻页
					// Of the successful replies, only paging loads end the load-more state.
					teatment_explain_listview.onLoadComplete();
					if (currentDtos != null) {
						explainDtos.addAll(currentDtos);
					}
					break;
				}

				// Reports how many items this page brought, not the total; a null or empty page
				// reports 0.
				if (currentDtos != null && currentDtos.size() > 0) {
					teatment_explain_listview.setResultSize(currentDtos.size());
				} else {
					teatment_explain_listview.setResultSize(0);
				}
				explainAdapter.notifyDataSetChanged();
			} else {
				// A failed page ends the load-more state too, so paging can be tried again.
				teatment_explain_listview.onLoadComplete();
			}
		}
		// Runs for every callback, whatever its tag, so the layout's empty view is shown after any
		// reply.
		this.findViewById(android.R.id.empty).setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoad() {
		// With 20 items already loaded, the next request starts at offset "20"; with none there is
		// nothing to page from, so the load-more state is ended at once.
		if (explainDtos != null && explainDtos.size() > 0) {
			loadData(explainDtos.size() + "", "1");
		} else {
			teatment_explain_listview.onLoadComplete();
		}
	}

	@Override
	public void onReLoadViewData() {
		// Restarts at offset 0 as a refresh, so a successful reply clears the list before
		// refilling it.
		loadData(recordStart, "0");
		super.onReLoadViewData();
	}
}
