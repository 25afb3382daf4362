/*
 * Shows a paged list of the user's 转外就医 treatment records. onCreate loads the first page from
 * offset "0" with status "0". Each time the AutoListView calls onLoad, the next page is requested
 * from the current list size with status "1". The status comes back as keys[0] in finishCallBack,
 * which clears the list for "0" or appends to it for "1", then notifies the adapter built over
 * treament_list.
 */
package com.valrevan.ebao.hall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.valrevan.app.siaccount.CommonSiAccount;
import cn.valrevan.app.siaccount.SiAccountParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.hall.adapter.TreamentQueryAdapter;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.Config;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao123.std.query.dto.TurnoutDTO;

import java.util.ArrayList;
import java.util.List;

public class TotalTreatmentQueryActivity extends BaseActivity implements View.OnClickListener, AutoListView.OnLoadListener {
    private Context mContext;
    // 控件
    private AutoListView treament_listview;
    private TreamentQueryAdapter queryAdapter;
    private RelativeLayout treament_top;
    // 人员ID
    private String p_mi_id;
    // 数据列表
    private List<TurnoutDTO.TurnoutItem> treament_list = new ArrayList<>();
    private CommonSiAccount commonSiAccount;

    private View emptyView;
    // 起始记录
    private String recordStart = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hall_treatment_query);
        setTitle("转外就医查询");
        initView();
        loadData(recordStart, "0");
    }

    private void initView() {
        mContext = this;
        if (UserHelper.getInstance().getUserDTO() != null) {
            p_mi_id = UserHelper.getInstance().getUserDTO().getMiId();
        }
        treament_top = (RelativeLayout) findViewById(R.id.treament_top);
        treament_listview = (AutoListView) findViewById(R.id.treament_listview);

        treament_top.setOnClickListener(this);
        // 下拉不显示
        treament_listview.setHeaderVisible(false);
        // 自动加载
        treament_listview.setOnLoadListener(this);
        // 设置加载容量
        treament_listview.setPageSize(Config.DEFAULT_PAGE_COUNT);
        // 空页面
        emptyView = mEmptyView.getEmptyView(treament_listview, "");
        // The default empty view is hidden until the first callback shows it, so it does not
        // appear before any reply.
        findViewById(android.R.id.empty).setVisibility(View.GONE);
        treament_listview.setEmptyView(emptyView);

        queryAdapter = new TreamentQueryAdapter(mContext, treament_list);
        treament_listview.setAdapter(queryAdapter);
    }

    /**
     * status goes out with the request and comes back as keys[0]: "0" replaces the list and "1"
     * appends to it.
     */
    private void loadData(String recordStart, String status) {
        commonSiAccount = CommonSiAccount.getCommonSiAccount();
        commonSiAccount.addListener(this);
        // The page size sent here is the same Config.DEFAULT_PAGE_COUNT given to setPageSize.
        commonSiAccount.getTreatmentDetail(SiAccountParamsHelper.getTreatmentDetailParams(p_mi_id, recordStart, Config
                .DEFAULT_PAGE_COUNT + ""), status);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On returning to the screen, the list view is told the current record count again.
        if (treament_list != null && treament_list.size() > 0) {
            treament_listview.setResultSize(treament_list.size());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.treament_top:
                Intent top_intent = new Intent(this, TotalCommonExplainActivity.class);
                top_intent.putExtra("jump_flag", TotalCommonExplainActivity.TREATMENT_FLAG);// 转外就医
                startActivity(top_intent);
                break;
        }
    }

    @Override
    public void finishCallBack(String tag, String code, Object obj, String... keys) {
        if ("getTreatmentDetail".equals(tag)) {
            treament_listview.onRefreshComplete();
            if ("0".equals(code)) {
                List<TurnoutDTO.TurnoutItem> treaments = ((TurnoutDTO) obj).getList();
                // Status "0" ends with only onRefreshComplete above; status "1" also ends the
                // load-more state.
                switch (keys[0]) {
                    case "0":// 第一次查询
                        treament_list.clear();
                        if (treaments != null) treament_list.addAll(treaments);
                        break;
                    case "1":// 加载
                        treament_listview.onLoadComplete();
                        if (treaments != null) treament_list.addAll(treaments);
                        break;
                }
                // setResultSize gets the size of this page, not the running total; a page of 10
                // gives 10 and a missing or empty page gives 0.
                if (treaments != null && treaments.size() > 0) {
                    treament_listview.setResultSize(treaments.size());
                } else {
                    treament_listview.setResultSize(0);
                }
                queryAdapter.notifyDataSetChanged();
            } else {
                // A failed page ends the load-more state too, so paging can be tried again.
                treament_listview.onLoadComplete();
            }
        }
        // Runs after every callback, whatever its tag or result code.
        findViewById(android.R.id.empty).setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoad() {
        if (treament_list != null && treament_list.size() > 0) {
            // The next offset is the number of records already held; with 20 loaded, the request
            // uses recordStart "20" and status "1".
            loadData(treament_list.size() + "", "1");
        } else treament_listview.onLoadComplete();
    }

    @Override
    public void onReLoadViewData() {
        // Reloading restarts from offset "0" with status "0", so the list is cleared when the
        // reply arrives.
        loadData(recordStart, "0");
        super.onReLoadViewData();
    }

}
