/*
 * Lists medical payment records for the user held by UserHelper, with three totals, and lets the
 * user filter them by year and region through a full-screen pop-up. onCreate builds the views and
 * fills the filter with the current year and the two years before it, each holding the same region
 * entries. It then builds the pop-up and sends a first request with an empty year and region. Each
 * request goes through the shared CommonSiAccount with this activity as listener, and successful
 * replies reach loadViewData through finishCallBack. A filter choice stores its positions, sends a
 * new request and closes the pop-up; those positions are selected again whenever the pop-up
 * reopens.
 */
package com.valrevan.ebao.hall.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.siaccount.CommonSiAccount;
import cn.valrevan.app.siaccount.SiAccountParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.hall.adapter.CusMiPaymentAdapter;
import com.valrevan.ebao.model.ConditionType;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.Config;
import com.valrevan.ebao.util.DateUtils;
import com.valrevan.ebao.util.NumberUtils;
import com.valrevan.ebao.util.StringUtils;
import com.valrevan.ebao.view.FilterData;
import com.valrevan.ebao.view.SecondRelateView;
import com.valrevan.ebao.view.SecondRelateView.OnSelectListener;
import com.valrevan.ebao123.std.medbx.dto.MedBxListDTO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

public class TotalPayQueryActivity extends BaseActivity implements OnClickListener{
	ComrequestParams params;
	CommonSiAccount account;
	private CusMiPaymentAdapter adapter;
	private LinearLayout layouttop,layoutbottom;
	private ExpandableListView mListView;
	private TextView mtotal,mcashtotal,mpersontotal;
	private PopupWindow month_pop;
	private SecondRelateView relateView;
	//筛选弹窗中默认选中的位置
	private int gruop_position;
	private int children_position;
	private String cur_year;
	/**
	 * Becomes true after the first non-empty result; until then, loadViewData takes the default
	 * filter positions from the year in the result.
	 */
	private boolean isFirst = false;
	private int curYear;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mipayment_query);
		// The order matters: initView creates relateView, initLocData fills it, and
		// initPopupWindow places it inside the pop-up.
		initView();
		initLocData();
		initPopupWindow();
		// Empty year and region for the first load, so the selected positions come from the year
		// of the reply rather than from the user.
		onYearsSelected("", "");
	}

	private void initView(){
		
		relateView = new SecondRelateView(this);
		
		tvTitle.setText(R.string.index_medicare_reimbursement);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setImageResource(R.drawable.titlebar_icon_date);
		btnRight.setOnClickListener(this);
		layouttop = (LinearLayout)findViewById(R.id.si_detail_index);
		layoutbottom = (LinearLayout)findViewById(R.id.si_detail_total);
		mListView = (ExpandableListView)findViewById(R.id.mi_payment_lv);
		adapter = new CusMiPaymentAdapter(this);
		mListView.setAdapter(adapter);
		mtotal = (TextView)findViewById(R.id.tv_total);
		mcashtotal = (TextView)findViewById(R.id.tv_cashtotal);
		mpersontotal = (TextView)findViewById(R.id.tv_persontotal);
	}

	private void initPopupWindow() {
		RelativeLayout relativeLayout = new RelativeLayout(this);
		LayoutParams rl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		relativeLayout.addView(relateView,rl);
		// The container fills the whole pop-up, so a tap on the area around relateView closes it.
		relativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				month_pop.dismiss();
			}
		});
		relativeLayout.setBackgroundColor(getResources().getColor(R.color.popup_main_background));
		month_pop = new PopupWindow(relativeLayout, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		month_pop.setOutsideTouchable(true);
		month_pop.setFocusable(true);
		month_pop.setBackgroundDrawable(new BitmapDrawable());
		// The dismiss listener puts the window alpha back to 1.
		month_pop.setOnDismissListener(new poponDismissListener());
	}
	
	private void initLocData() {
		final ArrayList<ConditionType> groups = new ArrayList<ConditionType>();
		final SparseArray<List<ConditionType>> children = new SparseArray<List<ConditionType>>();
		Calendar calendar = Calendar.getInstance();
		// Adding zero years leaves the calendar unchanged, so curYear is the current year.
		calendar.add(Calendar.YEAR, 0);
		curYear = calendar.get(Calendar.YEAR);
		cur_year = curYear+"";
		
		// For a current year Y, the groups read Y, Y-1 and Y-2 in that order, at indices 0, 1 and
		// 2.
		ConditionType group = new ConditionType();
		group.setName(curYear+"");
		groups.add(group);
		
		group = new ConditionType();
		group.setName((curYear-1)+"");
		groups.add(group);
		
		group = new ConditionType();
		group.setName((curYear-2)+"");
		groups.add(group);
		
		// Each year index gets its own list from FilterData.getRegionMap(); the key becomes the
		// shown name and the value is what is sent as the region code. Order follows HashMap
		// iteration.
		List<ConditionType> tItem2 = new ArrayList<ConditionType>();
		HashMap<String, String> regionMap = FilterData.getRegionMap();// 存放地区
		setMapData(tItem2, regionMap);
		children.put(0, tItem2);
		
		List<ConditionType> tItem3 = new ArrayList<ConditionType>();
		HashMap<String, String> regionMap3 = FilterData.getRegionMap();// 存放地区
		setMapData(tItem3, regionMap3);
		children.put(1, tItem3);
		
		List<ConditionType> tItem4 = new ArrayList<ConditionType>();
		HashMap<String, String> regionMap4 = FilterData.getRegionMap();// 存放地区
		setMapData(tItem4, regionMap4);
		children.put(2, tItem4);
		
		relateView.setListData(groups, children);
		relateView.setOnSelectListener(new OnSelectListener() {
			@Override
			public void getValue(int gruop_position, int children_position, String value,String showText) {
				TotalPayQueryActivity.this.gruop_position = gruop_position;
				TotalPayQueryActivity.this.children_position = children_position;
				// The year group's name is sent as the date and the chosen region's value as xzqh.
				onRefresh(relateView, groups.get(gruop_position).getName(), value);
			}
		});
	}

	private void setMapData(List<ConditionType> tItem,
			HashMap<String, String> regionMap) {
		Set<Entry<String, String>> regionEntrySet = regionMap.entrySet();
		for (Entry<String, String> entry : regionEntrySet) {
			ConditionType citem = new ConditionType();
			citem.setName(entry.getKey());
			citem.setValue(entry.getValue());
			tItem.add(citem);
		}
	}
	
	private void loadViewData(MedBxListDTO obj){
		
		// An empty record list hides the header and total bars, but the adapter below is still
		// given the list.
		if(obj!=null&&obj.getAcc_bx_list().size()>0){
			mListView.setVisibility(View.VISIBLE);
			layouttop.setVisibility(View.VISIBLE);
			layoutbottom.setVisibility(View.VISIBLE);
			
			mtotal.setText(NumberUtils.doubleFormat2(obj.getAll_pay_sum()));
			mcashtotal.setText(NumberUtils.doubleFormat2(obj.getAll_pay_cashsum()));
			mpersontotal.setText(NumberUtils.doubleFormat2(obj.getAll_pay_personalsum()));
			
			// Runs once, on the first non-empty result. The year of the reply picks the group: the
			// current year gives 0, the previous year gives 1, and any other year gives 2; the
			// child is always 0. For example, a reply for Y-1 selects group 1, child 0.
			if(!isFirst){
				if((curYear+"").equals(StringUtils.replaceDefaultString(DateUtils.formatToYear(obj.getYear())))){
					gruop_position = 0;
					children_position = 0;
				}else if( (curYear-1+"").equals(StringUtils.replaceDefaultString(DateUtils.formatToYear(obj.getYear()))) ){
					gruop_position = 1;
					children_position = 0;
				}else{
					gruop_position = 2;
					children_position = 0;
				}
			}
			isFirst = true;
		}else {
			layouttop.setVisibility(View.GONE);
			layoutbottom.setVisibility(View.GONE);
		}
		adapter.refreshListData(obj.getAcc_bx_list());
		// The adapter is set again after the data changes so the expandable list rebuilds its
		// groups.
		mListView.setAdapter(adapter);
	}
	
	
	@Override
	public void finishCallBack(String tag, String code, Object obj,
			String... keys) {
		// Only a getMiBXList reply with code "0" and a non-null object updates the screen; other
		// replies leave the views as they are.
		if("getMiBXList".equals(tag)&&"0".equals(code)&&obj!=null){
			loadViewData((MedBxListDTO)obj);
		}
		// The empty view is attached on the first callback of any kind, and never again after
		// that.
		if(mListView.getEmptyView() == null){
			emptyView = mEmptyView.getEmptyView(mListView, "");
			mListView.setEmptyView(emptyView);
		}
	}
	
	/**
	 * Registers this activity with the shared account and builds the request from the user's miId,
	 * the year, the region, "0" and Config.PAGE_COUNT_ALL. The request is kept in params so
	 * onReLoadViewData can send it again.
	 */
	public void onYearsSelected(String date,String xzqh) {
		account = CommonSiAccount.getCommonSiAccount();
    	account.addListener(this);
		params = SiAccountParamsHelper.getMiBXListParams( UserHelper.getInstance().getUserDTO().getMiId(),date,xzqh,"0",Config.PAGE_COUNT_ALL);
		account.getMiBXList(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			month_pop.dismiss();
			break;
		case R.id.rightBtn:
			month_pop.showAsDropDown(btnRight);
			// Called after the pop-up is shown, so the last chosen or derived positions are
			// highlighted.
			relateView.setDefaultSelect(gruop_position, children_position);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 重新加载模块内的所有数据,包括异步加载
	 */
	@Override
	public void onReLoadViewData(){
		// Repeats the last request with the stored params, keeping the current year and region
		// filter.
		account.getMiBXList(params);
		super.onReLoadViewData();
	}

	private void onRefresh(View view,String date,String xzqh) {
		onYearsSelected(date,xzqh);
		month_pop.dismiss();
	}

	class poponDismissListener implements OnDismissListener {
		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}
	}

	/**
	 * 设置添加屏幕的背景透明度
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		getWindow().setAttributes(lp);
	}
}
