/*
 * Shows a member's yearly cost statistics as a total, a pie chart of percentage shares and an
 * expandable list of items, switchable between payment and treatment statistics. onCreate builds
 * the views, then loads the colors, member id and current year, then asks CommonSiAbout for the
 * statistics. Answers come back through finishCallBack with the tag "get_cost_year_stat". It
 * refills statItems, the list the adapter was built with, and rebuilds the three parallel chart
 * lists. The year picker and the radio group both re-send the same request from current_year and
 * sta_type, so those two fields must match what is shown.
 */
package com.valrevan.ebao.convenient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import cn.valrevan.app.siabout.CommonSiAbout;
import cn.valrevan.app.siabout.SiAboutParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.convenient.adapter.CostCountAdapter;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.DateUtils;
import com.valrevan.ebao.util.NetworkUtils;
import com.valrevan.ebao.util.NumberUtils;
import com.valrevan.ebao.util.StringUtils;
import com.valrevan.ebao.view.NoScrollExpandableListView;
import com.valrevan.ebao.view.YearsPicker;
import com.valrevan.ebao.view.YearsPicker.OnYearsSelectedListener;
import com.valrevan.ebao123.std.statistics.dto.YearStatDTO;
import com.valrevan.ebao123.std.statistics.dto.YearStatDTO.StatItem;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Legend;

import java.util.ArrayList;
import java.util.List;

/**
 * 年度费用统计页面
 */
public class CostCountActivity extends BaseActivity implements OnClickListener, OnYearsSelectedListener, ExpandableListView.OnGroupClickListener
{

    private NoScrollExpandableListView cost_count_list;// 费用适应型列表
    private CostCountAdapter costCountAdapter;
    private RadioGroup cost_radiogroup;
    private PieChart cost_pieChart;
    private Context mContext;
    private YearsPicker picker;//日期选择器
    private String p_mi_id;
    private CommonSiAbout mCommonSiAbout;
    private static final String TYPE_PAY = "1";//缴费类型
    private static final String TYPE_TREATMENT = "3";//就医类
    /**
     * Statistics type sent with every request and handed to the adapter; it starts as the payment
     * type and only the radio group changes it.
     */
    private String sta_type = TYPE_PAY;
    /**
     * Year sent with the request: empty on the first request, then whatever year the picker
     * reports.
     */
    private String current_year;//  选中年份
    private TextView total_amount;
    private TextView total_year;
    private LinearLayout total_lay;
    private View cost_pieChart_line;

    /**
     * Pie labels, entries and slice colors are parallel lists: MenuData adds one of each per item,
     * so the same index in each refers to the same slice.
     */
    private ArrayList<String> xVals = new ArrayList<String>();
    private ArrayList<Entry> yVals = new ArrayList<Entry>();
    private ArrayList<Integer> PieColors = new ArrayList<Integer>();
    /**
     * Palette filled once in loadData; its size sets where the color index wraps.
     */
    private ArrayList<Integer> mColors = new ArrayList<Integer>();

    /**
     * Last successful answer; onGroupClick takes the year it passes to the rank page from here.
     */
    private YearStatDTO yearStatDTO;
    private List<StatItem> statItems = new ArrayList<StatItem>();
    /**
     * True only until the first onYearsSelected call, which sends an empty year instead of the one
     * passed in.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_count);
        setTitle("年度费用统计");
        // Order matters: initView creates total_year, and loadData sets mCommonSiAbout, p_mi_id
        // and current_year, all of which onYearsSelected needs to build and send the request.
        initView();
        loadData();
        onYearsSelected(current_year);
    }

    /**
     * 初始化控件
     */
    private void initView()
    {
        mContext = this;
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.drawable.titlebar_icon_date);
        btnRight.setOnClickListener(this);
        picker = new YearsPicker(this, this);
        total_year = (TextView) findViewById(R.id.total_year);
        total_amount = (TextView) findViewById(R.id.total_amount);
        cost_count_list = (NoScrollExpandableListView) findViewById(R.id.cost_count_list);
        // Shown by the list whenever the adapter has no groups.
        emptyView = mEmptyView.getEmptyView(cost_count_list, "您还没有任何费用哦");
        cost_count_list.setEmptyView(emptyView);
        cost_radiogroup = (RadioGroup) findViewById(R.id.cost_radiogroup);
        cost_pieChart = (PieChart) findViewById(R.id.cost_pieChart);
        total_lay = (LinearLayout) findViewById(R.id.total_lay);
        cost_pieChart_line = findViewById(R.id.cost_pieChart_line);

        // The adapter gets statItems itself; finishCallBack refills that same list in place and
        // then notifies the adapter.
        costCountAdapter = new CostCountAdapter(mContext, statItems);
        costCountAdapter.setType(sta_type);
        cost_count_list.setAdapter(costCountAdapter);
        cost_count_list.setOnGroupClickListener(this);

        cost_radiogroup.setOnCheckedChangeListener(new OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                group.setFocusable(true);
                group.setFocusableInTouchMode(true);
                group.requestFocus();
                // Both branches differ only in the type: they clear the chart lists, give the
                // adapter the new type and re-request the same year, and the chart is rebuilt when
                // finishCallBack gets the answer.
                if (checkedId == R.id.btn_pay_count)
                {
                    xVals.clear();
                    yVals.clear();
                    sta_type = TYPE_PAY;
                    costCountAdapter.setType(sta_type);
                    mCommonSiAbout.getCostYearStat(SiAboutParamsHelper.getCostYearStatParams(p_mi_id, current_year, sta_type));
                    cost_pieChart.animateX(1800);
                }
                else if (checkedId == R.id.btn_treatment_type)
                {
                    xVals.clear();
                    yVals.clear();
                    sta_type = TYPE_TREATMENT;
                    costCountAdapter.setType(sta_type);
                    mCommonSiAbout.getCostYearStat(SiAboutParamsHelper.getCostYearStatParams(p_mi_id, current_year, sta_type));
                    cost_pieChart.animateX(1800);
                }
            }
        });

        // 初始化饼图控件
        cost_pieChart.setHoleRadius(50f);
        cost_pieChart.setTransparentCircleRadius(30f);
        cost_pieChart.setDrawHoleEnabled(true);
        cost_pieChart.setDescription("");
        cost_pieChart.setDrawXValues(true);// 在饼状图的每份中显示标签（北京/上海/广州/深圳 等），而不是显示每份中所占的比例
        cost_pieChart.setDrawYValues(false);// 在饼状图中显示每一份的值（15.9% 等）
        cost_pieChart.setDrawCenterText(true);
        // This later call overrides the 30f radius set above, so no transparent ring is drawn.
        cost_pieChart.setTransparentCircleRadius(0f);
        cost_pieChart.setRotationAngle(0);
        cost_pieChart.setRotationEnabled(false);// 饼状图是否可以通过手势转动
        cost_pieChart.setUsePercentValues(true);// 每份显示的数字是否为百分比（20% 等）,setDrawYValues(true);时才起作用
        cost_pieChart.animateXY(1000, 1000);
        Legend legend = cost_pieChart.getLegend();
        // When the chart returns no legend object, legend drawing is switched off instead of
        // hiding it by position.
        if (legend != null)
        {
            legend.setPosition(Legend.LegendPosition.NONE);
        }
        else
        {
            cost_pieChart.setDrawLegend(false);
        }
    }

    /**
     * 初始化数据
     */
    private void loadData()
    {
        // MenuData picks colors by item index, taking these five colors in turn.
        mColors.add(getResources().getColor(R.color.cost_count_color_fbce57));
        mColors.add(getResources().getColor(R.color.cost_count_color_58d0fd));
        mColors.add(getResources().getColor(R.color.cost_count_color_ff8278));
        mColors.add(getResources().getColor(R.color.cost_count_color_aeea45));
        mColors.add(getResources().getColor(R.color.cost_count_color_f4eb58));

        // Member id sent with every statistics request, read from the logged-in user.
        p_mi_id = UserHelper.getInstance().getUserDTO().getMiId();
        mCommonSiAbout = CommonSiAbout.getCommonSiAbout();
        // Registers this activity so that request results arrive in finishCallBack.
        mCommonSiAbout.addListener(this);
        current_year = DateUtils.getCurrentYear();
    }

    @Override
    public void finishCallBack(String tag, String code, Object obj, String... keys)
    {
        // Only answers to the yearly statistics request are handled here; code "0" means success.
        if ("get_cost_year_stat".equals(tag))
        {
            if ("0".equals(code))
            {
                // A successful answer with a null object leaves the screen as it was.
                yearStatDTO = (YearStatDTO) obj;
                if (yearStatDTO != null)
                {
                    total_lay.setVisibility(View.VISIBLE);
                    cost_pieChart.setVisibility(View.VISIBLE);
                    cost_pieChart_line.setVisibility(View.VISIBLE);
                    total_amount.setText(NumberUtils.double2(yearStatDTO.getTotal()));
                    // Uses the year the server reports, which matters after the first request sent
                    // an empty year, and moves the picker to that year.
                    total_year.setText(StringUtils.replaceEmptyString(yearStatDTO.getYear()) + getString(R.string.cost_year_total));
                    picker.setStatementsCurrentYearPosition(yearStatDTO.getYear());
                    statItems.clear();

                    // A missing or empty list keeps the total row but hides the chart and its
                    // divider; the list then falls back to its empty view.
                    if (yearStatDTO.getList() != null && yearStatDTO.getList().size() > 0)
                    {
                        statItems.addAll(yearStatDTO.getList());
                    }
                    else
                    {
                        cost_pieChart.setVisibility(View.GONE);
                        cost_pieChart_line.setVisibility(View.GONE);
                    }

                    PieColors.clear();
                    // Sum of the rounded percentages, which MenuData uses to decide whether small
                    // slices get a label. Example: if the shares come out as 60, 37 and 3, the sum
                    // is 100 and the 3 slice is drawn unlabelled; if they come out as 60, 37 and
                    // 2.9, the sum is 99.9 and every slice is labelled.
                    float sum = 0;//百分比总和
                    //统计所有百分比，如果不小于100则不大于5%的比例不显示标签
                    for (int i = 0; i < statItems.size(); i++)
                    {
                        StatItem item = statItems.get(i);
                        // getPercent is a fraction held as text and is scaled to a percentage
                        // here, so 0.25 becomes 25; Float.parseFloat throws on null or non-numeric
                        // text.
                        sum += NumberUtils.cost_doubleFormat2(Float.parseFloat(item.getPercent()) * 100);
                    }
                    //设置数据
                    xVals.clear();
                    yVals.clear();
                    for (int j = 0; j < statItems.size(); j++)
                    {
                        StatItem item = statItems.get(j);
                        MenuData(item, j, sum);
                    }
                    // Collapses every group before the refresh so that groups opened for the
                    // previous data do not stay open on the new items.
                    for (int i = 0; i < costCountAdapter.getGroupCount(); i++)
                    {
                        cost_count_list.collapseGroup(i);
                    }
                    costCountAdapter.notifyDataSetChanged();
                    PieDataSet dataSet = new PieDataSet(yVals, "Election Results");
                    dataSet.setColors(PieColors);
                    // A selected slice is not pushed out from the center.
                    dataSet.setSelectionShift(0f);
                    PieData data = new PieData(xVals, dataSet);
                    cost_pieChart.setData(data);
                    cost_pieChart.invalidate();
                }
            }
            else
            {
                // Any failure code empties the list and chart and shows a zero total; the total
                // row stays visible only while the network is available.
                statItems.clear();
                costCountAdapter.notifyDataSetChanged();
                total_amount.setText("0.00");
                cost_pieChart.setVisibility(View.GONE);
                cost_pieChart_line.setVisibility(View.GONE);
                if (!NetworkUtils.isNetworkAvailable())
                {
                    total_lay.setVisibility(View.GONE);
                }
                else
                {
                    total_lay.setVisibility(View.VISIBLE);
                }
                
            }
        }
    }

    /**
     * 设置饼图默认标示数据
     * 
     * @param item
     * @param posion
     *            标记
     */
    private void MenuData(StatItem item, int posion, float sum)
    {
        // A null item adds nothing to any of the three lists.
        if (item != null)
        {
            // Computed the same way as in the sum in finishCallBack, so the threshold test
            // compares like values.
            float xVal = NumberUtils.cost_doubleFormat2(Float.parseFloat(item.getPercent()) * 100);
            //当总计不小于100时,5%及以下的比例不显示标签
            if (sum >= 100)
            {
                // With a sum of at least 100, only shares above 5 get a text label; a share of 5
                // or less still gets its slice and color but an empty label.
                if (xVal > 5)
                {
                    yVals.add(new Entry(xVal, posion));
                    xVals.add(xVal + "%");
                    // Colors wrap through the palette by index: with five colors, the item at
                    // index 5 gets the first color again.
                    PieColors.add(mColors.get(posion % mColors.size()));
                }
                else
                {
                    yVals.add(new Entry(xVal, posion));
                    xVals.add("");
                    PieColors.add(mColors.get(posion % mColors.size()));
                }
            }
            else
            {
                // Below a sum of 100, every slice is labelled.
                yVals.add(new Entry(xVal, posion));
                xVals.add(xVal + "%");
                PieColors.add(mColors.get(posion % mColors.size()));
            }
        }
        
        
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.leftBtn:
            {
                // The left title button closes the year picker popup, and the right one opens it
                // anchored at that button.
                picker.dismissPopupWindow();
                break;
            }
            case R.id.rightBtn:
            {
                picker.showPopupWindow(view);
                break;
            }
        }
    }

    @Override
    public void onYearsSelected(String year)
    {
        xVals.clear();
        yVals.clear();
        // The first call comes from onCreate with the current year; that year only fills the
        // title, while the request carries an empty year.
        if (!isFirst)
        {
            current_year = year;
        }
        else
        {
            current_year = "";// 传空默认为最新年份
        }
        isFirst = false;
        // Shows the passed year at once; on success, finishCallBack replaces it with the year the
        // server reports.
        total_year.setText(StringUtils.replaceEmptyString(year) + getString(R.string.cost_year_total));
        mCommonSiAbout.getCostYearStat(SiAboutParamsHelper.getCostYearStatParams(p_mi_id, current_year, sta_type));
    }

    @Override
    public void onReLoadViewData()
    {
        // Re-sends the request for the year last used; isFirst is already false by now, so
        // current_year is sent as it is.
        onYearsSelected(current_year);
        super.onReLoadViewData();
    }

    /**
     * 点击下级列表事件处理
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
    {
        // Returning true consumes the click so the group neither expands nor collapses; returning
        // false lets the list toggle it.
        boolean flag = false;
        // Treatment groups never expand; one with a nonzero fee opens the rank page for that item,
        // with the extras CostRankActivity reads in getExtra.
        if (sta_type.equals(TYPE_TREATMENT))
        {
            // Float.valueOf throws if the fee text is null or not a number.
            if (Float.valueOf(statItems.get(groupPosition).getFee()) != 0)
            {
                Intent intent = new Intent(mContext, CostRankActivity.class);
                intent.putExtra("year", yearStatDTO.getYear());
                intent.putExtra("cost_name", statItems.get(groupPosition).getItem_name());
                intent.putExtra("sta_type", sta_type);
                intent.putExtra("cost_id", statItems.get(groupPosition).getItem_id());
                mContext.startActivity(intent);
            }
            flag = true;
        }
        else
        {
            // Payment groups expand only when their fee is above zero, so a fee of "0" or "-3.5"
            // consumes the click.
            if (Float.valueOf(statItems.get(groupPosition).getFee()) > 0)
            {
                flag = false;

            }
            else
            {
                flag = true;
            }
        }
        return flag;
    }
}
