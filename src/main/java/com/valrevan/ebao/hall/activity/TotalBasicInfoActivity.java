/*
 * Shows the logged-in user's basic and social-insurance information on one screen. onCreate binds
 * the views and immediately requests the data through the CommonSiAccount singleton. The reply
 * comes back in finishCallBack under "getUserBasicInfo", and only code "0" fills the view. The
 * brief, detail and insurance sections are each filled only when their object is non-null. Two
 * links show and hide the detail panel, and private helpers turn coded strings into display text
 * or highlighted spans.
 */
package com.valrevan.ebao.hall.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.siaccount.CommonSiAccount;
import cn.valrevan.app.siaccount.SiAccountParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.DateUtils;
import com.valrevan.ebao.util.StringUtils;
import com.valrevan.ebao.view.SpringScrollView;
import com.valrevan.ebao123.std.pbase.dto.InsuranceDTO;
import com.valrevan.ebao123.std.pbase.dto.UserBriefDTO;
import com.valrevan.ebao123.std.pbase.dto.UserDetailDTO;
import com.valrevan.ebao123.std.pbase.dto.UserInfoAllDTO;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description: 基本信息
 */
public class TotalBasicInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView mSiRegin;
    private TextView mSiDyType;
    private TextView mSiCorp;
    private TextView mSiCbDate;
    private TextView mSiCollStat;
    private View mActionExpand;
    private View mActionClose;
    private TextView mBasicName;
    private TextView mBasicSiNum;
    private TextView mBasicSiCardNum;
    private TextView mDetailSex;
    private TextView mDetailEthnic;
    private TextView mDetailBirth;
    private TextView mDetailEdu;
    private TextView mDetailIdentity;
    private TextView mDetailPhone;
    private TextView mDetailAddr;
    private TextView mDetailAddrPostCode;
    /**
     * Collapsible detail panel; onClick toggles it together with the expand link.
     */
    private View mExpandDetail;
    private SpringScrollView mScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hall_total_basicinfo);
        initView();
        // Sent after initView so every TextView exists before the reply can fill it.
        sendRequest();
    }

    private void initView() {
        tvTitle.setText("基本信息查询");
        mScrollView = (SpringScrollView) findViewById(R.id.scrollView);
        mExpandDetail = findViewById(R.id.basic_info_expandable_detail);
        mActionExpand = findViewById(R.id.action_expandable_detail);
        mActionExpand.setOnClickListener(this);
        mActionClose = findViewById(R.id.action_close_detail);
        mActionClose.setOnClickListener(this);
        mBasicName = (TextView) findViewById(R.id.basic_info_name);
        mBasicSiNum = (TextView) findViewById(R.id.basic_info_si_num);
        mBasicSiCardNum = (TextView) findViewById(R.id.basic_info_card_num);
        mDetailSex = (TextView) findViewById(R.id.bi_detatil_sex);
        mDetailEthnic = (TextView) findViewById(R.id.bi_detatil_ethnic);
        mDetailBirth = (TextView) findViewById(R.id.bi_detatil_birth_date);
        mDetailEdu = (TextView) findViewById(R.id.bi_detatil_p_edu);
        mDetailIdentity = (TextView) findViewById(R.id.bi_detatil_p_identity);
        mDetailPhone = (TextView) findViewById(R.id.bi_detatil_phone);
        mDetailAddr = (TextView) findViewById(R.id.bi_detatil_p_addr);
        mDetailAddrPostCode = (TextView) findViewById(R.id.bi_detatil_addr_post_code);

        mSiRegin = (TextView) findViewById(R.id.si_info_regin);
        mSiDyType = (TextView) findViewById(R.id.si_info_p_si_cat_id);
        mSiCorp = (TextView) findViewById(R.id.si_info_p_corp);
        mSiCbDate = (TextView) findViewById(R.id.si_info_p_cb_date);
        mSiCollStat = (TextView) findViewById(R.id.si_info_coll_stat);
    }


    private void sendRequest() {
        // getUserDTO() must be non-null here, since getMiId() is called on it directly.
        ComrequestParams params = SiAccountParamsHelper.getUserBasicInfoParams(UserHelper.getInstance().getUserDTO().getMiId());
        CommonSiAccount siAccount = CommonSiAccount.getCommonSiAccount();
        siAccount.addListener(this);
        siAccount.getUserBasicInfo(params);
    }

    @Override
    public void finishCallBack(String mothodTag, String code, Object obj, String... extraParams) {
        // Any other tag or a non-"0" code leaves the views with their layout text.
        if ("getUserBasicInfo".equals(mothodTag)){
            if ("0".equals(code)){
                UserInfoAllDTO mAllInfo = (UserInfoAllDTO) obj;
                showDataOnView(mAllInfo);
            }
        }
    }

    private void showDataOnView(UserInfoAllDTO mAllInfo) {
        //showUserBrief
        UserBriefDTO mBriefDTO = mAllInfo.getUserBrief();
        if (mBriefDTO != null) {
            mBasicName.setText(StringUtils.replaceDefaultString(mBriefDTO.getP_name()));
            mBasicSiNum.setText(StringUtils.replaceDefaultString(mBriefDTO.getP_cert_no()));
            mBasicSiCardNum.setText(StringUtils.replaceDefaultString(mBriefDTO.getSi_card_no()));
        }

        //showUserDetail
        UserDetailDTO mDetailDTO = mAllInfo.getUserDetail();
        if (mDetailDTO != null) {
            //性别
            mDetailSex.setText(StringUtils.replaceDefaultString(mDetailDTO.getP_gend()));
            //民族
            mDetailEthnic.setText(StringUtils.replaceDefaultString(mDetailDTO.getP_ethnic()));
            //出生日期
            mDetailBirth.setText(DateUtils.formatToString(mDetailDTO.getP_birth()));
            //学历
            mDetailEdu.setText(StringUtils.replaceDefaultString(mDetailDTO.getP_edu()));
            //身份
            mDetailIdentity.setText(StringUtils.replaceDefaultString(mDetailDTO.getP_identity()));
            //电话
            mDetailPhone.setText(StringUtils.replaceDefaultString(mDetailDTO.getPhone()));
            //地址
            mDetailAddr.setText(StringUtils.replaceDefaultString(mDetailDTO.getP_addr()));
            //邮政编码
            mDetailAddrPostCode.setText(StringUtils.replaceDefaultString(mDetailDTO.getAddr_post_code()));
        }

        //showUserSiInfo
        InsuranceDTO insurance = mAllInfo.getInsurance();
        if (insurance != null) {
            mSiRegin.setText(StringUtils.replaceDefaultString(insurance.getRegn_tc()));
            mSiDyType.setText(StringUtils.replaceDefaultString(insurance.getP_si_cat_id()));
            mSiCorp.setText(StringUtils.replaceDefaultString(insurance.getP_corp()));
            mSiCbDate.setText(DateUtils.formatToString(insurance.getP_cb_date()));
            mSiCollStat.setText(StringUtils.replaceDefaultString(insurance.getP_cb_stat()));
            List<InsuranceDTO.CollStat> coll_stat_list = insurance.getColl_stat_list();
            // Builds a map keyed by insurance type, where a repeated type overwrites the earlier
            // entry, and a joined label string: for three entries A, B, C it becomes
            // "A(x)、B(y)、\nC(z)", with a separator after every entry but the last and a line break
            // after every second one.
            if (coll_stat_list != null && coll_stat_list.size() > 0) {
                HashMap<String, String> mSiStateMap = new HashMap<>();
                StringBuffer strState = new StringBuffer();
                for (int i = 0; i < coll_stat_list.size(); i++) {
                    InsuranceDTO.CollStat mStat = coll_stat_list.get(i);
                    mSiStateMap.put(mStat.getSi_type(), pdCollStat(mStat.getColl_stat()));
                    strState.append(mStat.getSi_type() + "(" + pdCollStat(mStat.getColl_stat()) + ")");
                    if (i != coll_stat_list.size() - 1)
                        strState.append("、");
                    if (i != 0 && (i + 1) % 2 == 0)
                        strState.append("\n");
                }
            }
        }
    }

    /**
     * Colors the first occurrence of the tip word blue; an empty info or one without the word
     * leaves the TextView unchanged.
     */
    private void setTextPan(TextView mTvTip,String info){
        String tip = "中断";
        if (!TextUtils.isEmpty(info) && !TextUtils.isEmpty(tip)) {
            if (info.contains(tip)){
                int index = info.indexOf(tip);
                SpannableString spannableString = new SpannableString(info);
                int blue = getResources().getColor(R.color.color_blue_009eef);
                spannableString.setSpan(new ForegroundColorSpan(blue),index , (index + tip.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvTip.setText(spannableString);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Both links are matched by view id; any other view does nothing.
        if (v.getId() == mActionExpand.getId()) {
            mExpandDetail.setVisibility(View.VISIBLE);
            mActionExpand.setVisibility(View.GONE);
        } else if (v.getId() == mActionClose.getId()) {
            mExpandDetail.setVisibility(View.GONE);
            mActionExpand.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 缴费状态
     *
     * @param str
     * @return
     */
    private String pdCollStat(String str) {
        // An empty code becomes "--"; "1", "2" and "3" become payment-status labels and any other
        // code is returned unchanged. The checks run in sequence, but a label never equals a later
        // code, so at most one applies.
        if (str.equals("")) {
            str = "--";
        } else {
            if (str.equals("1")) {
                str = "正常缴费";
            }
            if (str.equals("2")) {
                str = "未缴费";
            }
            if (str.equals("3")) {
                str = "未参保";
            }
        }
        return str;
    }

    /**
     * 将 0/1 转为 否/是
     *
     * @param str
     * @return
     */
    private String pdStateNumber(String str) {
        // "0" and "1" become no and yes labels, an empty string becomes "--", and other values
        // pass through unchanged.
        if (str.equals(null) || str.equals("")) {
            str = "--";
        } else {
            if (str.equals("0")) {
                str = "否";
            } else {
                if (str.equals("1")) {
                    str = "是";
                }
            }
        }
        return str;
    }

    /**
     * 转化累计缴纳月份
     *
     * @param str
     * @return
     */
    private String getYearLimite(String str) {
        String date = "";
        try {
            // Converts a month count into years and months: "30" gives 2年6个月, "24" gives 2年, "5"
            // gives 5个月. Non-numeric input throws NumberFormatException and falls back to
            // replaceDefaultString.
            Integer monthNum = Integer.valueOf(str);
            if (monthNum == 0) {
                date = "0个月";
            } else if (monthNum < 12) {
                date = monthNum + "个月";
            } else if (monthNum >= 12) {
                if (monthNum % 12 == 0) {
                    date = (monthNum / 12) + "年";
                } else {
                    date = (monthNum / 12) + "年" + monthNum % 12 + "个月";
                }
            }

            return date;
        } catch (Exception e) {
            return StringUtils.replaceDefaultString(str);
        }
    }

    /**
     * @param str 需要匹配的串
     * @param key 需要高亮的关键字
     * @return
     */
    private SpannableString setTextHighlight(String str, String key) {
        SpannableString spannableString = new SpannableString(str);
        // The key is compiled as a regular expression, so metacharacters in it act as pattern
        // syntax; every match is colored red, not only the first.
        Pattern pattern = Pattern.compile(key);
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            int start = matcher.start(), end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(
                            getResources().getColor(R.color.color_red_e93636)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
