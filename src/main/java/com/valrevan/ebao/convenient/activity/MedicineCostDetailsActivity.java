/*
 * Shows the itemised charges of one claim settlement for one cost category, one day at a time.
 * getIntentData reads the claim id, category, medical type and dates from the intent, then sets
 * the title, the date labels and the first selected day. loadData asks CommonSiAbout for that
 * day's list, and finishCallBack refills the clmDetails list that the adapter displays. For
 * inpatient claims (med_type "住院") the stay range is shown, and tapping it opens a date picker
 * bounded by admission and discharge; the picked day re-requests the list. Other claims hide the
 * range row and use the claim date.
 */
package com.valrevan.ebao.convenient.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valrevan.app.siabout.CommonSiAbout;
import cn.valrevan.app.siabout.SiAboutParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.convenient.adapter.MedicineCostAdapter;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.DateUtils;
import com.valrevan.ebao.util.UIUtils;
import com.valrevan.ebao.view.SlideDateTimeListener;
import com.valrevan.ebao.view.SlideDateTimePicker;
import com.valrevan.ebao123.std.clmana.dto.ClmDtlDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 费用详情界面
 */
public class MedicineCostDetailsActivity extends BaseActivity implements View.OnClickListener {
    private String     p_mi_id;
    private String     clm_id;  //结算id
    private String     clm_date;
    private String     entr_date;
    private String     disch_date;
    private String     item_cat_id;
    private String     med_type;
    private TextView   cost_hosp_date;      //住院日期
    private TextView   inhosp_datenum;      //住院天数
    private TextView   cost_current_date;   //当前选中的日期
    private RelativeLayout cost_hosp_date_lay;
    private ListView   cost_current_listview;
    private MedicineCostAdapter costAdapter;
    private CommonSiAbout mCommonSiAbout;
    private Context mContext;
    /**
     * The same list instance is handed to costAdapter; finishCallBack clears and refills it in
     * place, so the adapter sees new rows without being rebuilt.
     */
    private List<ClmDtlDTO.ClmDetail> clmDetails = new ArrayList<ClmDtlDTO.ClmDetail>();
    /**
     * Turns a picked Date into the eight-digit year-month-day string sent with the request.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyyMMdd");

    /**
     * The day whose charges are shown. It starts at the admission date (inpatient) or the claim
     * date, and is the picker's initial date.
     */
    private Date select_date;




    private String chrg_time;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_cost);
        // Views and the adapter must exist before getIntentData writes labels and the adapter
        // flag, and loadData needs the fields that getIntentData sets.
        initView();
        getIntentData();
        loadData();
    }

    private void initView(){
        mContext = this;
        cost_hosp_date = (TextView)findViewById(R.id.cost_hosp_date);
        inhosp_datenum = (TextView)findViewById(R.id.inhosp_datenum);
        cost_current_date = (TextView)findViewById(R.id.cost_current_date);
        cost_hosp_date_lay = (RelativeLayout)findViewById(R.id.cost_hosp_date_lay);
        cost_current_listview = (ListView)findViewById(R.id.cost_current_list);
        costAdapter = new MedicineCostAdapter(mContext,clmDetails);
        cost_current_listview.setAdapter(costAdapter);
        cost_hosp_date_lay.setOnClickListener(this);
    }

    private void getIntentData(){
        p_mi_id = UserHelper.getInstance().getUserDTO().getMiId();
        clm_id = getIntent().getStringExtra("clm_id");
        item_cat_id = getIntent().getStringExtra("item_cat_id");  //费用类别
        med_type = getIntent().getStringExtra("med_type");
        clm_date = getIntent().getStringExtra("clm_date");   //门诊取此参数，显示门诊日期
        entr_date = getIntent().getStringExtra("entr_date"); // 入院日期
        disch_date = getIntent().getStringExtra("disch_date"); // 出院日期
        // Category ids "1" to "4" choose a title prefix; any other id keeps the default title. The
        // intent must carry item_cat_id and med_type, since both are dereferenced directly.
        if(item_cat_id.equals("1")){
            setTitle("药物"+getString(R.string.medicine_cost_detail));
        }else if(item_cat_id.equals("2")){
            setTitle("诊疗"+getString(R.string.medicine_cost_detail));
        }else if(item_cat_id.equals("3")){
            setTitle("材料"+getString(R.string.medicine_cost_detail));
        }else if(item_cat_id.equals("4")){
            setTitle("其他"+getString(R.string.medicine_cost_detail));
        }
        // The adapter is told the category so it can lay out rows for that kind of charge.
        costAdapter.setFlag(item_cat_id);
        // Only inpatient records have a stay range to pick from, so for all others the range row
        // and its click target are hidden.
        if(!med_type.equals("住院")){
            cost_hosp_date_lay.setVisibility(View.GONE);
        }else{
            cost_hosp_date.setText(DateUtils.formatToEmptyString(entr_date)
                    +"至"+DateUtils.formatToEmptyString(disch_date));
        }

        // The same inpatient/claim-date choice decides both the initial select_date and the label
        // below, so the two stay in step.
        select_date = DateUtils.format(med_type.equals("住院") ? entr_date : clm_date);
        if(med_type.equals("住院")){
            cost_current_date.setText(DateUtils.formatToEmptyString(entr_date));
        }else{
            cost_current_date.setText(DateUtils.formatToEmptyString(clm_date));
        }

        // Arguments are passed discharge first, matching getCalculateDay's parameter order.
        inhosp_datenum.setText(getCalculateDay(disch_date, entr_date));
    }

    private void loadData(){
        mCommonSiAbout = CommonSiAbout.getCommonSiAbout();
        // Registers this activity so that finishCallBack receives the result tagged
        // get_cost_detail_list.
        mCommonSiAbout.addListener(this);
        if(med_type.equals("住院")){
            // Inpatient requests start on the admission day; the picker can change the day later.
            mCommonSiAbout.getCostDetailList(SiAboutParamsHelper.getCostDetailListParams(p_mi_id, clm_id, item_cat_id, DateUtils.formatToYMD(entr_date)));

        }else{
            mCommonSiAbout.getCostDetailList(SiAboutParamsHelper.getCostDetailListParams(p_mi_id,clm_id,item_cat_id,DateUtils.formatToYMD(clm_date)));
        }
    }

    @Override
    public void finishCallBack(String tag, String code, Object obj, String... keys) {
        if("get_cost_detail_list".equals(tag)){
            if("0".equals(code)){
                ClmDtlDTO dtlDTO = (ClmDtlDTO)obj;
                clmDetails.clear();
                clmDetails.addAll(dtlDTO.getList());
                // Setting the adapter again makes the ListView redraw from the refilled
                // clmDetails.
                cost_current_listview.setAdapter(costAdapter);
            }else if("35103".equals(code)){
                UIUtils.showToast(MedicineCostDetailsActivity.this,"查询结算单费用明细失败");
            }
        }
        // Runs on every callback, whatever the tag or code, so an empty list always shows the
        // not-found message.
        emptyView = mEmptyView.getEmptyView(cost_current_listview,"很抱歉，未找到相关数据");
        cost_current_listview.setEmptyView(emptyView);
    }

    private SlideDateTimeListener listener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            // Sends the same request as loadData, but for the picked day. The label and
            // select_date change at once, before the result arrives.
            mCommonSiAbout.getCostDetailList(SiAboutParamsHelper.getCostDetailListParams(p_mi_id,clm_id,item_cat_id,mFormatter.format(date)));
            select_date = date;
            cost_current_date.setText(DateUtils.format(select_date));
        }

        @Override
        public void onDateTimeCancel() {

        }

    };


    /**
     * Parses both strings as longs, divides their difference by the milliseconds in a day and adds
     * one so both end days count. A difference of 172,800,000 gives 2, shown as "3天". An empty
     * argument or a parse failure returns "".
     */
    private String getCalculateDay(String disch_date,String entr_date){
        String days = "";
        try{
            if(TextUtils.isEmpty(disch_date)||TextUtils.isEmpty(entr_date)){
                days = "";
            }else{
                long day = (Long.parseLong(disch_date)-Long.parseLong(entr_date))/(1000 * 60 * 60 * 24);
                days = (day+1)+"天";
            }
        }catch(Exception e){

        }
        return days;
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.cost_hosp_date_lay:
                // The picker opens on the day now shown and only allows days from admission
                // through discharge.
                new SlideDateTimePicker.Builder(getSupportFragmentManager())
                        .setListener(listener)
                        .setInitialDate(select_date)
                        .setMinDate(DateUtils.format(entr_date))
                        .setMaxDate(DateUtils.format(disch_date))
                        .build()
                        .show();
                break;
        }
    }
}
