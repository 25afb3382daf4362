/*
 * Lists common-question documents of type FILETYPE3 inside the search screen from
 * CommonSearchActivity, whose flags isLoad, isSearch, curPage, isFirstLoad and isLoadFormDb drive
 * these hooks. sendRequest asks SiKnowledge for a page, and finishCallBack passes a successful
 * result to refreshList, which shows it and caches unfiltered pages in the local database. A
 * failed first load falls back to that cache. defaultList keeps the unfiltered rows so
 * setDefaultView can restore them without a new request, while curList is what the adapter shows.
 */
package com.valrevan.ebao.convenient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.siknowledge.CommonSiKnowledge;
import cn.valrevan.app.siknowledge.SiKnowledge;
import cn.valrevan.app.siknowledge.SiKnowledgeParamsHelper;
import cn.valrevan.app.sql.DBHelper;
import cn.valrevan.app.sql.greendao.Knowledge;

import com.valrevan.ebao.convenient.adapter.ProblemAdapter;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.util.Config;
import com.valrevan.ebao123.std.docss.dto.DocSsListDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题
 */
public class ProblemActivity extends CommonSearchActivity implements
		View.OnFocusChangeListener,AdapterView.OnItemClickListener{
	/**
	 * Unfiltered rows, filled from the first network page or from the database cache.
	 */
	private List<DocSsListDTO.Doc> defaultList;
	private List<DocSsListDTO.Doc> curList;

	@Override
	protected void initView() {
		layoutTitle.setTitle("常见问题");
		layoutTitle.setHint("请输入问题名称");
		mEditText.setHint("请输入问题名称");
		defaultList = new ArrayList<DocSsListDTO.Doc>();
		curList = new ArrayList<DocSsListDTO.Doc>();
	}

	@Override
	protected void setAdapter() {
		adapter = new ProblemAdapter(this, curList);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
	}

	@Override
	protected void sendRequest() {
		SiKnowledge mKnowledge = CommonSiKnowledge.getCommonSiKnowledge();
		mKnowledge.addListener(this);
		// The offset is the adapter's current count when loading more, and 0 for a fresh search.
		ComrequestParams mComrequestParams = SiKnowledgeParamsHelper
				.getSearchSiKnowledgeListParams(searchStr, "MIC239800",
						new String[] { "FILETYPE3" }, (isLoad ? adapter
								.getCount() : 0) + "", Config.DEFAULT_PAGE_COUNT
								+ "");
		mKnowledge.searchSiKnowledgeList(mComrequestParams);
	}
	
	@Override
	public void finishCallBack(String tag, String code, Object obj,
			String... keys) {
		super.finishCallBack(tag, code, obj, keys);
		if ("searchSiKnowledgeList".equals(tag)) {
			if ("0".equals(code)) {
				refreshList(obj);
				isFirstLoad = false;
			} else {
				// Only the first failed request switches to the database cache, and only once;
				// later failures empty the list instead.
				if (!isLoadFormDb && isFirstLoad) {
					isLoadFormDb = true;
					isFirstLoad = false;
					loadDataFromDataBase();
				} else {
					curList.clear();
					listview.setVisibility(View.VISIBLE);
					listview.setResultSize(0);	
					adapter.notifyDataSetChanged();
				}
			}
			listview.onLoadComplete();
		}
	}
	
	private void refreshList(Object obj) {
		List<DocSsListDTO.Doc> list = ((DocSsListDTO) obj).getDoclist();
		listview.setVisibility(View.VISIBLE);
		// A fresh search replaces curList, while a load-more appends to it.
		if (!isLoad) {
			curList.clear();
		}
		if (list != null) {
			curList.addAll(list);
			listview.setResultSize(list.size());
		} else {
			listview.setResultSize(0);
		}
		
		adapter.notifyDataSetChanged();
		// 缓存到数据库(默认数据，即模糊查询为空的列表)
		if (!isSearch && list != null && list.size() > 0) {
			if (curPage == 0) {
				defaultList.addAll(list);
			}
			List<Knowledge> knowledges = new ArrayList<Knowledge>();
			for (int i = 0; i < list.size(); i++) {
				DocSsListDTO.Doc doc = list.get(i);
				Knowledge problem = new Knowledge();
				problem.setDocSsId(doc.getDocSsId());
				problem.setDate(doc.getPubTime());
				problem.setTitle(doc.getTitle());
				problem.setDocLableId("FILETYPE3");
				
				// Labels are joined with ";", so ["a","b"] becomes "a;b". Null labels
				// leave the field unset.
				String labels = "";
				if (doc.getLabels() != null) {
					for (int j = 0; j < doc.getLabels().size(); j++) {
						labels += (j > 0 ? ";" : "") + doc.getLabels().get(j);
					}
					problem.setLabels(labels);
				}
				knowledges.add(problem);
			}
			DBHelper.getInstance(this).saveKnowledges(knowledges);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent mIntent = new Intent(this, SiDicHtmlActivity.class);
		// The document id is read from the row view's tag rather than from curList.
		mIntent.putExtra("docSsId", view.getTag(R.id.comment_view_tag).toString());
		mIntent.putExtra("share_content", curList.get(position).getTitle());
		startActivity(mIntent);
	}

	@Override
	protected void loadDataFromDataBase() {
		listview.setVisibility(View.VISIBLE);
		// Requires the layout to contain a view with id android.R.id.empty.
		findViewById(android.R.id.empty).setVisibility(View.VISIBLE);
		List<DocSsListDTO.Doc> list;
		// Reads the next cached page starting at the adapter's current count, so repeated calls
		// page through the cache.
		list = DBHelper
				.getInstance(this)
				.loadKnowledgeList(
						adapter.getCount(),
						Config.DEFAULT_PAGE_COUNT, "FILETYPE3");
		curList.addAll(list);
		defaultList.addAll(list);
		listview.setResultSize(list.size());
		adapter.notifyDataSetChanged();
		super.loadDataFromDataBase();
	}
	
	@Override
	protected void setDefaultView() {
		// With curPage set to 1, later refreshList calls no longer add to defaultList.
		curPage = 1;
		curList.clear();
		curList.addAll(defaultList);
		listview.setResultSize(defaultList.size());
		listview.setAdapter(adapter);	
	}
}
