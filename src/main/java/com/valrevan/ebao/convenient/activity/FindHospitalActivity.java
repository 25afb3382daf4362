/*
 * Shows a paged hospital list with a district filter and an optional multi-group filter panel
 * (筛选), both built from global config settings. A district click is stored under "0" in
 * mSelectedFilters and starts a new query at once. Clicks in the group panel only record choices
 * in mSelectedDoubleFilters, keyed by group position, and the query runs when onClickComplete
 * fires. onClickReset clears those staged choices. Requests set touchEventState before posting,
 * and loadListViewData replaces the list on 0 and appends on 1. Tapping a row opens
 * HospitalDetailActivity with the id held in the row view's tag.
 */
package com.valrevan.ebao.convenient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.organization.OrganizationConfig;
import cn.valrevan.app.organization.OrganizationParamsHelper;

import com.valrevan.ebao.convenient.activity.map.FindHospitalMapActivity;
import com.valrevan.ebao.convenient.adapter.FindHospictalAdatper;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.GlobalConfigManager;
import com.valrevan.ebao.util.Config;
import com.valrevan.ebao.view.CommomSearchLayout;
import com.valrevan.ebao.view.filter.FilterDoubleListView;
import com.valrevan.ebao.view.filter.FilterSingleListView;
import com.valrevan.ebao.view.filter.inter.OnClickFilterDoubleItem;
import com.valrevan.ebao.view.filter.inter.OnClickFilterSingleListItem;
import com.valrevan.ebao.view.filter.obj.DoubleFilterObj;
import com.valrevan.ebao.view.filter.obj.SingleFilterObj;
import com.valrevan.ebao123.common.dto.BaseDTO;
import com.valrevan.ebao123.common.dto.DictRecordDTO;
import com.valrevan.ebao123.common.dto.DictRecordGroupDTO;
import com.valrevan.ebao123.common.dto.SettingConditionDTO;
import com.valrevan.ebao123.common.dto.find.HospitalBaseListDTO;
import com.valrevan.ebao123.common.dto.find.filter.FindHosFilterInfoDTO;
import com.valrevan.ebao123.common.dto.find.filter.FindSettingDTO;
import com.valrevan.ebao123.common.dto.find.filter.HosFilterDataMap;
import com.valrevan.ebao123.common.dto.global.GlobalConfDTO;
import com.valrevan.ebao123.std.organization.dto.HospitalDTO;

import java.util.ArrayList;
import java.util.HashMap;

public class FindHospitalActivity extends BaseFindActivity implements OnClickFilterSingleListItem, OnClickFilterDoubleItem{

	private FilterSingleListView mFilterSingleListView;
	private FilterDoubleListView mFilterDoubleListView;
	protected ArrayList<SingleFilterObj> regionFilterList = new ArrayList<SingleFilterObj>();
	/**
	 * Each of the three lists backs one group of the panel (HOSP01, HOSP02, HOSP03). Each is
	 * cleared and refilled with a leading 不限 entry that has an empty id.
	 */
	protected ArrayList<SingleFilterObj> hospitalFilterList1 = new ArrayList<SingleFilterObj>();
	protected ArrayList<SingleFilterObj> hospitalFilterList2 = new ArrayList<SingleFilterObj>();
	protected ArrayList<SingleFilterObj> hospitalFilterList3 = new ArrayList<SingleFilterObj>();
	
	private ArrayList<View> mChildViews = new ArrayList<View>();
	/**
	 * Holds only the enabled groups, in HOSP01 to HOSP03 order, so a skipped group shifts the
	 * positions of the later ones. Example: if HOSP01 is disabled, HOSP02 sits at index 0.
	 */
	private ArrayList<DoubleFilterObj> mDouFilterChild = new ArrayList<DoubleFilterObj>();
	private ArrayList<String> mHeaderFilters = new ArrayList<String>();
	private HashMap<String, SingleFilterObj> mSelectedFilters = new HashMap<String, SingleFilterObj>();
	/**
	 * Keys are the group position as a string. Requests read "0", "1" and "2" into three separate
	 * slots in that order.
	 */
	private HashMap<String, SingleFilterObj> mSelectedDoubleFilters = new HashMap<String, SingleFilterObj>();
	
	private ArrayList<HospitalDTO> mHospitalDTOs = new ArrayList<HospitalDTO>();
	/**
	 * Stays false unless setFilterInfo finds the HOSP setting enabled, which also covers the case
	 * where dataMap is null.
	 */
	private boolean isDoubleTab = false;
	private int touchEventState;
	
	@Override
	protected void initView() {
		setTitle("找医院");
		searchTitleLayout.setHint("请输入医院名称");
		/**
		 * 筛选条件 区县
		 */
		mHeaderFilters.add("区县");
		mHeaderFilters.add("筛选");
		mFilterSingleListView = new FilterSingleListView(this);
		mFilterSingleListView.setIndex(0);
		mFilterSingleListView.setOnClickFilterSingleListItem(this);
		mFilterSingleListView.setFilterData(regionFilterList);
		mChildViews.add(mFilterSingleListView);
		
		mFilterDoubleListView = new FilterDoubleListView(this);
		mFilterDoubleListView.setIndex(1);
		mFilterDoubleListView.setOnClickFilterDoubleListItem(this);
		mFilterDoubleListView.setDoubleFilterData(mDouFilterChild);
		mChildViews.add(mFilterDoubleListView);
		adapter = new FindHospictalAdatper(this);
        mListview.setDivider(getResources().getDrawable(R.drawable.line));
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
			                        int position, long id) {
				Intent intent = new Intent(FindHospitalActivity.this, HospitalDetailActivity.class);
				// The tag is cast to String, so each row view must carry a String id under
				// R.id.comment_view_tag or this throws ClassCastException.
				intent.putExtra(HospitalDetailActivity.HOSPITAL_ID, (String)view.getTag(R.id.comment_view_tag));
				startActivity(intent);
			}
		});
		
		searchTitleLayout.setOnClickMapListener(new CommomSearchLayout.OnClickMapListener() {	
			@Override
			public void clickMap(boolean isToMap) {
				if (isToMap) {
					startActivity(new Intent(mContext, FindHospitalMapActivity.class));
				} else {
					finish();
				}
			}
		});
		// Called last, after the adapter, both filter views and the listeners exist.
		super.initView();
	}
	
	protected void findHosList(String hosp_name, String dist_limit, int start, int state) {
		
		this.touchEventState = state;
        // Argument order: search text field, location, distance limit, district id, the three
        // group ids by position, start offset, and a page size of Config.DEFAULT_PAGE_TEN. Callers
        // pass "" or null as dist_limit.
        ComrequestParams mParams = OrganizationParamsHelper.getHospitalstoreParams(serachKeyString, longitude,latitude, dist_limit,
        		getSingleValue(mSelectedFilters, "0"), getSingleValue(mSelectedDoubleFilters, "0"),
        			getSingleValue(mSelectedDoubleFilters, "1"), getSingleValue(mSelectedDoubleFilters, "2"), 
        				start + "", Config.DEFAULT_PAGE_TEN + "");
        org.postRequest(mParams, OrganizationConfig.QUERY_HOSPITAL_STORE);
	}
	
	@Override
	protected void loadListViewData(BaseDTO dto) {

		HospitalBaseListDTO mHosDto = (HospitalBaseListDTO) dto;
		// State 0 replaces the list with the new results. State 1 appends the page to what is
		// already shown.
		if (touchEventState == 0) {
			mListview.onRefreshComplete();
			mHospitalDTOs.clear();
			if (mHosDto.getList()!=null && mHosDto.getList().size()>0) {
				mHospitalDTOs.addAll(mHosDto.getList());
				((FindHospictalAdatper)adapter).setData(mHospitalDTOs);
			}
			else {
				((FindHospictalAdatper)adapter).setData(new ArrayList<HospitalDTO>());
			}
			mListview.setResultSize(mHospitalDTOs.size());
		} else if (touchEventState == 1) {
			mListview.onLoadComplete();
			if (mHosDto.getList()!= null && mHosDto.getList().size()>0) {
				mHospitalDTOs.addAll(mHosDto.getList());
				((FindHospictalAdatper)adapter).setData(mHospitalDTOs);
				// After a load-more this is only the new page's size, whereas a refresh passes the
				// whole list size.
				mListview.setResultSize(mHosDto.getList().size());
			}
			else {
				mListview.setResultSize(0);
			}
		}
	}
	
	@Override
	public void getFilterInfo() {
		GlobalConfDTO mConfDTO = GlobalConfigManager.getGlobalConf();
		setFilterInfo(mConfDTO.getData9400(), mConfDTO.getData9500());
	}
	
	@Override
	public void setFilterInfo(Object setting, Object filterInfo) {
		// Returning here skips addFilterView and showFilterView, so no tab widget receives its
		// headers or views.
		if (filterInfo == null || setting == null) {
        	return;
        }
		FindSettingDTO filtSetting = (FindSettingDTO) setting;
        FindHosFilterInfoDTO mDto = (FindHosFilterInfoDTO) filterInfo;
        HosFilterDataMap dataMap = mDto.getDataMap();
        if (dataMap != null) {
	        //区域
	        if (dataMap.getREGN() != null) {
			    DictRecordGroupDTO regn = dataMap.getREGN();
			    regionFilterList.clear();
			    regionFilterList.add(new SingleFilterObj("", "全市"));
			    for(DictRecordDTO drd : regn.getGroupList()) {
			    	regionFilterList.add(new SingleFilterObj(drd.getId(), drd.getDispName()));
			    }
	        	mFilterSingleListView.setFilterData(regionFilterList);
	        }
	        
	        // HOSP is the master switch for the panel and HOSP01 to HOSP03 enable individual
	        // groups. A group is added only if the master switch, its own flag "1" and its
	        // dictionary data are all present.
	        SettingConditionDTO scdHOSP = getFilterSettingObj(filtSetting, "HOSP");
	    	SettingConditionDTO scdHOSP1 = getFilterSettingObj(filtSetting, "HOSP01");
	    	SettingConditionDTO scdHOSP2 = getFilterSettingObj(filtSetting, "HOSP02");
	    	SettingConditionDTO scdHOSP3 = getFilterSettingObj(filtSetting, "HOSP03");
	    	
	    	if (scdHOSP != null && "1".equals(scdHOSP.getValid_flag())) {
	    		isDoubleTab = true;
	    		if (scdHOSP1 != null && "1".equals(scdHOSP1.getValid_flag()) && dataMap.getHOSP01() != null) {
	    			DictRecordGroupDTO hosp01 = dataMap.getHOSP01();
	    			hospitalFilterList1.clear();
	    			hospitalFilterList1.add(new SingleFilterObj("", "不限"));
	    			for(DictRecordDTO drd : hosp01.getGroupList()) {
	    				hospitalFilterList1.add(new SingleFilterObj(drd.getId(), drd.getDispName()));
				    }
	    			// Groups are appended to mDouFilterChild, which is not cleared here, while the
	    			// group's own item list is cleared and rebuilt.
	    			mDouFilterChild.add(new DoubleFilterObj(hosp01.getGroupId(), hosp01.getGroupName(),
		    				hospitalFilterList1));
	    		}
	   			if (scdHOSP2 != null && "1".equals(scdHOSP2.getValid_flag()) && dataMap.getHOSP02() != null) {
	    			DictRecordGroupDTO hosp02 = dataMap.getHOSP02();
	    			hospitalFilterList2.clear();
	    			hospitalFilterList2.add(new SingleFilterObj("", "不限"));
	    			for(DictRecordDTO drd : hosp02.getGroupList()) {
	    				hospitalFilterList2.add(new SingleFilterObj(drd.getId(), drd.getDispName()));
				    }
	    			mDouFilterChild.add(new DoubleFilterObj(hosp02.getGroupId(), hosp02.getGroupName(),
		    				hospitalFilterList2));
	    		}
	   			if (scdHOSP3 != null && "1".equals(scdHOSP3.getValid_flag()) && dataMap.getHOSP03() != null) {
	    			DictRecordGroupDTO hosp03 = dataMap.getHOSP03();
	    			hospitalFilterList3.clear();
	    			hospitalFilterList3.add(new SingleFilterObj("", "不限"));
	    			for(DictRecordDTO drd : hosp03.getGroupList()) {
	    				hospitalFilterList3.add(new SingleFilterObj(drd.getId(), drd.getDispName()));
				    }
	    			mDouFilterChild.add(new DoubleFilterObj(hosp03.getGroupId(), hosp03.getGroupName(),
		    				hospitalFilterList3));
	    		}
			} else {
	    		isDoubleTab = false;
	    	}
	    	// This runs even when isDoubleTab is false, in which case the panel view is later
	    	// removed by addFilterView.
	    	mFilterDoubleListView.setDoubleFilterData(mDouFilterChild);
        }
	    // Runs even when dataMap is null. isDoubleTab then keeps its earlier value, and with the
	    // default false this gives a single district tab.
	    addFilterView();
        showFilterView();
    }
	
	/**
	 * In the single-tab case this must run at most once, because after the first removal remove(1)
	 * has no element to remove and would throw.
	 */
	private void addFilterView() {
		if (isDoubleTab) {
			mDoubleTab.setValue(mHeaderFilters, mChildViews);
		} else {
			mChildViews.remove(1);
			mHeaderFilters.remove(1);
			mSingleTab.setValue(mHeaderFilters, mChildViews);
		}
	}
	
	@Override	
	public void showFilterView() {
		// SearchPageType 3 is the search-only page opened by doGoSearch.
		if (SearchPageType != 3) {
			if (isDoubleTab) {
				layoutSearch.setVisibility(View.GONE);
				searchTitleLayout.setDefaultMode(CommomSearchLayout.MODE_EDIT_NO_FOCUS);
			} else {
				layoutSearch.setVisibility(View.VISIBLE);
				searchTitleLayout.setDefaultMode(CommomSearchLayout.MODE_TEXT);
			}
		}else {
			layoutSearch.setVisibility(View.GONE);
			searchTitleLayout.setDefaultMode(CommomSearchLayout.MODE_EDIT_CANCEL);
		}
	}
	
	@Override
	public void onClickFilterDoubleItem(int viewIndex, int groupPosition,
			int childPosition, SingleFilterObj mObj) {
		// Only records the choice, with no request. A later pick in the same group overwrites it,
		// and onClickComplete or onClickReset decides what happens next.
		mSelectedDoubleFilters.put(String.valueOf(groupPosition), mObj);
	}
	
	@Override
	public void onClickComplete() {
		setFilterContentImg();
		if (isDoubleTab) {
			mDoubleTab.onPressBack();
		} else {
			mSingleTab.onPressBack();
		}
		// Applies the staged group choices with a fresh query from offset 0, which replaces the
		// list.
		findHosList(serachKeyString, null, 0, 0);
	}
	
	@Override
	public void onClickReset() {
		// Clearing the map means the next request sends no group values, and clickReset brings the
		// view back in line with that.
		mSelectedDoubleFilters.clear();
		mFilterDoubleListView.clickReset();
	}

	@Override
	public void onClickFilterSingeItem(int viewIndex,
			int position, SingleFilterObj mObj) {
		setFilterContentImg();
			
		// The key is always "0" whatever viewIndex arrives, since there is only one single-list
		// filter.
		mSelectedFilters.put("0", mObj);
		if (isDoubleTab) {
			mDoubleTab.onPressBack();
			mDoubleTab.setTitle(mObj.getName(), 0);
		} else {
			mSingleTab.onPressBack();
			mSingleTab.setTitle(mObj.getName(), 0);
		}
		findHosList(null, null, 0, 0);
	}
	
	@Override
	public void onLoad() {
		
		if (mHospitalDTOs != null && mHospitalDTOs.size()>0) {
			// Load-more uses the current item count as the start offset. Example: with 10
			// hospitals shown it requests start 10 with state 1. With nothing loaded it only ends
			// the load indicator.
			if (isSearchKey)
				searchKeyData(mHospitalDTOs.size(),1);
			else
				findHosList("", "", mHospitalDTOs.size(), 1);
		}
		else {
			mListview.onLoadComplete();
		}
	}
	
	@Override
	protected void sendRequest() {
		isSearchKey = false;
		// On the search-only page nothing loads at start, and the list stays empty until
		// searchKeyData runs.
		if (SearchPageType != 3) {
			findHosList("", "", 0, 0);
		}
	}
	
	@Override
	public void searchKeyData(int start, int state) {
		// A new keyword search in double-tab mode resets the district choice, its title and first
		// row, and clears the staged group choices. The 筛选 header title is fixed, so it is not
		// reset.
		if (state == 0 && isDoubleTab) {
			mSelectedFilters.clear();
			mDoubleTab.setTitle("区县", 0);
			mFilterSingleListView.setFirstSelection();
			onClickReset();
		}
		isSearchKey = true;
		this.touchEventState = state;
		// Same arguments as findHosList, except the distance limit is always "".
		ComrequestParams mParams = OrganizationParamsHelper.getHospitalstoreParams(serachKeyString, longitude,latitude, "",
            		getSingleValue(mSelectedFilters, "0"), getSingleValue(mSelectedDoubleFilters, "0"),
            			getSingleValue(mSelectedDoubleFilters, "1"), getSingleValue(mSelectedDoubleFilters, "2"), 
            				 start + "", Config.DEFAULT_PAGE_TEN + "");
        org.postRequest(mParams, OrganizationConfig.QUERY_HOSPITAL_STORE);
	}
	
	@Override
	protected void loadListErrView() {
		((FindHospictalAdatper)adapter).setData(new ArrayList<HospitalDTO>());
	}

	@Override
	protected void doGoSearch() {
		// Opens a new instance of this screen with SearchPageType 3, which skips the first request
		// and shows the edit-cancel search bar.
		Intent intent = new Intent(this, FindHospitalActivity.class);
		intent.putExtra("SearchPageType", 3);
		startActivity(intent);
	}
}
