/*
 * Lists one insurance catalogue, chosen by the intent flag, and supports paging and keyword search
 * on top of CommonSearchActivity. sendRequest asks CommonOrganization for a page. A successful
 * result goes through finishCallBack to refreshList, which fills the adapter, keeps page 0 as the
 * default list and saves browsed rows to the local database tagged with the catalogue type. If the
 * first request fails, loadDataFromDataBase shows the stored rows for that type instead. Only the
 * drug catalogue opens a detail screen when a row is tapped.
 */
package com.valrevan.ebao.convenient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.organization.CommonOrganization;
import cn.valrevan.app.organization.OrganizationConfig;
import cn.valrevan.app.organization.OrganizationParamsHelper;
import cn.valrevan.app.sql.DBHelper;
import cn.valrevan.app.sql.greendao.MicatInfo;

import com.valrevan.ebao.convenient.adapter.MicatListAdapter;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.util.Config;
import com.valrevan.ebao123.std.micat.dto.MiCatListDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 目录检索列表
 * @ClassName MicatListActivity
 */
public class MicatListActivity extends CommonSearchActivity implements View.OnFocusChangeListener, AdapterView.OnItemClickListener {

    /**
     * Intent extra key. Its int value must be one of the four constants below, because the same
     * value picks the title, the request's catalogue type and the database type.
     */
    public static String INTENT_FLAG = "intent_flag";
    public final static int INTENT_DRUGS = 1;  //药物目录
    public final static int INTENT_DIAGNOSIS = 2; // 诊疗目录
    public final static int INTENT_MATERIAL = 3;  // 材料目录
    public final static int INTENT_PROBLEM = 4;

    private int flag;
    /**
     * Rows shown when no search is active. Page 0 of browse results replaces them; database loads
     * add to them.
     */
    private List<MiCatListDTO.MiCat> defaultList;

    protected void initView() {
        flag = getIntent().getExtras().getInt(INTENT_FLAG);
        int titleId = 0;
        switch (flag) {
            case INTENT_DRUGS:
                titleId = R.string.drugs;
                // Only drug rows respond to taps, by opening DrugDetailsActivity.
                listview.setOnItemClickListener(this);
                break;
            case INTENT_DIAGNOSIS:
                titleId = R.string.consulting;
                break;
            case INTENT_MATERIAL:
                titleId = R.string.material_science;
                break;
            case INTENT_PROBLEM:
                titleId = R.string.problem;
                break;
        }
        String titleStr = getResources().getString(titleId);
        // The catalogue title is inserted into the search hint's format string and used for both
        // hint fields.
        String hintStr = String.format(getResources().getString(R.string.catalogue_search_hint), titleStr);
        layoutTitle.setTitle(titleStr);
        layoutTitle.setHint(hintStr);
        mEditText.setHint(hintStr);
        defaultList = new ArrayList<MiCatListDTO.MiCat>();
    }

    @Override
    protected void setAdapter() {
        // Browsing and search use separate adapters, both bound to the same catalogue type.
        adapter = new MicatListAdapter(this, flag);
        adapterSearch = new MicatListAdapter(this, flag);
        super.setAdapter();
    }

    @Override
    protected void setDefaultView() {
        curPage = 1;
        ((MicatListAdapter) adapter).setDefaultData(defaultList);
        listview.setResultSize(defaultList.size());
        listview.setAdapter(adapter);
    }

    @Override
    protected void sendRequest() {
        CommonOrganization mCommonOrganization = CommonOrganization.getCommonOrganization();
        // The start record is curPage times the page size, so page 0 starts at record 0 and page 2
        // skips two full pages. The page size is also sent as the count.
        ComrequestParams mParams = OrganizationParamsHelper.getMiCatListParams(flag+"", searchStr, curPage * Config.DEFAULT_PAGE_COUNT + "", Config.DEFAULT_PAGE_COUNT + "");
        mCommonOrganization.addListener(this);
        mCommonOrganization.postRequest(mParams, OrganizationConfig.GET_MICAT);
    }

    @Override
    public void finishCallBack(String tag, String code, Object obj, String... keys) {
        super.finishCallBack(tag, code, obj, keys);
        if (OrganizationConfig.GET_MICAT.equals(tag)) {
            if ("0".equals(code)) {
                refreshList(obj);
                isFirstLoad = false;
            } else {
                // Only a failure on the first load falls back to the database, and isLoadFormDb
                // stops that from happening twice. Later failures clear the default data instead.
                if(!isLoadFormDb && isFirstLoad) {
                    isLoadFormDb = true;
                    isFirstLoad = false;
                    loadDataFromDataBase();
                } else {
                    listview.setVisibility(View.VISIBLE);
                    ((MicatListAdapter) adapter).setDefaultData(null);
                }
            }
            // The list's loading state ends for every result with this tag, whether it succeeded
            // or failed.
            listview.onLoadComplete();
        }
    }

    private void refreshList(Object obj) {
        List<MiCatListDTO.MiCat> list = ((MiCatListDTO) obj).getMiCatList();
        // While isLoad is set the page goes to setData; otherwise it goes to setDefaultData and
        // the adapter is reattached.
        if (isLoad) {
            ((MicatListAdapter) adapter).setData(list);
        } else {
            ((MicatListAdapter) adapter).setDefaultData(list);
            listview.setAdapter(adapter);
        }
        if(list!=null)
            listview.setResultSize(list.size());
        else
            listview.setResultSize(0);

        // Only browse results are cached, not search results. Page 0 also becomes the default list
        // shown when a search is cleared. A null list leaves both as they are.
        if(!isSearch && list!=null){
            if(curPage == 0){
                defaultList.clear();
                defaultList.addAll(list);
            }
            List<MicatInfo> micatInfos = new ArrayList<MicatInfo>();
            for(int i = 0;i<list.size();i++){
                MiCatListDTO.MiCat micat = list.get(i);
                MicatInfo micatInfo = new MicatInfo();
                micatInfo.setDocId(micat.getDocId());
                micatInfo.setMiItemName(micat.getMiItemName());
                micatInfo.setManufName(micat.getManufName());
                micatInfo.setMiItemLvlId(micat.getMiItemLvlId());
                micatInfo.setMiItemLvlValue(micat.getMiItemLvlValue());
                micatInfo.setSpecDesc(micat.getSpecDesc());
                micatInfo.setMiItemCode(micat.getMiItemCode());
                // Each row is stored with the catalogue flag, so loadMicatList can return only
                // this catalogue's rows.
                micatInfo.setMiCatTypeId(flag);
                micatInfos.add(micatInfo);
            }
            DBHelper.getInstance(this).saveMicats(micatInfos);
        }
    }

    @Override
    protected void loadDataFromDataBase() {
        // The adapter's current row count is the offset, so each call reads the next page-size
        // block of stored rows after those already shown.
        List<MiCatListDTO.MiCat> list = DBHelper.getInstance(this).loadMicatList(adapter.getCount(),
                Config.DEFAULT_PAGE_COUNT,flag);
        defaultList.addAll(list);
        ((MicatListAdapter) adapter).setData(list);
        listview.setResultSize(list.size());
        listview.setVisibility(View.VISIBLE);
        // The empty view is made visible so that a database with no rows still shows a message.
        findViewById(android.R.id.empty).setVisibility(View.VISIBLE);
        super.loadDataFromDataBase();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, DrugDetailsActivity.class);
        // Relies on each row view carrying its document id as a tag under comment_view_tag.
        intent.putExtra(DrugDetailsActivity.DOC_ID, (String) view.getTag(R.id.comment_view_tag));
        startActivity(intent);
    }
}
