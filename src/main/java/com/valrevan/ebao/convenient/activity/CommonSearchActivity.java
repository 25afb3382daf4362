/*
 * Base search screen with paging. onCreate wires the search title, edit box and AutoListView with
 * an empty view, then loadData chooses between sendRequest and loadDataFromDataBase. Submitting a
 * keyword resets curPage to 0 and requests again, cancelling restores the default style, and
 * onLoad moves to the next page; sendRequest, setDefaultView and initView are empty hooks for
 * subclasses.
 */
package com.valrevan.ebao.convenient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.util.Config;
import com.valrevan.ebao.util.NetworkUtils;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.CommomSearchLayout;

/**
 * 简要描述：通用搜索页面
 *
 */
public class CommonSearchActivity extends BaseActivity implements View.OnFocusChangeListener, AutoListView.OnLoadListener {

	protected CommomSearchLayout layoutTitle;
	protected EditText mEditText;
	protected AutoListView listview;
	protected BaseAdapter adapter;
	protected BaseAdapter adapterSearch;

	/**
	 * Set back to true by onReLoadViewData, and never cleared here.
	 */
	protected boolean isFirstLoad = true;
	protected boolean isLoadFormDb;
	protected String searchStr;

	protected boolean isLoad = false;

	protected int curPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_search);
		layoutTitle = (CommomSearchLayout) findViewById(R.id.layout_search_title);
		mEditText = (EditText) findViewById(R.id.et_search);
		mEditText.clearFocus();
		mEditText.setOnFocusChangeListener(this);
		listview = (AutoListView) findViewById(R.id.listview);
		listview.setHeaderVisible(false);
		listview.setOnLoadListener(this);
		listview.setPageSize(Config.DEFAULT_PAGE_COUNT);
		emptyView = mEmptyView.getEmptyView(listview, "抱歉！暂无数据信息哦");
		listview.setEmptyView(emptyView);
		findViewById(android.R.id.empty).setVisibility(View.GONE);
		layoutTitle.setEditListenter(new CommomSearchLayout.OnEditFinishListener() {
			@Override
			public void onEditFinish(String keyword, boolean isCancel) {
				isSearch = true;
				// isLoad false marks a fresh search rather than paging.
				isLoad = false;
				if (isCancel) { // 取消
					initSearchStyle();
					setDefaultView();
				} else {
					searchStr = keyword;
					curPage = 0;
					sendRequest();
				}
			}

			@Override
			public void onClickEdit() {
				findViewById(android.R.id.empty).setVisibility(View.GONE);
				listview.setVisibility(View.GONE);
			}
		});
		initView();
		setAdapter();
		// While online, the list stays hidden until results arrive; offline it is shown for the
		// local data.
		if (NetworkUtils.isNetworkAvailable()) {
			listview.setVisibility(View.GONE);
		} else {
			listview.setVisibility(View.VISIBLE);
		}
		loadData();
	}

	protected void loadData() {
		// && binds tighter than ||. For example, when online with isLoadFormDb true and
		// isFirstLoad false, the database path is still taken. Once that path runs, isLoadFormDb
		// stays true.
		if (!NetworkUtils.isNetworkAvailable() || isLoadFormDb && !isFirstLoad) {
			isLoadFormDb = true;
			loadDataFromDataBase();
		} else {
			sendRequest();
		}
	}

	protected void initView() {
	}

	protected void setAdapter() {
		listview.setAdapter(adapter);
	}

	protected void sendRequest() {
	}

	protected void setDefaultView() {
	}

	protected void loadDataFromDataBase() {
		listview.onLoadComplete();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			mEditText.setVisibility(View.GONE);
			layoutTitle.setFocus();
			listview.setVisibility(View.GONE);
			curPage = 0;
			isLoad = false;
		}
	}

	public void initSearchStyle() {
		isSearch = false;
		searchStr = "";
		listview.setVisibility(View.VISIBLE);
		mEditText.setVisibility(View.VISIBLE);
		findViewById(android.R.id.empty).setVisibility(View.VISIBLE);
		layoutTitle.setDefaultMode(CommomSearchLayout.MODE_TEXT);
		if (mEmptyView != null) {
			mEmptyView.changeViewState(isSearch);
		}
	}

	/**
	 * 注释：加载下一页数据
	 */
	@Override
	public void onLoad() {
		// Marks paging and advances the zero-based page before loading.
		isLoad = true;
		curPage++;
		loadData();
	}

	@Override
	public void onReLoadViewData() {
		isFirstLoad = true;
		loadData();
	}

	@Override
	public void finishCallBack(String tag, String code, Object obj, String... keys) {
		// Shows the empty view after every callback, regardless of code.
		findViewById(android.R.id.empty).setVisibility(View.VISIBLE);
	}

}
