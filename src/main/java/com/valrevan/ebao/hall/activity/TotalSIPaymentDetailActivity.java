/*
 * Shows the breakdown of one social insurance payment period for the current user. onCreate first
 * runs initView, which reads the SITYPE extra into isWorker, picks the worker or resident layout
 * and creates the adapter and the hidden tip footer. It then sends a detail request for the MONTH
 * extra through the shared CommonSiAccount, with this activity as listener. finishCallBack passes
 * a successful "getSiStateListDetail" result to loadViewData, which fills the header and list and
 * decides which tip, if any, the footer shows.
 */
package com.valrevan.ebao.hall.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.siaccount.CommonSiAccount;
import cn.valrevan.app.siaccount.SiAccountParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.hall.adapter.CusSiPaymentDetailAdapter;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.DateUtils;
import com.valrevan.ebao.util.StringUtils;
import com.valrevan.ebao.view.TipView;
import com.valrevan.ebao123.std.pay.dto.SocInsDetDTO;

public class TotalSIPaymentDetailActivity extends BaseActivity {
    /** 企业员工的布局 */
    private TextView tvYearKey, tvYear, tvCompany, tvAddress;
    private LinearLayout layoutCompany;
    /** 居民的布局年月 */
    private LinearLayout mLayoutIndex;
    /** 员工的布局年月 */
    private LinearLayout mLayoutIndexWorkers;
    private CusSiPaymentDetailAdapter adapter;
    private ExpandableListView mListView;
    /**
     * Set once in initView; loadViewData reads it to choose the date format for the period label.
     */
    private boolean isWorker;// 是否是员工（非居民）
    /** 居民基本养老保险个人自缴 */
    public String self_coll;
    /** 提示语句 */
    private TipView tipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sipayment_detail);
        // initView must run before sendRequest because it sets isWorker and creates the adapter
        // and tipView that the result handling uses.
        initView();
        sendRequest();
    }

    private void initView() {
        // Only the value "0" selects the worker layout; any other value selects the resident
        // layout.
        isWorker = getIntent().getStringExtra("SITYPE").equals("0");
        tvTitle.setText(R.string.pay_detail);
        tvYearKey = (TextView) findViewById(R.id.tv_year_key);
        tvYear = (TextView) findViewById(R.id.tv_year);
        layoutCompany = (LinearLayout) findViewById(R.id.layout_company);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        tvAddress = (TextView) findViewById(R.id.tv_address);

        mListView = (ExpandableListView) findViewById(R.id.nsl_si_payment_detail);
        // The tip footer starts hidden, and loadViewData shows it only when one of its two tip
        // conditions holds.
        tipView = new TipView(this, R.string.pay_detail_tip);
        tipView.setLeftDrawable(R.drawable.social_icon_pay);
        tipView.setVisibility(View.GONE);
        mListView.addFooterView(tipView);
        adapter = new CusSiPaymentDetailAdapter(TotalSIPaymentDetailActivity.this);
        mListView.setAdapter(adapter);
        mLayoutIndex = (LinearLayout) findViewById(R.id.si_detail_index);
        mLayoutIndexWorkers = (LinearLayout) findViewById(R.id.si_detail_index_workers);
        // Workers see the company row, the worker index and a "年月:" label; residents see only the
        // resident index and a "年份:" label.
        if (isWorker) {// 非居民的显示
            layoutCompany.setVisibility(View.VISIBLE);
            mLayoutIndex.setVisibility(View.GONE);
            mLayoutIndexWorkers.setVisibility(View.VISIBLE);
            tvYearKey.setText("年月:");
        } else {// 居民的布局显示
            mLayoutIndex.setVisibility(View.VISIBLE);
            mLayoutIndexWorkers.setVisibility(View.GONE);
            layoutCompany.setVisibility(View.GONE);
            tvYearKey.setText("年份:");
        }
    }

    /** 加载数据 */
    private void loadViewData(SocInsDetDTO obj) {
        if (isWorker) {
            tvYear.setText(StringUtils.replaceDefaultString(DateUtils.formatDate(obj.getYear(), "yyyy-MM")));
        } else {
            tvYear.setText(StringUtils.replaceDefaultString(DateUtils.formatDate(obj.getYear(), "yyyy")));
        }
        tvCompany.setText(StringUtils.replaceDefaultString(obj.getSi_org_name()));
        tvAddress.setText(StringUtils.replaceDefaultString(obj.getCounty()));
        // With an empty detail list the adapter is not given new rows, and self_coll is not
        // updated.
        if (obj.getColl_detail_list().size() > 0) {
            adapter.setData(obj.getColl_detail_list());
            // The loop does not break, so the last row whose category contains "养老" sets
            // self_coll; for rows [医疗, 养老 with self_coll "120"], self_coll ends as "120".
            for (int i = 0; i < obj.getColl_detail_list().size(); i++) {
                if (obj.getColl_detail_list().get(i).getSi_cat().contains("养老")) {
                    self_coll = obj.getColl_detail_list().get(i).getSelf_coll();
                }
            }
        }
        /**
         * base_living_flag ====1 低保 self_coll 个人自缴的养老大于0
         * base_living_flag ====0 非低保
         */
        if (obj.getBase_living_flag().equals("1") && !TextUtils.isEmpty(self_coll) && Double.valueOf(self_coll) > 0) {
            tipView.setVisibility(View.VISIBLE);
            // The icon is cleared here because the generic branch below sets it on the same text
            // view.
            tipView.getTextView().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);// 隐藏图片
            tipView.setText(getResources().getString(R.string.pay_detail_poor_tip, self_coll));
        } else if (obj.getColl_detail_list().size() > 0) {
            for (int i = 0; i < obj.getColl_detail_list().size(); i++) {
                // Any row whose self_coll parses to exactly -1 shows the generic tip with its
                // icon; further matches only set the same text again.
                if (!TextUtils.isEmpty(obj.getColl_detail_list().get(i).getSelf_coll()) && Double.valueOf(obj.getColl_detail_list().get(i).getSelf_coll()) == -1) {
                    tipView.setVisibility(View.VISIBLE);
                    tipView.getTextView()
                            .setCompoundDrawablesWithIntrinsicBounds(R.drawable.social_icon_pay, 0, 0, 0);
                    tipView.setText(getResources().getString(R.string.pay_detail_tip));
                }
            }
        }
    }

    /** 发送请求 */
    private void sendRequest() {
        String month = DateUtils.formatDate(getIntent().getStringExtra("MONTH"), "yyyyMM");
        ComrequestParams params = SiAccountParamsHelper.getSiStateListDetailParams(UserHelper.getInstance().getUserDTO().getMiId(), month);
        CommonSiAccount account = CommonSiAccount.getCommonSiAccount();
        // Registering this activity routes the reply to finishCallBack.
        account.addListener(this);
        account.getSiStateListDetail(params);
    }

    @Override
    public void finishCallBack(String tag, String code, Object obj, String... keys) {
        // Only a success code with this tag loads data; every callback still reaches the
        // empty-view handling below.
        if ("getSiStateListDetail".equals(tag) && "0".equals(code)) {
            loadViewData((SocInsDetDTO) obj);
        }
        // The empty view is created on the first callback and attached to the list; later
        // callbacks only call changeViewState(false) on it.
        if (mListView.getEmptyView() == null) {
            emptyView = mEmptyView.getEmptyView(mListView, "未找到相关数据");
            mListView.setEmptyView(emptyView);
        } else {
            mEmptyView.changeViewState(false);
        }
    }
}
