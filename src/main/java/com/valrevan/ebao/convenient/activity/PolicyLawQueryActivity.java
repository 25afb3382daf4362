/*
 * Shows a paged list of knowledge-base documents of type FILETYPE1 and opens a tapped one in
 * SiDicHtmlActivity. onCreate reads the intent flag, registers this activity with the shared
 * SiKnowledge instance, sets up the list and requests the first page at offset 0. Each request
 * records in touchEventState whether its result should replace the list (0) or be appended to it
 * (1), and finishCallBack reads that flag when the result arrives. The docs list supplies both the
 * next paging offset and the document for item clicks.
 */
package com.valrevan.ebao.convenient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.siknowledge.CommonSiKnowledge;
import cn.valrevan.app.siknowledge.SiKnowledge;
import cn.valrevan.app.siknowledge.SiKnowledgeParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.convenient.adapter.PolicyLawAdapter;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.util.Config;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao123.std.docss.dto.DocSsListDTO;

import java.util.ArrayList;

public class PolicyLawQueryActivity extends BaseActivity implements
		AutoListView.OnLoadListener, AdapterView.OnItemClickListener{
	public static final String INTENT_FLAG = "siDic";
	public static final String INTENT_POLICY_LAW = "policyLaw"; // 政策法规
	/**
	 * Holds the INTENT_FLAG extra, or null when the intent lacks it; the equals calls are made on
	 * the constant, so null is tolerated.
	 */
	private String type = ""; // 字典或政策法规标识
	private SiKnowledge mKnowledge;
	
	private AutoListView mListView;
	private PolicyLawAdapter mAdapter;

	private ArrayList<String> mDocLabels = new ArrayList<String>();// 标签分类Id	
	private ArrayList<DocSsListDTO.Doc> docs = new ArrayList<DocSsListDTO.Doc>();
	/**
	 * Set by searchPolicyLaw before each request and read in finishCallBack to choose between
	 * replacing and appending.
	 */
	private int touchEventState;// 上拉 下拉
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_policy_law_query);
		
		getIntentFlag();
		initManager();
		initView();
		searchPolicyLaw(0, 0);
	}
	
	private void getIntentFlag() {
		Intent mIntent = getIntent();
		if (null != mIntent) {
			type = mIntent.getStringExtra(PolicyLawQueryActivity.INTENT_FLAG);
		}
	}
	
	private void initManager() {
		mKnowledge = CommonSiKnowledge.getCommonSiKnowledge();
		mKnowledge.addListener(this);
	}
	
	private void initView() {
		if (PolicyLawQueryActivity.INTENT_POLICY_LAW.equals(type)) {
			setTitle("政策法规");
		}
		mListView = (AutoListView) findViewById(R.id.policy_law_content_listview);
		mListView.setPageSize(Config.DEFAULT_PAGE_COUNT);
		mListView.setResultSize(0);
		mListView.setHeaderVisible(false);
		mListView.setOnLoadListener(this);
		mListView.setOnItemClickListener(this);
		mAdapter = new PolicyLawAdapter(this);
		mListView.setAdapter(mAdapter);
	}
	
	private ComrequestParams mComrequestParams;
	/**
	 * Sends one page request of Config.DEFAULT_PAGE_COUNT records starting at offset start, and
	 * the result arrives later in finishCallBack. The params are kept so onReLoadViewData can
	 * resend the same request.
	 */
	private void searchPolicyLaw(int start,int state) {
		touchEventState=state;
		mDocLabels.clear();
		if (PolicyLawQueryActivity.INTENT_POLICY_LAW.equals(type)) {
			mDocLabels.add("FILETYPE1");
		}
		mComrequestParams = SiKnowledgeParamsHelper
				.getSearchSiKnowledgeListParams("", "MIC239800",
						new String[]{"FILETYPE1"}, start + "",
						Config.DEFAULT_PAGE_COUNT + "");
		mKnowledge.searchSiKnowledgeList(mComrequestParams);
	}

	
	@Override
	public void onLoad() {
		if (docs != null && docs.size() > 0) {
			searchPolicyLaw(docs.size(), 1);
		} else {
			mListView.onLoadComplete();
		}
	}
	
	@Override
	public void finishCallBack(String tag, String code, Object obj,
			String... keys) {
		// Only a successful search result changes the list; a failed one only ends the loading
		// state. Any other callback still reaches the empty-view handling below.
		if("searchSiKnowledgeList".equals(tag)&&"0".equals(code)) {
			DocSsListDTO data = (DocSsListDTO) obj;
			// On refresh, docs is cleared before the new page is copied, so earlier rows are
			// dropped, and an empty page gives the adapter a fresh empty list.
			if(touchEventState==0) {
				mListView.onRefreshComplete();
				docs.clear();
				if (data.getDoclist() != null && data.getDoclist().size() > 0) {
					docs.addAll(data.getDoclist());
					mAdapter.setData(docs);
					mListView.setResultSize(data.getDoclist().size());
				} else {
					mAdapter.setData(new ArrayList<DocSsListDTO.Doc>());
					mListView.setResultSize(0);
				}
			} else if(touchEventState==1) {
				mListView.onLoadComplete();
				if (data.getDoclist() != null&&data.getDoclist().size()>0) {
					docs.addAll(data.getDoclist());
					mAdapter.setData(docs);
					mListView.setResultSize(data.getDoclist().size());
				}
			}	
		} else if ("searchSiKnowledgeList".equals(tag)) {
			mListView.onRefreshComplete();
			mListView.onLoadComplete();
		}
		// The empty view is built on the first callback, and later callbacks only switch its
		// state.
		if (mListView.getEmptyView() == null) {
			emptyView=mEmptyView.getEmptyView(mListView, "抱歉！暂无数据信息哦");
			mListView.setEmptyView(emptyView);
		} else {
			mEmptyView.changeViewState(false);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent mIntent = new Intent(this, SiDicHtmlActivity.class);
		// position indexes docs, the same list that is handed to the adapter.
		mIntent.putExtra("docSsId", docs.get(position).getDocSsId());
		mIntent.putExtra("share_content", docs.get(position).getTitle());
		startActivity(mIntent);
	}
	
	@Override
	public void onReLoadViewData() {
		// Resends the last stored request with its original offset, and touchEventState is still
		// the one from that request.
		mKnowledge.searchSiKnowledgeList(mComrequestParams);
		super.onReLoadViewData();
	}
}
