/*
 * Shows the settlement statement for one claim: a header with date, hospital, treatment type and
 * total, an expandable pay breakdown and a list of related knowledge documents. onCreate calls
 * initView, which reads the member id and clm_id and registers this activity with CommonSiAbout,
 * and then calls loadData. Replies arrive in finishCallBack, keyed by tag. A successful
 * "statements_info" reply fills the header and pay list and only then requests
 * "sratements_knowledge" with the claim id from that reply, so the documents always follow the
 * statement. Picking another claim in SelectStatementListActivity returns a new clm_id and runs
 * the same flow again.
 */
package com.valrevan.ebao.convenient.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.app.siabout.CommonSiAbout;
import cn.valrevan.app.siabout.SiAboutParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.convenient.adapter.ClmDocAdapter;
import com.valrevan.ebao.convenient.adapter.CostformAdapter;
import com.valrevan.ebao.convenient.adapter.PayformAdapter;
import com.valrevan.ebao.convenient.bean.CostFormBean;
import com.valrevan.ebao.personal.common.PersonalUtil;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.DateUtils;
import com.valrevan.ebao.util.NetworkUtils;
import com.valrevan.ebao.util.NumberUtils;
import com.valrevan.ebao.util.StringUtils;
import com.valrevan.ebao.util.UIUtils;
import com.valrevan.ebao.view.NoScrollListView;
import com.valrevan.ebao.view.SpringScrollView;
import com.valrevan.ebao123.std.clmana.dto.ClmAnaDTO;
import com.valrevan.ebao123.std.clmana.dto.ClmDocDTO;
import com.valrevan.ebao123.std.clmana.dto.ClmPayDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 社保结算单
 */
public class StatementActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, View.OnClickListener {
    /**
     * A shared instance obtained in initView, which also registers this activity on it; loadData
     * needs it set.
     */
    private CommonSiAbout commonSiAbout;
    private String p_mi_id, clm_id, med_type, tatement_diagnose;
    private TextView statement_hosp, statement_date, statement_diagnose_type, statement_total_cost_value;
    private LinearLayout statement_top_lay, emptyView;
    private ExpandableListView statement_list;
    private PayformAdapter payformAdapter;
    private CostformAdapter costformAdapter;
    private SpringScrollView statement_dataview;// 数据界面
    private TextView tvEmpty;
    private Context mContext;

    //切换
    public static final int SELECT_LIST = 1;

    private ArrayList<ClmAnaDTO> mWouldEvals = new ArrayList<ClmAnaDTO>();
    /**
     * Also held by payformAdapter, so it is cleared and refilled in place rather than replaced,
     * keeping the adapter on the same list.
     */
    private List<ClmPayDTO> clmPayDTOs = new ArrayList<ClmPayDTO>();
    /**
     * Also held by costformAdapter.
     */
    private ArrayList<CostFormBean> costlists = new ArrayList<CostFormBean>();


    /**
     * 参数
     */
    public static final String TYPE_COST = "1";
    public static final String TYPE_PAY = "0";

    /**
     * Passed unchanged as the paging values of the knowledge request: start "0" and an empty
     * count.
     */
    private String recordStart = "0";
    private String recordCount = "";
    private String type = TYPE_PAY;
    private NoScrollListView knowledge_list;
    private ClmDocAdapter clmDocAdapter;
    /**
     * Also held by clmDocAdapter, and replaced in place when the knowledge reply arrives.
     */
    private List<ClmDocDTO.Doc> docs = new ArrayList<ClmDocDTO.Doc>();
    private String clm_date, entr_date, disch_date;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 61441:
                    statement_list.setAdapter(payformAdapter);
                    break;
                case 61442:
                    statement_list.setAdapter(costformAdapter);
                    break;

                default:
                    break;
            }
        }
    };
    private Intent mIntent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statement);
        setTitle(R.string.statements_unscramble);
        // Must come before loadData, which reads p_mi_id, clm_id and commonSiAbout set there.
        initView();
        loadData();
    }


    /**
     * 页面数据查询
     */
    private void loadData() {
        // clm_id goes through StringUtils.replaceEmptyString first. It is null when the launch
        // intent had no "clm_id" extra.
        commonSiAbout.getStatementsInfo(SiAboutParamsHelper.getStatementsInfoParams(p_mi_id, StringUtils.replaceEmptyString(clm_id)));
    }

    /**
     * 加载请求页面
     */
    private void loadResultData() {
        // Sends the same request as loadData; onActivityResult calls it after clm_id has been
        // replaced.
        commonSiAbout.getStatementsInfo(SiAboutParamsHelper.getStatementsInfoParams(p_mi_id, StringUtils.replaceEmptyString(clm_id)));
    }

    @Override
    public void finishCallBack(String tag, String code, Object obj, String... keys) {
        // Replies with any other tag are ignored.
        if ("statements_info".equals(tag)) {
            if ("0".equals(code)) {
                // Casting null is legal, so the null check can come after the cast. A successful
                // but empty reply shows the empty view and skips the knowledge request.
                ClmAnaDTO dto = (ClmAnaDTO) obj;
                if (obj == null) {
                    statement_dataview.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    emptyView.setVisibility(View.GONE);
                    statement_dataview.setVisibility(View.VISIBLE);
                }
                loadViewData(dto);
                med_type = dto.getMed_type();
                tatement_diagnose = dto.getDiag();
                // clm_id is overwritten with the reply's id, and the knowledge request below uses
                // that value.
                clm_id = dto.getClm_id();
                clm_date = dto.getClm_date();
                entr_date = dto.getEntr_date();
                disch_date = dto.getDisch_date();
                commonSiAbout.getStatementsKnowledge(SiAboutParamsHelper.getStatementsKnowledgeParams(p_mi_id, StringUtils.replaceEmptyString(clm_id), recordStart, recordCount));
            } else {
                // Without network, tvEmpty shows the no-network text and becomes a retry button
                // that reruns loadData. With network it only shows the empty text and is not made
                // clickable by this branch.
                statement_dataview.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);

                if (NetworkUtils.isNetworkAvailable()) {
                    tvEmpty.setText(R.string.statement_empty_text);
                    tvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.common_blank, 0, 0);
                } else {
                    tvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.common_network_failure, 0, 0);
                    tvEmpty.setText(Html.fromHtml(getResources().getString(
                            R.string.no_net)));
                    tvEmpty.setLineSpacing(20f, 1.2f);
                    tvEmpty.setOnClickListener(this);
                }
            }
        } else if ("sratements_knowledge".equals(tag)) {
            if ("0".equals(code)) {
                // Only code "35121" shows a failure toast. Other failure codes leave the previous
                // documents on screen.
                ClmDocDTO clmDocDTO = (ClmDocDTO) obj;
                docs.clear();
                docs.addAll(clmDocDTO.getList());
                clmDocAdapter.notifyDataSetChanged();
            } else if ("35121".equals(code)) {
                UIUtils.showToast(mContext, "查询结算单相关社保知识列表失败");
            }
        }
    }

    /**
     * 加载页面数据
     *
     * @param dto
     */
    private void loadViewData(ClmAnaDTO dto) {
        // Fills the header, then refreshes the pay list through mHandler.
        statement_date.setText(DateUtils.formatToEmptyString(dto.getClm_date()));
        statement_hosp.setText(dto.getEnt());
        // An empty treatment type hides its label rather than showing a blank styled badge.
        if (!TextUtils.isEmpty(dto.getMed_type())) {
            statement_diagnose_type.setVisibility(View.VISIBLE);
            PersonalUtil.setTreatTpyeStyle(mContext, statement_diagnose_type);
            statement_diagnose_type.setText(dto.getMed_type());
        } else {
            statement_diagnose_type.setVisibility(View.GONE);
        }
        // The total is formatted by NumberUtils.double2 and followed by the unit 元.
        statement_total_cost_value.setText(NumberUtils.double2(dto.getPay_tot()) + "元");
        clmPayDTOs.clear();
        // A null pay list leaves clmPayDTOs empty, so the breakdown shows no groups.
        if (dto.getPay_list() != null)
            clmPayDTOs.addAll(dto.getPay_list());
        mHandler.sendEmptyMessage(61441);
    }

    private void initView() {
        mContext = this;
        // The member id comes from the logged-in user and is sent with every request here.
        p_mi_id = UserHelper.getInstance().getUserDTO().getMiId();
        clm_id = getIntent().getStringExtra("clm_id");
        commonSiAbout = CommonSiAbout.getCommonSiAbout();
        // Without this registration, finishCallBack would receive no replies.
        commonSiAbout.addListener(this);
        statement_hosp = (TextView) findViewById(R.id.statement_hosp);
        statement_top_lay = (LinearLayout) findViewById(R.id.statement_top_lay);
        statement_list = (ExpandableListView) findViewById(R.id.statement_list);
        statement_date = (TextView) findViewById(R.id.statement_date);
        statement_diagnose_type = (TextView) findViewById(R.id.statement_diagnose_type);
        statement_total_cost_value = (TextView) findViewById(R.id.statement_total_cost_value);
        statement_dataview = (SpringScrollView) findViewById(R.id.statement_dataview);
        emptyView = (LinearLayout) findViewById(R.id.empty);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        knowledge_list = (NoScrollListView) findViewById(R.id.knowledge_list);
        // Each adapter is given the same list instance as its field, which is why the lists are
        // only ever changed in place.
        payformAdapter = new PayformAdapter(mContext, clmPayDTOs);
        costformAdapter = new CostformAdapter(mContext, costlists);
        clmDocAdapter = new ClmDocAdapter(mContext, docs);
        knowledge_list.setAdapter(clmDocAdapter);
        statement_list.setOnGroupClickListener(this);
        statement_top_lay.setOnClickListener(this);
        knowledge_list.setOnItemClickListener(clmDocAdapter);
    }

    @Override
    public boolean onGroupClick(ExpandableListView listView, View v, int position, long id) {
        // Returning true consumes the click, so a group expands only when its money is above zero.
        // For example, "12.5" returns false and the group expands, while "0" returns true and the
        // group stays closed.
        return Float.valueOf(clmPayDTOs.get(position).getMoney()) > 0 ? false : true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sends the header texts as currently shown, trimmed, to the selection screen.
            case R.id.statement_top_lay: {
                mIntent = new Intent(mContext, SelectStatementListActivity.class);
                mIntent.putExtra("med_type", statement_diagnose_type.getText().toString().trim());
                mIntent.putExtra("ent", statement_hosp.getText().toString().trim());
                mIntent.putExtra("clm_date", statement_date.getText().toString().trim());
                startActivityForResult(mIntent, SELECT_LIST);
            }
            break;
            case R.id.tv_empty:
                loadData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SELECT_LIST:
                // A cancelled selection keeps the current claim.
                if (resultCode == RESULT_OK) {
                    // The chosen claim replaces the current one, and the whole statement and
                    // knowledge flow reloads for it.
                    clm_id = data.getStringExtra("clm_id");
                    loadResultData();
                }
                break;
            default:
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
