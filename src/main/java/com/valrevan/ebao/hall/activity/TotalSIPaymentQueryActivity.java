/*
 * Lists the user's yearly social insurance payment records and opens the detail screen for a
 * tapped row. onCreate calls onYearsSelected with an empty year for the first request. The
 * title-bar button opens a YearsPicker, which calls back into onYearsSelected with the chosen
 * year. Each request goes through the shared CommonSiAccount, and finishCallBack either fills the
 * adapter or shows the empty text. The scroll callbacks share isScrollBottomOrTop to decide when a
 * bottom tag view and extra bottom padding are shown.
 */
package com.valrevan.ebao.hall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.siaccount.CommonSiAccount;
import cn.valrevan.app.siaccount.SiAccountParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.hall.adapter.CustomPaymentAdapter;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.Config;
import com.valrevan.ebao.util.NetworkUtils;
import com.valrevan.ebao.view.YearsPicker;
import com.valrevan.ebao123.std.pay.dto.SocInsStatDTO;

public class TotalSIPaymentQueryActivity extends BaseActivity implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, View.OnClickListener, YearsPicker.OnYearsSelectedListener {
    private Context mContext;

    // 当前选择的年份
    private String curYear;

    // 判断是否滑动到底部或顶部
    private boolean isScrollBottomOrTop = false;
    // 控件
    private RelativeLayout mLayout;
    private TextView tvEmpty;
    private ListView mAutoListView;
    private LinearLayout mllContent;
    private View mBottomTag;
    private YearsPicker picker;
    /**
     * A dimension resource in pixels, applied as bottom padding only when the list has scrolled to
     * its last item.
     */
    private int mLvBottom = 0; // listview距离的底部

    private CustomPaymentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sipayment_query);
        initView();
        // The first request sends an empty year, so curYear is "" and a retry sends "" again; the
        // year in the response then positions the picker.
        onYearsSelected("");
    }

    /**
     * 初始化
     */
    private void initView() {
        mContext = this;
        tvTitle.setText(R.string.index_social_security_payment);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.drawable.titlebar_icon_date);
        btnRight.setOnClickListener(this);
        picker = new YearsPicker(this, this);
        mLayout = (RelativeLayout) findViewById(R.id.layout_content);
        mAutoListView = (ListView) findViewById(R.id.payment_content);
        mBottomTag = findViewById(R.id.query_payment_bottom_tag);
        mllContent = (LinearLayout) findViewById(R.id.payment_ll_content);
        tvEmpty = (TextView) findViewById(R.id.empty);
        adapter = new CustomPaymentAdapter(this);
        mAutoListView.setAdapter(adapter);
        mAutoListView.setOnItemClickListener(this);
        mAutoListView.setOnScrollListener(this);
        mLvBottom = (int) getResources().getDimension(R.dimen.payment_query_listview_bottom);

    }

    /**
     * 加装数据
     *
     * @param obj 网络请求返回的数据
     */
    private void loadViewData(SocInsStatDTO obj) {
        // The picker is synced to the year the server returns, which also covers the initial
        // empty-year request.
        picker.setCurrentYearPosition(obj.getYear());
        // An empty stat list hides the content layout and shows tvEmpty; a non-empty list replaces
        // the adapter data.
        if (obj.getColl_stat_list().size() > 0) {
            mLayout.setVisibility(View.VISIBLE);
            adapter.setData(obj.getColl_stat_list());
            tvEmpty.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
            mLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Entering touch scroll hides the tag unless onScroll last saw the top or bottom;
        // returning to idle shows the tag.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL && isScrollBottomOrTop == false) {
            mBottomTag.setVisibility(View.GONE);
        } else if (scrollState == SCROLL_STATE_IDLE) {
            mBottomTag.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // The top check runs first, so a list whose items all fit gets no bottom padding. For
        // example, first=0 gives padding 0; first=3, visible=7, total=10 gives padding mLvBottom;
        // first=2, visible=5, total=10 hides the tag.
        if (firstVisibleItem == 0) {
            isScrollBottomOrTop = true;
            mBottomTag.setVisibility(View.VISIBLE);
            mllContent.setPadding(0, 0, 0, 0);
        } else if (visibleItemCount + firstVisibleItem == totalItemCount) {
            isScrollBottomOrTop = true;
            mBottomTag.setVisibility(View.VISIBLE);
            mllContent.setPadding(0, 0, 0, mLvBottom);
        } else {
            isScrollBottomOrTop = false;
            mBottomTag.setVisibility(View.GONE);
            mllContent.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent mIntent = new Intent(mContext, TotalSIPaymentDetailActivity.class);
        // Both extras come from tags on the tapped row view, and the detail screen reads these
        // same keys.
        mIntent.putExtra("MONTH", (String) view.getTag(R.id.pension_month));
        mIntent.putExtra("SITYPE", (String) view.getTag(R.id.comment_view_tag));
        startActivity(mIntent);
    }

    @Override
    public void finishCallBack(String tag, String code, Object obj, String... keys) {
        // A failure for this tag shows the empty text in place of the list.
        if ("getSiStateList".equals(tag)) {
            if ("0".equals(code)) {
                loadViewData((SocInsStatDTO) obj);
            } else {
                tvEmpty.setVisibility(View.VISIBLE);
                mLayout.setVisibility(View.GONE);
            }
        }
        // 判断用户是否开启网络
        if (NetworkUtils.isNetworkAvailable()) {
            tvEmpty.setText("没有获取到相关数据");
            tvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.common_blank, 0, 0);
        } else {
            tvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.common_network_failure, 0, 0);
            tvEmpty.setText(Html.fromHtml(getResources().getString(R.string.no_net)));
            tvEmpty.setLineSpacing(20, 1.2f);
            tvEmpty.setOnClickListener(this);
        }
    }

    @Override
    public void onYearsSelected(String year) {
        curYear = year;
        ComrequestParams params = SiAccountParamsHelper.getSiStateListParams(UserHelper.getInstance().getUserDTO().getMiId(),
                curYear, "0", Config.PAGE_COUNT_ALL);
        CommonSiAccount account = CommonSiAccount.getCommonSiAccount();
        // The listener is added again on each request before the call goes out.
        account.addListener(this);
        account.getSiStateList(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                // The year popup is closed before the activity finishes.
                picker.dismissPopupWindow();
                finish();
                break;
            case R.id.rightBtn:
                if (picker == null) picker = new YearsPicker(this, this);
                picker.showPopupWindow(v);
                break;
            case R.id.empty:
                // Tapping the empty text repeats the request for the last selected year.
                onYearsSelected(curYear);
                break;
            default:
                break;
        }
    }

}
