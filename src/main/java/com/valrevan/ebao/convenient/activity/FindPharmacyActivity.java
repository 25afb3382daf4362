/*
 * Lists pharmacies page by page, with a region filter and, when the DRUGSHOP setting is valid, a
 * second service-category filter. getFilterInfo reads two global config objects, and setFilterInfo
 * builds the filter lists from them, installs a double or single tab, and sets the search bar
 * mode. Requests go out either as a filter query with no keyword (findPharmacyList) or as a
 * keyword query with empty filters (searchKeyData). Each records touchEventState, so
 * loadListViewData knows whether the response replaces the list (0) or appends to it (1).
 * mSelectedFilters carries the chosen filters between taps and requests, and isSearchKey decides
 * which query onLoad continues.
 */
package com.valrevan.ebao.convenient.activity;

import android.content.Intent;
import android.view.View;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.organization.OrganizationConfig;
import cn.valrevan.app.organization.OrganizationParamsHelper;

import com.valrevan.ebao.convenient.activity.map.FindDrugStoreMapActivity;
import com.valrevan.ebao.convenient.adapter.FindPharmacyAdatper;
import com.valrevan.ebao.support.GlobalConfigManager;
import com.valrevan.ebao.util.Config;
import com.valrevan.ebao.view.CommomSearchLayout;
import com.valrevan.ebao.view.filter.FilterSingleListView;
import com.valrevan.ebao.view.filter.inter.OnClickFilterSingleListItem;
import com.valrevan.ebao.view.filter.obj.SingleFilterObj;
import com.valrevan.ebao123.common.dto.BaseDTO;
import com.valrevan.ebao123.common.dto.DictRecordDTO;
import com.valrevan.ebao123.common.dto.DictRecordGroupDTO;
import com.valrevan.ebao123.common.dto.SettingConditionDTO;
import com.valrevan.ebao123.common.dto.find.DrugBaseListDTO;
import com.valrevan.ebao123.common.dto.find.filter.FindHosFilterInfoDTO;
import com.valrevan.ebao123.common.dto.find.filter.FindSettingDTO;
import com.valrevan.ebao123.common.dto.find.filter.HosFilterDataMap;
import com.valrevan.ebao123.common.dto.global.GlobalConfDTO;
import com.valrevan.ebao123.std.organization.dto.DrugstoreDTO;

import java.util.ArrayList;
import java.util.HashMap;

public class FindPharmacyActivity extends BaseFindActivity implements
		OnClickFilterSingleListItem {

	/**
	 * Holds 0 for a first page or refresh and 1 for load-more; findPharmacyList and searchKeyData
	 * set it before posting, and loadListViewData branches on it.
	 */
	private int touchEventState;

	/**
	 * The index set on each view (0 for region, 1 for service category) comes back in
	 * onClickFilterSingeItem and becomes the key in mSelectedFilters.
	 */
	private FilterSingleListView mFilterSingleListView0, mFilterSingleListView1;

	protected ArrayList<SingleFilterObj> filterList0 = new ArrayList<SingleFilterObj>();

	protected ArrayList<SingleFilterObj> filterList1 = new ArrayList<SingleFilterObj>();

	/**
	 * mHeaderFilters and mChildViews are parallel lists; addFilterView removes position 1 from
	 * both together so titles and views stay matched.
	 */
	private ArrayList<String> mHeaderFilters = new ArrayList<String>();

	private ArrayList<View> mChildViews = new ArrayList<View>();

	/**
	 * Keys are the tab index as a string, "0" and "1"; findPharmacyList reads them through
	 * getSingleValue. A new choice on the same tab replaces the old one.
	 */
	private HashMap<String, SingleFilterObj> mSelectedFilters = new HashMap<String, SingleFilterObj>();

	/**
	 * Decided in setFilterInfo; it picks the double or single tab, the search bar mode, and
	 * whether a keyword search resets the filters.
	 */
	private boolean isDoubleTab = true;

	/**
	 * Rows accumulated across pages; its size is the offset onLoad passes for the next page.
	 */
	private ArrayList<DrugstoreDTO> mDrugstoreDTOs = new ArrayList<DrugstoreDTO>();

	@Override
	protected void initView() {
		setTitle("找药店");
		searchTitleLayout.setHint("请输入药店名称、地址");

		// 设置筛选view
		mHeaderFilters.add("筛选");
		mHeaderFilters.add("服务类别");

		// filterList0 and filterList1 are still empty here; setFilterInfo later fills these same
		// list objects and hands them to the views again.
		mFilterSingleListView0 = new FilterSingleListView(this);
		mFilterSingleListView0.setIndex(0);
		mFilterSingleListView0.setOnClickFilterSingleListItem(this);
		mFilterSingleListView0.setFilterData(filterList0);

		mChildViews.add(mFilterSingleListView0);

		mFilterSingleListView1 = new FilterSingleListView(this);
		mFilterSingleListView1.setIndex(1);
		mFilterSingleListView1.setOnClickFilterSingleListItem(this);
		mFilterSingleListView1.setFilterData(filterList1);
		mChildViews.add(mFilterSingleListView1);

		mListview.setDividerHeight(30);
		adapter = new FindPharmacyAdatper(this);
		searchTitleLayout
				.setOnClickMapListener(new CommomSearchLayout.OnClickMapListener() {

					@Override
					public void clickMap(boolean isToMap) {
						// The map button opens the pharmacy map screen; the other state of the
						// button closes this activity.
						if (isToMap) {
							startActivity(new Intent(mContext,
									FindDrugStoreMapActivity.class));
						} else
							finish();
					}
				});

		super.initView();
	}

	@Override
	protected void loadListViewData(BaseDTO dto) {
		DrugBaseListDTO mDrugDto = (DrugBaseListDTO) dto;
		// 0: 刷新, 1: 加载更多
		if (touchEventState == 0) {
			mListview.onRefreshComplete();
			// A refresh discards earlier pages first; a null or empty list gives the adapter an
			// empty list so stale rows vanish.
			mDrugstoreDTOs.clear();
			if (mDrugDto.getList() != null && mDrugDto.getList().size() > 0) {
				mDrugstoreDTOs.addAll(mDrugDto.getList());
				((FindPharmacyAdatper) adapter).setData(mDrugstoreDTOs);
			} else {
				((FindPharmacyAdatper) adapter).setData(new ArrayList<DrugstoreDTO>());
			}
			mListview.setResultSize(mDrugstoreDTOs.size());
		} else if (touchEventState == 1) {
			mListview.onLoadComplete();
			if (mDrugDto.getList() != null && mDrugDto.getList().size() > 0) {
				mDrugstoreDTOs.addAll(mDrugDto.getList());
				((FindPharmacyAdatper) adapter).setData(mDrugstoreDTOs);
				// On load-more the size of this page alone is reported, e.g. 10 appended rows give
				// 10, and 0 when the page came back empty.
				mListview.setResultSize(mDrugDto.getList().size());
			} else {
				mListview.setResultSize(0);
			}
		}
	}

	@Override
	public void getFilterInfo() {
		GlobalConfDTO mConfDTO = GlobalConfigManager.getGlobalConf();
		// The first object is passed as the setting and the second as the filter info;
		// setFilterInfo does nothing unless both are non-null.
		setFilterInfo(mConfDTO.getData9400(), mConfDTO.getData9500());
	}

	/**
	 * 设置筛选条件
	 *
	 * @param filterInfo
	 */
	@Override
	public void setFilterInfo(Object setting, Object filterInfo) {
		if (filterInfo != null && setting != null) {
			FindSettingDTO filtSetting = (FindSettingDTO) setting;
			FindHosFilterInfoDTO mDto = (FindHosFilterInfoDTO) filterInfo;
			HosFilterDataMap dataMap = mDto.getDataMap();
			if (dataMap != null && dataMap.getREGN() != null) {// 设置区县条件
				DictRecordGroupDTO regn = dataMap.getREGN();
				filterList0.clear();
				// An entry with an empty id is put ahead of the region records the server returns.
				filterList0.add(new SingleFilterObj("", "全市"));
				for (DictRecordDTO drd : regn.getGroupList()) {
					filterList0
							.add(new SingleFilterObj(drd.getId(), drd
									.getDispName()));
				}
				mFilterSingleListView0.setFilterData(filterList0);
			}

			// The service-category tab is offered only when a DRUGSHOP setting exists and its
			// valid_flag is exactly "1".
			SettingConditionDTO scdDrugShop = getFilterSettingObj(filtSetting,
					"DRUGSHOP");
			if (scdDrugShop != null
					&& "1".equals(scdDrugShop.getValid_flag())) {// 设置服务类别条件
				isDoubleTab = true;
				filterList1.clear();
				filterList1.add(new SingleFilterObj("", "不限"));
				// Codes "1" to "3" are the service-category values sent through the "1" key of
				// mSelectedFilters.
				filterList1.add(new SingleFilterObj("1", "门特药品医保定点零售药店"));
				filterList1.add(new SingleFilterObj("2", "医保定点零售药店"));
				filterList1.add(new SingleFilterObj("3", "非医保定点零售药店"));
				mFilterSingleListView1.setFilterData(filterList1);
			} else {
				isDoubleTab = false;
			}
			// Must follow the isDoubleTab decision above, since both calls branch on it.
			addFilterView();
			showFilterView();
		}

	}

	private void addFilterView() {
		if (isDoubleTab) {
			mDoubleTab.setValue(mHeaderFilters, mChildViews);
		} else {
			// Drops the service-category view and title, leaving only the region filter in the
			// single tab.
			mChildViews.remove(1);
			mHeaderFilters.remove(1);
			mSingleTab.setValue(mHeaderFilters, mChildViews);
		}

	}

	/**
	 * 控制筛选栏是否显示
	 */
	@Override
	public void showFilterView() {
		// SearchPageType 3 is the value doGoSearch sets; in that mode layoutSearch is hidden and
		// the title bar is editable with a cancel action, whatever isDoubleTab is.
		if (SearchPageType != 3) {
			if (isDoubleTab) {
				layoutSearch.setVisibility(View.GONE);
				searchTitleLayout
						.setDefaultMode(CommomSearchLayout.MODE_EDIT_NO_FOCUS);
			} else {
				layoutSearch.setVisibility(View.VISIBLE);
				searchTitleLayout.setDefaultMode(CommomSearchLayout.MODE_TEXT);
			}
		} else {

			layoutSearch.setVisibility(View.GONE);
			searchTitleLayout
					.setDefaultMode(CommomSearchLayout.MODE_EDIT_CANCEL);
		}
	}

	@Override
	public void onLoad() {
		// The next offset equals the rows already shown, e.g. 20 loaded rows give start 20 with
		// state 1; with no rows the loading indicator is just closed.
		if (mDrugstoreDTOs != null && mDrugstoreDTOs.size() > 0) {
			if (isSearchKey) {
				searchKeyData(mDrugstoreDTOs.size(), 1);
			} else {
				findPharmacyList("", mDrugstoreDTOs.size(),
						1);
			}
		} else {
			mListview.onLoadComplete();
		}
	}

	@Override
	protected void sendRequest() {
		// A plain reload is always the filter query from offset 0, not the last keyword search.
		isSearchKey = false;
		findPharmacyList("", 0, 0);

	}

	/**
	 * start is the item offset and the page size is Config.DEFAULT_PAGE_TEN. Filter values come
	 * from mSelectedFilters.
	 */
	protected void findPharmacyList(String drugstore_name, int start, int state) {
		touchEventState = state;
		// Filter "0" is the region and "1" the service category; offset and page size are sent as
		// strings.
		ComrequestParams mParams = OrganizationParamsHelper.getDrugStoreParams(
				drugstore_name, longitude, latitude, "",
				getSingleValue(mSelectedFilters, "0"),getSingleValue(mSelectedFilters, "1"),
				start + "", Config.DEFAULT_PAGE_TEN + "");
		org.postRequest(mParams, OrganizationConfig.QUERY_DRUG_STORE);
	}

	@Override
	public void searchKeyData(int start, int state) {

		// A fresh keyword search clears the chosen filters and restores the tab titles, because
		// the keyword query sends empty filter values; the single-tab case is not reset.
		if (state == 0 && isDoubleTab) {
			mSelectedFilters.clear();
			mDoubleTab.setTitle("筛选", 0);
			mDoubleTab.setTitle("服务类别", 1);
			mFilterSingleListView0.setFirstSelection();
			mFilterSingleListView1.setFirstSelection();
		}
		touchEventState = state;
		isSearchKey = true;

		// Sends serachKeyString with both filter values empty.
		ComrequestParams mParams = OrganizationParamsHelper.getDrugStoreParams(
				serachKeyString, longitude, latitude, "", "", "", start + "",
				Config.DEFAULT_PAGE_TEN + "");
		org.postRequest(mParams, OrganizationConfig.QUERY_DRUG_STORE);

	}

	@Override
	public void onClickFilterSingeItem(int index, int position,
			SingleFilterObj mObj) {
		setFilterContentImg();
		mSelectedFilters.put(String.valueOf(index), mObj);
		if (isDoubleTab) {
			mDoubleTab.onPressBack();
			// The tab shows the chosen name; in single-tab mode the only title is at position 0.
			mDoubleTab.setTitle(mObj.getName(), index);

		} else {
			mSingleTab.onPressBack();
			mSingleTab.setTitle(mObj.getName(), 0);
		}
		// The filter query drops the keyword, so later pages continue it and not the search.
		isSearchKey = false;
		findPharmacyList("", 0, 0);
	}

	@Override
	protected void loadListErrView() {
		((FindPharmacyAdatper) adapter).setData(new ArrayList<DrugstoreDTO>());
	}

	@Override
	protected void doGoSearch() {
		// Opens a new instance with the SearchPageType extra set to 3, the value showFilterView
		// checks for search mode.
		Intent intent = new Intent(this, FindPharmacyActivity.class);
		intent.putExtra("SearchPageType", 3);
		startActivity(intent);
	}

}
