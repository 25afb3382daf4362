/*
 * Shows the signed-in user's medical insurance account balances and record lists for a year and
 * sub-option chosen from a drop-down popup. onCreate builds the views, fills the popup with three
 * year groups and asks for the account with empty year and month; finishCallBack hands the grade
 * result to loadViewData. A pick in the popup stores its group and child positions, queries again
 * with that year and the child's value, and closes the popup. The radio tabs switch between the
 * current-year and history lists kept from the last load, and onReLoadViewData repeats the last
 * request.
 */
package com.valrevan.ebao.hall.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.siaccount.CommonSiAccount;
import cn.valrevan.app.siaccount.SiAccountParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.hall.adapter.MedicaAccountAdapter;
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
import com.valrevan.ebao.view.TipView;
import com.valrevan.ebao123.std.medacc.dto.AccHisRecord;
import com.valrevan.ebao123.std.medacc.dto.GradeAccInfoDTO;
import com.valrevan.ebao123.std.medacc.dto.SingleAccInfoDTO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 医保账户查询
 * 
 */
@SuppressLint("InflateParams")
public class MedicalAccountQueryActivity extends BaseActivity implements
		OnClickListener, OnCheckedChangeListener {

	/**
	 * Two-level picker shown inside month_pop; its groups are years and each group's children come
	 * from FilterData's region map.
	 */
	private SecondRelateView relateView;
	private PopupWindow month_pop;

	private LinearLayout layoutTitleCurrent;
	private TextView tvAccountBalance;
	private TextView tvYear;
	private TextView tvYear1;
	private TextView tvCurrentBalance;
	private TextView tvTotalBalance;
	private LinearLayout layoutTitlePast;
	private LinearLayout layoutTitlePast1;
	private ExpandableListView listview;
	private TextView tvTab;
	private RadioGroup layoutPastTab;
	TipView footer;

	private List<AccHisRecord> mList = null;// 显示的列表
	private List<AccHisRecord> mCurList = null;// 当年账户列表
	private List<AccHisRecord> mHisList = null;// 历史账户列表

	private MedicaAccountAdapter adapter;
	/**
	 * Remembers the selected tab so a later grade load shows the same list; true selects mCurList,
	 * false mHisList.
	 */
	private boolean isCurYear = true;

	private int curYear;
	private String cur_year;

	CommonSiAccount account = CommonSiAccount.getCommonSiAccount();
	/**
	 * Parameters of the last grade request, kept so onReLoadViewData can send it again.
	 */
	private ComrequestParams accountParams;
	/**
	 * Group and child index of the popup selection, passed to setDefaultSelect each time the popup
	 * opens; set by the user's pick or, on the first grade load, from the returned year.
	 */
	private int gruop_position;
	private int children_position;
	/**
	 * False until the first grade result arrives; after that, results no longer reset the popup
	 * positions from their year.
	 */
	private boolean isFirst = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen opens on the current year, and the shared flag says so on every opening.
		Config.isCurrentYear = true;

		setContentView(R.layout.activity_hall_medica_account);
		initView();
		initLocData();
		initPopupWindow();
		// Empty year and month leave the period to the service; the year it returns then decides
		// the popup's first selection.
		onYearsSelected("", "");
	}

	/**
	 * The header starts in the grade layout: the single-balance header is hidden, both past
	 * headers are shown, and the year text stays blank until data arrives.
	 */
	private void initView() {
		relateView=new SecondRelateView(this);
		tvTitle.setText(R.string.medical_account_query);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setImageResource(R.drawable.titlebar_icon_date);
		btnRight.setOnClickListener(this);

		layoutTitleCurrent = (LinearLayout) findViewById(R.id.layout_title_current);
		tvAccountBalance = (TextView) findViewById(R.id.tv_account_balance);
		tvYear = (TextView) findViewById(R.id.tv_year);
		tvYear1 = (TextView) findViewById(R.id.tv_year1);
		tvCurrentBalance = (TextView) findViewById(R.id.tv_current_balance);
		tvTotalBalance = (TextView) findViewById(R.id.tv_total_balance);
		layoutTitlePast = (LinearLayout) findViewById(R.id.layout_title_past);
		layoutTitlePast1 = (LinearLayout) findViewById(R.id.layout_title_past1);
		listview = (ExpandableListView) findViewById(R.id.listview);

		tvTab = (TextView) findViewById(R.id.tv_tab);
		layoutPastTab = (RadioGroup) findViewById(R.id.layout_past_tab);

		tvYear1.setText(String.format(getResources().getString(
				R.string.medical_account_year), ""));

		layoutPastTab.setOnCheckedChangeListener(this);

		layoutTitleCurrent.setVisibility(View.GONE);
		layoutTitlePast.setVisibility(View.VISIBLE);
		layoutTitlePast1.setVisibility(View.VISIBLE);
		tvYear1.setText(String.format(getResources().getString(
				R.string.medical_account_year), ""));
		tvTab.setVisibility(View.GONE);

		// 在ExpandableListView中隐藏折叠的那个图标
		listview.setGroupIndicator(null);

		mList = new ArrayList<AccHisRecord>();
		mCurList = new ArrayList<AccHisRecord>();
		mHisList = new ArrayList<AccHisRecord>();

		adapter = new MedicaAccountAdapter(this);
		// The tip footer starts hidden and is added before setAdapter, which older list view
		// versions require for footers.
		footer = new TipView(MedicalAccountQueryActivity.this, R.string.medical_account_tip2);
		footer.setVisibility(View.GONE);
		listview.addFooterView(this.footer);
		listview.setAdapter(adapter);

	}

	/**
	 * Builds three groups for the current year and the two before it (Y, Y-1, Y-2), each with
	 * children from the region map; children are keyed 0 to 2 by group index so a group's position
	 * finds its children.
	 */
	private void initLocData() {
		// 设置初始化的数据
		final ArrayList<ConditionType> groups = new ArrayList<ConditionType>(); // 父标题
		SparseArray<List<ConditionType>> children = new SparseArray<List<ConditionType>>();// 子标题
		
		final Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.YEAR, 0);
		curYear = calendar.get(Calendar.YEAR);
		cur_year = curYear+"";
		
		ConditionType type = new ConditionType();
		type.setName(curYear+"");
		groups.add(type);
		
		ConditionType type1 = new ConditionType();
		type1.setName((curYear-1)+"");
		groups.add(type1);
		
		ConditionType type2 = new ConditionType();
		type2.setName((curYear-2)+"");
		groups.add(type2);
		
		ArrayList<ConditionType> tItem1 = new ArrayList<ConditionType>();
		HashMap<String, String> distanceMap = FilterData.getRegionMap();
		// Child order follows the HashMap's iteration order, so it is not sorted.
		setMapData(tItem1, distanceMap);		
		children.put(0, tItem1);
		
		ArrayList<ConditionType> tItem2 = new ArrayList<ConditionType>();
		HashMap<String, String> regionMap = FilterData.getRegionMap();
		setMapData(tItem2, regionMap);		
		children.put(1, tItem2);
		
		ArrayList<ConditionType> tItem3 = new ArrayList<ConditionType>();
		HashMap<String, String> thirdMap = FilterData.getRegionMap();
		setMapData(tItem3, thirdMap);		
		children.put(2, tItem3);
		
		
		relateView.setListData(groups, children);

		// 设置监听事件
		relateView.setOnSelectListener(new OnSelectListener() {
			@Override
			public void getValue(int position, int ch_position, String value,
					String showText) {
				// 设置监听
				gruop_position=position;
				children_position=ch_position;
				onRefresh(relateView, groups.get(position).getName(), value);
			}

		});
	}

	// 按所选年月重新查询，并隐藏pop窗口
	private void onRefresh(View v, String year, String month) {
		onYearsSelected(year, month);
		month_pop.dismiss();
	}

	private void setMapData(List<ConditionType> tItem ,HashMap<String, String> regionMap){
		Set<Entry<String, String>> regionEntrySet = regionMap.entrySet();
		for (Entry<String, String> entry : regionEntrySet) {
			ConditionType type3 = new ConditionType();
			type3.setName(entry.getKey());
			type3.setValue(entry.getValue());
			tItem.add(type3);
		}
	}
	
	/**
	 * Wraps the picker in a full-screen tinted layout, so taps outside the picker land on the
	 * wrapper and close the popup.
	 */
	private void initPopupWindow() {
		
		RelativeLayout relativeLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		relativeLayout.addView(relateView,rl);
		// 点击空白处时，隐藏掉pop窗口
		relativeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				month_pop.dismiss();
			}
		});
		
		relativeLayout.setBackgroundColor(getResources().getColor(R.color.popup_main_background));
		month_pop = new PopupWindow(relativeLayout,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		month_pop.setOutsideTouchable(true);
		month_pop.setFocusable(true);
		// A background drawable lets the popup react to outside touches and the back key on older
		// platform versions.
		month_pop.setBackgroundDrawable(new BitmapDrawable());

		// Every dismissal restores full window opacity.
		month_pop.setOnDismissListener(new poponDismissListener());
	}

	/**
	 * Fills both balances, the year header and both record lists from a grade result, then shows
	 * the list of the selected tab.
	 */
	@SuppressLint("InflateParams")
	private void loadViewData(GradeAccInfoDTO obj) {
		tvCurrentBalance.setText(NumberUtils.double2(obj.getCur_balance()));
		tvTotalBalance.setText(NumberUtils.double2(obj.getPast_balance()));
		tvYear1.setVisibility(View.GONE);
		tvYear.setText(String.format(getResources().getString(
				R.string.medical_account_year),
				StringUtils.replaceDefaultString(DateUtils.formatToYear(obj.getYear()))));
		
	
		// Only on the first result, the returned year picks the popup group, always with child 0.
		// Example: a year equal to curYear gives group 0, curYear-1 gives group 1, any other year
		// gives group 2.
		if(!isFirst){
			if ((curYear + "").equals(StringUtils.replaceDefaultString(DateUtils.formatToYear(obj.getYear())))) {
				gruop_position=0;
				children_position=0;
			}else if ((curYear - 1 + "").equals(StringUtils.replaceDefaultString(DateUtils.formatToYear(obj.getYear())))) {
				gruop_position=1;
				children_position=0;
			}else{
				gruop_position=2;
				children_position=0;
			}
		}
		isFirst=true;

		// mCurList keeps its identity and is refilled, so mList pointing at it stays valid; the
		// old history list object is emptied before mHisList switches to the result's own list.
		mCurList.clear();
		mCurList.addAll(obj.getAcc_cur_list());
		mHisList.clear();
		mHisList = obj.getAcc_his_list();
		if (isCurYear)
			mList = mCurList;
		else
			mList = mHisList;
		refreshListView();
		listview.setAdapter(adapter);

	}

	@SuppressLint("InflateParams")
	private void loadViewData(SingleAccInfoDTO obj) {
		tvAccountBalance.setText(NumberUtils.double2(obj.getBalance()));
		tvYear.setText(String.format(getResources().getString(
				R.string.medical_account_year),
				StringUtils.replaceDefaultString(DateUtils.formatToYear(obj.getYear()))));
		mList = obj.getAcc_his_list();
		refreshListView();
	}

	/**
	 * Hands the current mList to the adapter and attaches the adapter again so the list redraws
	 * from the new data.
	 */
	private void refreshListView() {
		adapter.refreshListData(mList);
		listview.setAdapter(adapter);
	}

	/**
	 * Only code "0" updates the screen; any other code keeps what was already shown. The empty
	 * view is attached on the first callback whatever its outcome and kept afterwards.
	 */
	@Override
	public void finishCallBack(String tag, String code, Object obj,
			String... keys) {

		if ("getGradeMiAccount".equals(tag)) {
			if ("0".equals(code)) {
				loadViewData((GradeAccInfoDTO) obj);
			}
		} else if ("getSingleMiAccount".equals(tag)) {
			if ("0".equals(code)) {
				loadViewData((SingleAccInfoDTO) obj);
			}
		}
		if (listview.getEmptyView() == null) {
			emptyView = mEmptyView.getEmptyView(listview, "");
			listview.setEmptyView(emptyView);
		}

	}

	/**
	 * Registers this activity for the reply, stores parameters built from the signed-in user's id
	 * with the given year and month, and asks for the grade account; the answer arrives in
	 * finishCallBack.
	 */
	public void onYearsSelected(String year, String month) {
		account.addListener(this);
		accountParams = SiAccountParamsHelper.getBothMiAccountParams(
				UserHelper.getInstance().getUserDTO().getMiId(), year, month);
		account.getGradeMiAccount(accountParams);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			month_pop.dismiss();
			break;
			
		// Opens the picker under the title button and restores the last selection in it.
		case R.id.rightBtn:
			month_pop.showAsDropDown(btnRight);
			relateView.setDefaultSelect(gruop_position,children_position);
			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An unknown id leaves mList and isCurYear unchanged, but the list is still refreshed.
		switch (checkedId) {
		case R.id.radiobt_tab1:
			mList = mCurList;
			isCurYear = true;
			break;
		case R.id.radiobt_tab2:
			mList = mHisList;
			isCurYear = false;
			break;
		default:
			break;
		}
		refreshListView();
	}

	class poponDismissListener implements OnDismissListener {

		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}

	}

	/**
	 * 设置添加屏幕的背景透明度
	 * 
	 * @param bgAlpha
	 *            屏幕透明度0.0-1.0 1表示完全不透明
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Alpha applies to the whole activity window, so values below 1 dim everything behind the
		// popup.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	@Override
	public void onReLoadViewData() {
		// Repeats the last grade request with the same year and month before the base reload work.
		account.getGradeMiAccount(accountParams);
		super.onReLoadViewData();

	}

}
