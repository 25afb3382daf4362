/*
 * Lists maternity reimbursement records in a paged AutoListView backed by reimbItems. onCreate and
 * onReLoadViewData request the first page with offset "0" and status "0". onLoad requests the next
 * page with the current item count as offset and status "1". finishCallBack branches on keys[0]
 * with those same values: "0" replaces the list and "1" appends to it. It then reports the page
 * size to the list view and refreshes the adapter, which shares reimbItems.
 */
package com.valrevan.ebao.hall.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.valrevan.app.siaccount.CommonSiAccount;
import cn.valrevan.app.siaccount.SiAccountParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.hall.adapter.FamilyExpensesAdapter;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.Config;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao123.std.query.dto.MaternReimbDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭生育报销Activity
 * **/
public class FamilyExpensesActivity extends BaseActivity implements AutoListView.OnLoadListener {
	
	private FamilyExpensesAdapter expensesAdapter;
	private AutoListView family_expenses_listview;
	/**
	 * The adapter holds this same list, so it is only ever cleared or appended to, never
	 * reassigned.
	 */
	private List<MaternReimbDTO.MaternReimbItem> reimbItems=new ArrayList<MaternReimbDTO.MaternReimbItem>();
	private CommonSiAccount commonSiAccount;
	/**
	 * Never changed, so refresh requests always start from offset "0".
	 */
	private String recordStart="0";
	/**
	 * Stays null when no user is logged in, and null is passed into the request parameters.
	 */
	private String p_mi_id;
	private View emptyView;
	private Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_expenses);
		setTitle("生育报销查询");
		initView();
		loadData(recordStart, "0");
	}
	
	private void initView() {
		mContext=this;
		if (UserHelper.getInstance().getUserDTO()!=null){
			p_mi_id= UserHelper.getInstance().getUserDTO().getMiId();
		}
		family_expenses_listview=(AutoListView)findViewById(R.id.family_expenses_listview);
		family_expenses_listview.setOnLoadListener(this);
		family_expenses_listview.setHeaderVisible(false);
		family_expenses_listview.setPageSize(Config.DEFAULT_PAGE_COUNT);
		
		emptyView = mEmptyView.getEmptyView(family_expenses_listview,"");
		// The default empty placeholder is hidden until the first reply, so it does not flash
		// before any data arrives.
		findViewById(android.R.id.empty).setVisibility(View.GONE);
		family_expenses_listview.setEmptyView(emptyView);
		expensesAdapter=new FamilyExpensesAdapter(mContext, reimbItems); 
		family_expenses_listview.setAdapter(expensesAdapter);
	}
	
	/**
	 * 加载数据
	 * recordstart :0，表示刷新， >0,表示加载更多
	 * status: 0表示刷新
	 */
	private void loadData(String recordStart,String status) {
		commonSiAccount=CommonSiAccount.getCommonSiAccount();
		commonSiAccount.addListener(this);
		commonSiAccount.getFamilyExpensesDetail(SiAccountParamsHelper.getFamilyExpensesDetailParams(p_mi_id, recordStart, Config.DEFAULT_PAGE_COUNT+""),status);
	}
	
	@Override
	public void finishCallBack(String tag, String code, Object obj, String... keys) {
		if ("getFamilyExpenses".equals(tag)) {
			// The refresh indicator is stopped on every reply with this tag, whether it succeeded
			// or failed.
			family_expenses_listview.onRefreshComplete();
			if ("0".equals(code)) {
				MaternReimbDTO reimbDto = (MaternReimbDTO) obj;
				List<MaternReimbDTO.MaternReimbItem> reimbItem_list=reimbDto.getList();
				// A value other than "0" or "1" changes nothing in the list, but the page size is
				// still reported and the adapter is still notified.
				switch (keys[0]) {
				case "0":
					reimbItems.clear();
					if (reimbItem_list != null)
						reimbItems.addAll(reimbItem_list);
					break;
				case "1":
					family_expenses_listview.onLoadComplete();
					if (reimbItem_list != null)
						reimbItems.addAll(reimbItem_list);
					break;
				}
				// Only this page's count is reported, not the total; for example, an empty or null
				// page reports 0.
				if (reimbItem_list!=null&&reimbItem_list.size()>0){
					family_expenses_listview.setResultSize(reimbItem_list.size());
				}else{
					family_expenses_listview.setResultSize(0);
				}
				expensesAdapter.notifyDataSetChanged();
			} else {
				// A failed page ends the load-more state too, so paging can be tried again.
				family_expenses_listview.onLoadComplete();
			}
		}
		// Runs for every callback, whatever its tag or code, making the empty placeholder visible
		// again.
		findViewById(android.R.id.empty).setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoad() {
		// The offset is the number of items already loaded; for example, with 20 items the next
		// request starts at "20". With none loaded, the load-more state is simply ended.
		if (reimbItems!=null&&reimbItems.size()>0){
			loadData(reimbItems.size()+"", "1");
		}else{
			family_expenses_listview.onLoadComplete();
		}
	}

	@Override
	public void onReLoadViewData() {
		loadData(recordStart,"0");
		super.onReLoadViewData();
	}
	
}
