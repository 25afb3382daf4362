/*
 * Shows a member's medical reimbursement records for one year as a paged list, with totals above
 * it. onCreate builds the views and the popup, then calls onYearsSelected. That method builds
 * request parameters from curYear and recordStart and asks CommonSiAccount for one page of twenty
 * rows. The reply arrives in finishCallBack, which fills the totals and either replaces the list
 * or appends to it. isLoading, curYear and recordStart are shared by the year picker, the paging
 * callback onLoad and the reply handler: choosing a year resets paging, while onLoad only moves
 * the offset.
 */
package com.valrevan.ebao.hall.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.siaccount.CommonSiAccount;
import cn.valrevan.app.siaccount.SiAccountParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.hall.adapter.MedicaSubmitAdapter;
import com.valrevan.ebao.model.ConditionType;
import com.valrevan.ebao.model.DictInfo;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.Config;
import com.valrevan.ebao.util.DateUtils;
import com.valrevan.ebao.util.NumberUtils;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.FilterData;
import com.valrevan.ebao.view.SecondRelateView;
import com.valrevan.ebao.view.YearsPicker;
import com.valrevan.ebao123.std.clmana.dto.ClmPayDTO;
import com.valrevan.ebao123.std.medbx.dto.MedBxListDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MedicalSubmitAccountQueryActivity extends BaseActivity
		implements YearsPicker.OnYearsSelectedListener, View.OnClickListener, AdapterView.OnItemClickListener, AutoListView.OnLoadListener {

	private YearsPicker picker;
	private TextView tvYearCost; // 医疗费用年度
	private TextView tvSelfPay; // 自付
	private TextView tvFundPay; // 基金支付
	private TextView tvAllPaySum; // 累计缴费金额
	private AutoListView mListView;
	private MedicaSubmitAdapter adapter;
	private View view;

	private PopupWindow month_pop;
	private SecondRelateView relateView;
	// 年份
	private String curYear = "";
	/**
	 * True while the request in flight is for a further page. It decides whether a reply appends
	 * rows and whether a failure keeps the rows already shown. onYearsSelected clears it for a
	 * non-empty year, and onLoad sets it.
	 */
	private boolean isLoading;
	/**
	 * Parameters of the latest list request, kept so onReLoadViewData can resend the same year and
	 * offset.
	 */
	ComrequestParams accountParams;
	/**
	 * Zero-based row offset, sent as a string. It is reset to "0" when a year is chosen and set to
	 * the adapter's row count by onLoad.
	 */
	private String recordStart = "0";
	/**
	 * Shared request service; its replies reach finishCallBack once this activity is added as a
	 * listener.
	 */
	CommonSiAccount account = CommonSiAccount.getCommonSiAccount();
	private List<DictInfo.DictItem> distictDict = null;

	/**
	 * Restores a fully opaque window when the popup closes, undoing any dimming set through
	 * backgroundAlpha.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			// 当popupwindow消失时，调用backgroundAlpha(float f)，设置界面背景
			backgroundAlpha(1f);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hall_medica_submit);
		initView();
		initLocData();
		// initView must run first, because it creates relateView, which initLocData fills and
		// initPopupWindow places in the popup.
		initPopupWindow();
		// curYear is still empty here, so the first request goes out with an empty year and offset
		// "0". The reply's year then sets the title and the picker position.
		onYearsSelected(curYear);
	}

	private void initView() {
		relateView = new SecondRelateView(this);
		tvTitle.setText(R.string.index_medicare_reimbursement);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setImageResource(R.drawable.titlebar_icon_date);
		btnRight.setOnClickListener(this);

		picker = new YearsPicker(this, this);
		mListView = (AutoListView) findViewById(R.id.listview);
		// Starts with no results; setViewData sets it from the row count of each page reply.
		mListView.setResultSize(0);
	    // The same page size is sent as the row count in every request, so pages and offsets line
	    // up.
	    mListView.setPageSize(Config.PAGE_COUNT_TWENTY);
		mListView.setOnItemClickListener(this);
		mListView.setHeaderVisible(false);
		mListView.setOnLoadListener(this);
		adapter = new MedicaSubmitAdapter(this);
		mListView.setAdapter(adapter);
		tvYearCost = (TextView) findViewById(R.id.tv_year_cost);
		tvAllPaySum = (TextView) findViewById(R.id.tv_all_pay_sum);
		tvSelfPay = (TextView) findViewById(R.id.tv_self_pay_sum);
		tvFundPay = (TextView) findViewById(R.id.tv_fund_pay_sum);
		// Placeholder shown until a reply supplies the year.
		tvYearCost.setText(String.format(getResources().getString(
				R.string.medical_reimbursement_cost), "--"));
	}

	/*
	 * PopupWindow pop
	 */
	private void initPopupWindow() {
		RelativeLayout relativeLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayout.addView(relateView, rl);
		// An empty listener makes the container clickable, so taps on its blank area are consumed
		// and do nothing.
		relativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		relativeLayout.setBackgroundColor(getResources().getColor(
				R.color.popup_main_background));
		month_pop = new PopupWindow(relativeLayout,
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		month_pop.setOutsideTouchable(true);
		month_pop.setFocusable(true);
		// 设置弹出窗体的背景
		month_pop.setBackgroundDrawable(new BitmapDrawable());
		month_pop.setOnDismissListener(new poponDismissListener());
	}

	@Override
	public void onYearsSelected(String item) {
		// An empty item comes from onLoad: the year and offset are kept and isLoading stays true.
		// A non-empty year starts over at offset "0", and its reply replaces the list.
		if(!TextUtils.isEmpty(item)){
			isLoading = false;
			curYear = item;
			recordStart= "0";
			tvYearCost.setText(String.format(
					getResources().getString(R.string.medical_reimbursement_cost),
					item));	
		}
		
		// The listener is added on every request, before the call that triggers finishCallBack.
		account.addListener(this);
		
		accountParams = SiAccountParamsHelper.getMiBXListParams(UserHelper
				.getInstance().getUserDTO().getMiId(), curYear, "",recordStart,
				Config.PAGE_COUNT_TWENTY + "");
		account.getMiBXList(accountParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			picker.dismissPopupWindow();
			break;
		case R.id.rightBtn:
			picker.showPopupWindow(v);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds two fixed groups. Each group's children come from its own fresh
	 * FilterData.getRegionMap(), keyed 0 and 1 to match the group positions.
	 */
	private void initLocData() {
		ArrayList<ConditionType> groups = new ArrayList<ConditionType>();
		SparseArray<List<ConditionType>> children = new SparseArray<List<ConditionType>>();
		ConditionType type;
		type = new ConditionType();
		type.setName("2015");
		groups.add(type);
		type = new ConditionType();
		type.setName("2016");
		groups.add(type);

		List<ConditionType> tItem = new ArrayList<ConditionType>();
		HashMap<String, String> hashMap = FilterData.getRegionMap();
		setMapData(tItem, hashMap);
		children.put(0, tItem);

		tItem = new ArrayList<ConditionType>();
		hashMap = FilterData.getRegionMap();
		setMapData(tItem, hashMap);
		children.put(1, tItem);

		relateView.setListData(groups, children);
	}

	private void onRefresh(View view, String showText) {
		month_pop.dismiss();
	}

	/**
	 * Entries come out in HashMap iteration order, which is not sorted.
	 */
	private void setMapData(List<ConditionType> tItem,
			HashMap<String, String> hashMap) {
		ConditionType type;
		Set<Map.Entry<String, String>> regionEntrySet = hashMap.entrySet();
		for (Map.Entry<String, String> entry : regionEntrySet) {
			type = new ConditionType();
			type.setName(entry.getKey());
			type.setValue(entry.getValue());
			tItem.add(type);
		}
	}

	private void setFilterListData(List<ConditionType> tItem,
			List<DictInfo.DictItem> list) {
		for (DictInfo.DictItem dictItem : list) {
			ConditionType type = new ConditionType();
			type.setName(dictItem.getDisp_name());
			type.setValue(dictItem.getDict_id());
			tItem.add(type);
		}
	}

	@Override
	public void finishCallBack(String tag, String code, Object obj,
			String... keys) {
		if ("getMiBXList".equals(tag)) {
			if ("0".equals(code) && obj != null) {
				setViewData((MedBxListDTO) obj);
			} else if (isLoading) {
				// A further page failed: the rows shown stay, and the page can be loaded again.
				mListView.onLoadComplete();
			} else {
				loadErrView();
			}
		}
		// The empty view is attached only after the first reply of any tag, so no empty
		// placeholder appears while the first page is loading.
		if(mListView.getEmptyView() == null){
			emptyView = mEmptyView.getEmptyView(mListView, "");
			mListView.setEmptyView(emptyView);
			}
	}

	/**
	 * Fills the totals and the list from one successful page. The year shown comes from the reply
	 * rather than from curYear, and the picker is moved to that year.
	 */
	private void setViewData(MedBxListDTO obj) {
		tvAllPaySum.setText(NumberUtils.double2(obj.getAll_pay_sum()));
		tvYearCost.setText(String.format(
				getResources().getString(R.string.medical_reimbursement_cost),
				DateUtils.formatToYear(obj.getYear())));
		picker.setCurrentYearPosition(obj.getYear());

		List<ClmPayDTO> mClmPayDTOList = null;
		if (mClmPayDTOList != null && mClmPayDTOList.size() > 0) {
			String tag = "";
			for (int i = 0; i < mClmPayDTOList.size(); i++) {
				tag = mClmPayDTOList.get(i).getFee_col_name();
				if ("PAY_FC_E".equals(tag)) {
					tvSelfPay.setText(NumberUtils.double2(mClmPayDTOList.get(i)
							.getMoney()));
				} else if ("PAY_F_TOT".equals(tag)) {
					tvFundPay.setText(NumberUtils.double2(mClmPayDTOList.get(i)
							.getMoney()));
				}
			}
		} else {
			tvSelfPay.setText("--");
			tvFundPay.setText("--");
		}
		if (obj.getAcc_bx_list() != null) {
			// Each page sets its own row count, not a running total.
			mListView.setResultSize(obj.getAcc_bx_list().size());
			// Paging replies append their rows. A new year's reply replaces the rows and scrolls
			// back to the top.
			if (isLoading) {
				adapter.addData(obj.getAcc_bx_list());
			} else {
				adapter.refreshListData(obj.getAcc_bx_list());
				mListView.setSelection(0);

			}

		}else{
			mListView.setResultSize(0);
		}
		// Runs on every successful reply, so the list leaves its loading state even when the page
		// has no rows.
		mListView.onLoadComplete();
	}

	/**
	 * Used when a first-page request fails. The totals show "--" and the list is emptied, so rows
	 * from an earlier year are not left under the newly chosen year.
	 */
	private void loadErrView() {
		tvAllPaySum.setText("--");
		tvSelfPay.setText("--");
		tvFundPay.setText("--");
		adapter.refreshListData(new ArrayList<>());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
	
	 @Override
	public void onReLoadViewData() {
		// Resends the last parameters, so a retry repeats the same year and offset.
		account.getMiBXList(accountParams);
		super.onReLoadViewData();
	}

	@Override
	public void onLoad() {
		isLoading = true;
		// The next offset is the loaded count. For example, with 20 rows loaded it becomes "20".
		recordStart = adapter.getCount()+ "";	
		// Passing an empty item makes onYearsSelected keep the current year and send the new
		// offset.
		onYearsSelected("");	
	}
	
	
	/**
	 * 设置添加屏幕的背景透明度
	 * 
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		// An alpha of 1 is fully opaque; lower values dim the whole window.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}
	
}
