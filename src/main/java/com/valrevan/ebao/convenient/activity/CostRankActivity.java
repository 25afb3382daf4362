/*
 * Lists the ranked detail rows for one cost item in one year. It reads the item name, type, id and
 * year from the starting intent, which CostCountActivity.onGroupClick fills. It requests all
 * detail rows in one call and copies the answer into dtlItems, the list the adapter was built
 * with.
 */
package com.valrevan.ebao.convenient.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import cn.valrevan.app.siabout.CommonSiAbout;
import cn.valrevan.app.siabout.SiAboutParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.convenient.adapter.CostRankAdapter;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.Config;
import com.valrevan.ebao.util.UIUtils;
import com.valrevan.ebao123.std.statistics.dto.YearStatDtlDTO;
import com.valrevan.ebao123.std.statistics.dto.YearStatDtlDTO.DtlItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 费用排名页面
 */
public class CostRankActivity extends BaseActivity implements OnClickListener
{
    private ListView rank_listview;
    private CostRankAdapter costRankAdapter;
    private Context mContext;
    private String cost_name;
    private String sta_type;
    private String cost_id;
    private String year;
    private String p_mi_id;
    private List<DtlItem> dtlItems = new ArrayList<DtlItem>();
    private CommonSiAbout commonSiAbout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_rank);
        getExtra();
        // The extras must be read first and cost_name must be present; any "费用" in the name is
        // removed before the suffix is added, so "药品费用" becomes "药品费用排名" instead of repeating the
        // word.
        setTitle(cost_name.replaceAll("费用", "") + "费用排名");
        initView();
        loadData();

    }

    /**
     * 获得传递参数
     */
    private void getExtra()
    {
        mContext = this;
        cost_name = getIntent().getStringExtra("cost_name");
        sta_type = getIntent().getStringExtra("sta_type");
        cost_id = getIntent().getStringExtra("cost_id");
        year = getIntent().getStringExtra("year");// 年份
    }

    /**
     * 初始化控件
     */
    private void initView()
    {

        rank_listview = (ListView) findViewById(R.id.cost_rank_list);
        costRankAdapter = new CostRankAdapter(mContext, dtlItems, sta_type, cost_name);
        rank_listview.setAdapter(costRankAdapter);

    }

    /**
     * 加载数据
     */
    private void loadData()
    {
        p_mi_id = UserHelper.getInstance().getUserDTO().getMiId();
        commonSiAbout = CommonSiAbout.getCommonSiAbout();
        commonSiAbout.addListener(this);
        // Asks for page "0" with Config.PAGE_COUNT_ALL as the page size, so no further pages are
        // requested.
        commonSiAbout.getCostYearStatDtl(SiAboutParamsHelper.getCostYearStatDelParams(p_mi_id, year, sta_type, cost_id, cost_name, "0", Config.PAGE_COUNT_ALL));

    }

    @Override
    public void finishCallBack(String tag, String code, Object obj, String... keys)
    {
        if ("get_cost_year_stat_del".equals(tag))
        {
            // On success the list is replaced, not appended to; code "40011" shows an error toast,
            // and any other code leaves the list as it was.
            if ("0".equals(code))
            {
                YearStatDtlDTO statDtlDTO = (YearStatDtlDTO) obj;
                dtlItems.clear();
                dtlItems.addAll(statDtlDTO.getList());
                costRankAdapter.notifyDataSetChanged();
            }
            else if ("40011".equals(code))
            {
                UIUtils.showToast(mContext, "查询个人年度统计详细排名数据错误");
            }
        }
        // The empty view is attached only once a callback arrives, so the empty message does not
        // show while the first request is pending.
        emptyView = mEmptyView.getEmptyView(rank_listview, "您还没有任何费用哦");
        rank_listview.setEmptyView(emptyView);
    }

    @Override
    public void onClick(View arg0)
    {

    }

    @Override
    public void onReLoadViewData()
    {
        // Re-sends the same detail request; the answer again arrives in finishCallBack.
        loadData();
        super.onReLoadViewData();
    }
}
