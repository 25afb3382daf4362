/*
 * Shows a paged list of agencies, with a district filter and, when a server setting enables it, a
 * second agency-type filter. initView builds both filter views and their header titles.
 * setFilterInfo fills the filters from the global config, decides between the double-tab and
 * single-tab widget, and sets up the search bar. A filter click stores the choice in
 * mSelectedFilters under its view index, and requests read the map back by key. findAgencyList and
 * searchKeyData record touchEventState before posting, and loadListViewData uses it to either
 * replace the list (0) or append a page (1).
 */
package com.valrevan.ebao.convenient.activity;

import android.content.Intent;
import android.view.View;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.organization.OrganizationConfig;
import cn.valrevan.app.organization.OrganizationParamsHelper;

import com.valrevan.ebao.convenient.activity.map.FindOrgMapActivity;
import com.valrevan.ebao.convenient.adapter.FindAgenciesAdatper;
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
import com.valrevan.ebao123.common.dto.find.AgencyBaseListDTO;
import com.valrevan.ebao123.common.dto.find.filter.FindHosFilterInfoDTO;
import com.valrevan.ebao123.common.dto.find.filter.FindSettingDTO;
import com.valrevan.ebao123.common.dto.find.filter.HosFilterDataMap;
import com.valrevan.ebao123.common.dto.global.GlobalConfDTO;
import com.valrevan.ebao123.std.organization.dto.HandleDTO;

import java.util.ArrayList;
import java.util.HashMap;

public class FindAgenciesActivity extends BaseFindActivity implements OnClickFilterSingleListItem{

	private FilterSingleListView mRegionFilterView;
	private FilterSingleListView mAgencyTypeFilterView;
	protected ArrayList<SingleFilterObj> regionFilterList = new ArrayList<SingleFilterObj>();
	protected ArrayList<SingleFilterObj> agencyTypeFilterList = new ArrayList<SingleFilterObj>();
	private ArrayList<String> mHeaderFilters = new ArrayList<String>();
	private ArrayList<View> mChildViews = new ArrayList<View>();
	/**
	 * Keys are String.valueOf(viewIndex): "0" for district, "1" for agency type. Requests read the
	 * same two keys, and a missing key means no selection was made on that filter.
	 */
	private HashMap<String, SingleFilterObj> mSelectedFilters = new HashMap<String, SingleFilterObj>();
	
	/**
	 * Set just before each request and read when its response reaches loadListViewData: 0 means
	 * refresh or new query, 1 means load more.
	 */
	private int touchEventState;
	private boolean isDoubleTab = true;
	private ArrayList<HandleDTO> mHandleDTOs = new ArrayList<HandleDTO>();
	@Override
	protected void initView() {
		
		setTitle("找经办机构");
		searchTitleLayout.setHint("请输入经办机构名称、地址");
		/**
		 * 筛选条件  区县
		 */
		mHeaderFilters.add("区县");
		// Header order must match mChildViews order and the setIndex values, because addFilterView
		// removes index 1 from both lists together.
		mHeaderFilters.add("机构类型");
		mRegionFilterView = new FilterSingleListView(this);
		// This index comes back as viewIndex on click and becomes the key in mSelectedFilters.
		mRegionFilterView.setIndex(0);
		mRegionFilterView.setOnClickFilterSingleListItem(this);
		mRegionFilterView.setFilterData(regionFilterList);
		mChildViews.add(mRegionFilterView);
		
		mAgencyTypeFilterView = new FilterSingleListView(this);
		mAgencyTypeFilterView.setIndex(1);
		mAgencyTypeFilterView.setOnClickFilterSingleListItem(this);
		mAgencyTypeFilterView.setFilterData(agencyTypeFilterList);
		mChildViews.add(mAgencyTypeFilterView);

		mListview.setDividerHeight(30);
		adapter = new FindAgenciesAdatper(this);
		searchTitleLayout.setOnClickMapListener(new CommomSearchLayout.OnClickMapListener() {	
			@Override
			public void clickMap(boolean isToMap) {
				if (isToMap) {
					startActivity(new Intent(mContext, FindOrgMapActivity.class));
				} else {
					finish();
				}
			}
		});
		// Called last, after the adapter, filter views and map listener exist.
		super.initView();
	}
	
	@Override
	protected void loadListViewData(BaseDTO dto) {
		
		AgencyBaseListDTO mAgencyDto = (AgencyBaseListDTO) dto;
		// Example: the first page returns 10 items, which replace the list. A later load-more
		// response of 3 items is appended, giving 13.
		if (touchEventState == 0) {
			mListview.onRefreshComplete();
			mHandleDTOs.clear();
			if (mAgencyDto.getList()!=null && mAgencyDto.getList().size()>0) {
				mHandleDTOs.addAll(mAgencyDto.getList());
				((FindAgenciesAdatper)adapter).setData(mHandleDTOs);
			}
			else {
				((FindAgenciesAdatper)adapter).setData(new ArrayList<HandleDTO>());
			}
			// After a refresh this is the whole list size, but after a load-more (below) it is
			// only the size of the newly returned page.
			mListview.setResultSize(mHandleDTOs.size());
		} else if (touchEventState == 1) {
			mListview.onLoadComplete();
			if (mAgencyDto.getList()!= null && mAgencyDto.getList().size()>0) {
				mHandleDTOs.addAll(mAgencyDto.getList());
				((FindAgenciesAdatper)adapter).setData(mHandleDTOs);
				mListview.setResultSize(mAgencyDto.getList().size());
			}
			else {
				mListview.setResultSize(0);
			}
		}
	}
	
	@Override
	public void getFilterInfo() {
		GlobalConfDTO mConfDTO = GlobalConfigManager.getGlobalConf();
		// The first getter supplies the setting object and the second supplies the filter data, in
		// the order setFilterInfo expects.
		setFilterInfo(mConfDTO.getData9400(), mConfDTO.getData9500());
	}
	
	@Override
	public void setFilterInfo(Object setting, Object filterInfo) {
		// Returning here skips addFilterView and showFilterView, so neither tab widget receives
		// headers or views.
		if (filterInfo == null || setting == null) {
        	return;
        }
		FindSettingDTO filtSetting = (FindSettingDTO) setting;
        FindHosFilterInfoDTO mDto = (FindHosFilterInfoDTO) filterInfo;
        HosFilterDataMap dataMap = mDto.getDataMap();
        if (dataMap != null) {
        	if (dataMap.getREGN() != null) {
			    DictRecordGroupDTO regn = dataMap.getREGN();
			    regionFilterList.clear();
			    // The list always starts with an entry that has an empty id, labelled 全市, and the
			    // dictionary records follow it.
			    regionFilterList.add(new SingleFilterObj("", "全市"));
			    for (DictRecordDTO drd : regn.getGroupList()) {
			    	regionFilterList.add(new SingleFilterObj(drd.getId(), drd.getDispName()));
			    }
	        	mRegionFilterView.setFilterData(regionFilterList);
	        }
        }
        
        SettingConditionDTO scdAgency = getFilterSettingObj(filtSetting, "AGENCY");
        // Only a non-null AGENCY setting whose valid flag is exactly "1" keeps two tabs. Any other
        // value drops to a single district tab.
        if (scdAgency != null && "1".equals(scdAgency.getValid_flag())) {
        	isDoubleTab = true;
        	agencyTypeFilterList.clear();
        	agencyTypeFilterList.add(new SingleFilterObj("", "不限"));
	        // The type ids "1" and "2" are fixed here and are not read from the dictionary data.
	        agencyTypeFilterList.add(new SingleFilterObj("1", "社区工作站"));
	        agencyTypeFilterList.add(new SingleFilterObj("2", "营业网点"));
	        mAgencyTypeFilterView.setFilterData(agencyTypeFilterList);
        } else {
        	isDoubleTab = false;
        }
	
        addFilterView();
        showFilterView();
	}
	
	/**
	 * In the single-tab case this must run at most once. After the first removal each list holds
	 * one element, so a second remove(1) would throw.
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
		// SearchPageType 3 is the search-only page started by doGoSearch.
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
	public void onLoad() {
		
		// Load-more uses the current item count as the start offset. Example: with 10 items shown
		// it requests start 10 with state 1. With nothing loaded it just ends the load indicator.
		if (mHandleDTOs != null && mHandleDTOs.size()>0) {
			if (isSearchKey)
				searchKeyData(mHandleDTOs.size(),1);
			else
				findAgencyList("", mHandleDTOs.size(), 1);
		}
		else {
			mListview.onLoadComplete();
		}
	}

	@Override
	protected void sendRequest() {
		// Clearing the flag makes later onLoad paging go through findAgencyList instead of
		// searchKeyData.
		isSearchKey = false;
		findAgencyList("", 0, 0);
	}
	
	protected void findAgencyList(String handle_name, int start, int state) {
		
		this.touchEventState = state;
        // Sends the search text field, the location, an empty fourth argument, the district and
        // type ids, the start offset and a page size of Config.DEFAULT_PAGE_TEN.
        ComrequestParams mParams = OrganizationParamsHelper.getAgenciesParams(serachKeyString, longitude,latitude, "",
        		getSingleValue(mSelectedFilters, "0"), getSingleValue(mSelectedFilters, "1"),
        			start + "", Config.DEFAULT_PAGE_TEN + "");
        org.postRequest(mParams, OrganizationConfig.QUERY_AGENCIES);
	}
	
	@Override
	public void searchKeyData(int start,int state) {
		
		// A new keyword search in double-tab mode drops earlier filter choices and restores the
		// default titles and first rows. In single-tab mode the choices are kept.
		if (state == 0 && isDoubleTab) {
			mSelectedFilters.clear();
			mDoubleTab.setTitle("区县", 0);
			mDoubleTab.setTitle("机构类型", 1);
			mRegionFilterView.setFirstSelection();
			mAgencyTypeFilterView.setFirstSelection();
		}
		this.touchEventState = state;
		isSearchKey = true;
		ComrequestParams mParams = OrganizationParamsHelper.getAgenciesParams(serachKeyString, longitude,latitude, "",
            		getSingleValue(mSelectedFilters, "0"), getSingleValue(mSelectedFilters, "1"),
            			start + "", Config.DEFAULT_PAGE_TEN + "");
        org.postRequest(mParams, OrganizationConfig.QUERY_AGENCIES);
	}

	@Override
	public void onClickFilterSingeItem(int viewIndex,
			int position, SingleFilterObj mObj) {
		
		setFilterContentImg();
		// A second pick on the same filter replaces the earlier one. The query then restarts from
		// offset 0.
		mSelectedFilters.put(String.valueOf(viewIndex), mObj);
		if (isDoubleTab) {
			mDoubleTab.onPressBack();
			mDoubleTab.setTitle(mObj.getName(), viewIndex);
		} else {
			mSingleTab.onPressBack();
			// The single-tab widget has only one header, so its title is always index 0.
			mSingleTab.setTitle(mObj.getName(), 0);
		}
		findAgencyList("", 0, 0);
	}
	
	@Override
	protected void loadListErrView() {
		((FindAgenciesAdatper)adapter).setData(new ArrayList<HandleDTO>());
	}

	@Override
	protected void doGoSearch() {
		// Opens a new instance of this screen with SearchPageType 3, which showFilterView renders
		// in edit-cancel search mode.
		Intent intent = new Intent(this, FindAgenciesActivity.class);
		intent.putExtra("SearchPageType", 3);
		startActivity(intent);
	}
}
