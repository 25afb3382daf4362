/*
 * Collects and submits a complaint, keeping an unfinished form as a draft between visits. On open,
 * the user fields are filled from UserHelper and any draft saved under "complain_edit_info" is
 * restored. A basic-info request to CommonSiAccount is then sent, and its reply overwrites the
 * name, id and phone fields. Submit stays enabled only while company name, fact description and
 * request description are all non-blank. A submit that passes the phone and 200-character checks
 * posts a ComplaintRequestDTO; success clears the draft, sets the result and finishes. Pressing
 * back serialises the current form into the draft.
 */
package com.valrevan.ebao.hall.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.handle.CommonHandle;
import cn.valrevan.app.handle.HandleConfig;
import cn.valrevan.app.handle.HandleParamsHelper;
import cn.valrevan.app.siaccount.CommonSiAccount;
import cn.valrevan.app.siaccount.SiAccountParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.JsonUtil;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.ebao.util.UIUtils;
import com.valrevan.ebao.util.Utils;
import com.valrevan.ebao.util.ValidateUtils;
import com.valrevan.ebao123.std.bussiness.dto.ComplaintRequestDTO;
import com.valrevan.ebao123.std.pbase.dto.UserInfoAllDTO;

/**
 * 投诉上报
 */
public class ComplainReportEditActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView tvUserName, tvUserPhone, tvUserId;
    private EditText etEntName, etEntAddr, etEntChrgMan, etEntPhone;
    private EditText etFactDesc, etReqDesc;
    private ToggleButton toggleAnmFlag, toggleTeamFlag;

    /**
     * Counter labels for the two description fields, refreshed by Utils.textNumCommon from the
     * watcher on each edit.
     */
    private TextView tvFactdescNum;
    private TextView tvReqdescNum;

    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hall_total_complain_edit);
        initView();
        // Called after initView because the basic-info reply writes into the views bound there.
        sendRequestGetBaseInfo();
    }

    private void initView() {
        tvTitle.setText("我要投诉");

        tvUserName = (TextView) findViewById(R.id.tv_complain_name);
        tvUserPhone = (TextView) findViewById(R.id.tv_complain_phone);
        tvUserId = (TextView) findViewById(R.id.tv_complain_id);
        etEntName = (EditText) findViewById(R.id.et_complain_entname);
        etEntAddr = (EditText) findViewById(R.id.et_complain_entaddr);
        etEntChrgMan = (EditText) findViewById(R.id.et_complain_entchrgman);
        etEntPhone = (EditText) findViewById(R.id.et_complain_entphone);
        etFactDesc = (EditText) findViewById(R.id.et_complain_factdesc);
        etReqDesc = (EditText) findViewById(R.id.et_complain_reqdesc);
        tvFactdescNum = (TextView) findViewById(R.id.tv_complain_factdesc_num);
        tvReqdescNum = (TextView) findViewById(R.id.tv_complain_reqdesc_num);
        toggleAnmFlag = (ToggleButton) findViewById(R.id.toggle_anmflag);
        toggleTeamFlag = (ToggleButton) findViewById(R.id.toggle_teamflag);
        btnSubmit = (Button) findViewById(R.id.btn_submit);

        btnSubmit.setOnClickListener(this);

        // These values are placeholders shown until the basic-info reply arrives; tvUserId first
        // shows the account id, not a certificate number.
        tvUserName.setText(UserHelper.getInstance().getUserDTO().getUserName());
        tvUserId.setText(UserHelper.getInstance().getUserDTO().getId());
        tvUserPhone.setText(UserHelper.getInstance().getUserDTO().getPhone());


        // Only these three fields get watchers, so edits to the address, contact or company phone
        // never change the submit button's state.
        etEntName.addTextChangedListener(new MyTextWatcher(etEntName.getId()));
        etFactDesc
                .addTextChangedListener(new MyTextWatcher(etFactDesc.getId()));
        etReqDesc.addTextChangedListener(new MyTextWatcher(etReqDesc.getId()));

        // The draft is restored after the watchers are attached, so setting the text fires them
        // and updates the button state and both counters. With no draft, nothing fires and the
        // button keeps the layout's initial state.
        setDefaultData();
    }


    /**
     * 设置默认数据
     */
    private void setDefaultData() {
        ComplaintRequestDTO complain = getComplaintRequestDto();
        if (complain != null) {
            etEntName.setText(complain.getEntName());
            etEntAddr.setText(complain.getEntAddr());
            etEntChrgMan.setText(complain.getEntChrgMan());
            etEntPhone.setText(complain.getEntPhone());
            etFactDesc.setText(complain.getFactDesc());
            etReqDesc.setText(complain.getReqDesc());
            // Drafts written by onBackPressed always hold "1" or "0" for both flags, because
            // getComplaintRequestDTO derives them from the toggles.
            toggleAnmFlag.setChecked(complain.getAnmFlag().equals("1"));
            toggleTeamFlag.setChecked(complain.getTeamFlag().equals("1"));
        }
    }

    /**
     * 发送访问服务器请求
     */
    private void sendRequest(ComplaintRequestDTO complainRequestDTO) {
        // 发送消息
        CommonHandle mCommonHandle = CommonHandle.getCommonHandle();
        ComrequestParams mParams = HandleParamsHelper
                .getComplaintParams(complainRequestDTO);
        // The activity must be registered as a listener before posting, or the SAVE_COMPLAINT
        // reply would not reach finishCallBack.
        mCommonHandle.addListener(this);
        mCommonHandle.postRequest(mParams, HandleConfig.SAVE_COMPLAINT);
    }

    /**
     * 获取用户基本信息
     */
    private void sendRequestGetBaseInfo() {
        // The reply to this call comes back to finishCallBack under the tag "getUserBasicInfo",
        // not a HandleConfig constant.
        CommonSiAccount mCommonSiAccount = CommonSiAccount.getCommonSiAccount();
        ComrequestParams mParams = SiAccountParamsHelper
                .getUserBasicInfoParams(UserHelper.getInstance().getUserDTO().getMiId());
        mCommonSiAccount.addListener(this);
        mCommonSiAccount.getUserBasicInfo(mParams);
    }

    // 业务请求接口回调
    @Override
    public void finishCallBack(String tag, String code, Object obj,
                               String... keys) {
        // One callback serves both requests, so it routes on the tag; any other tag is ignored.
        if (HandleConfig.SAVE_COMPLAINT.equals(tag)) {
            if ("0".equals(code)) {
                ToastUtils.makeText(this, "提交成功");
                // The draft is cleared before finishing so the next visit starts with an empty
                // form. The caller receives result code 0.
                setComplainEditInfo(null);
                setResult(0);
                finish();
            } else {
                // On failure the form stays open and the saved draft is left untouched.
                ToastUtils.makeText(this, "数据提交失败，请尝试其他投诉方式");
            }
        } else if ("getUserBasicInfo".equals(tag)) {
            // A failed basic-info reply is ignored, leaving the placeholders set in initView.
            if ("0".equals(code)) {
                /**
                 * 获取用户基本信息成功
                 */
                setBaseInfo((UserInfoAllDTO) obj);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                String factDesc = etFactDesc.getText().toString().trim();
                String reqDesc = etReqDesc.getText().toString().trim();
                String phone = etEntPhone.getText().toString().trim();
                // An empty company phone is allowed. A non-empty one must pass either the mobile
                // check or the landline check, or submission stops here.
                if (!TextUtils.isEmpty(phone)) {
                    if (!ValidateUtils.isMobile(phone) && !ValidateUtils.isPhone(phone)) {
                        String toastStr = "请输入正确格式单位联系电话！";
                        ToastUtils.makeText(this, toastStr);
                        break;
                    }
                }
                // Limits apply to trimmed text; for example, 201 non-space characters in either
                // description block submission, while 200 passes.
                if (factDesc.length() > 200 || reqDesc.length() > 200) {
                    UIUtils.showToast(ComplainReportEditActivity.this, "内容已超过最大限制");
                    break;
                }
                // Note the casing: getComplaintRequestDTO builds a DTO from the form, while
                // getComplaintRequestDto reads the saved draft.
                sendRequest(getComplaintRequestDTO());
                break;

            default:
                break;
        }
    }

    /**
     * Builds a fresh DTO from the current screen contents; it is used both for submission and for
     * saving the draft on back press.
     */
    private ComplaintRequestDTO getComplaintRequestDTO() {
        String userId = UserHelper.getInstance().getUserDTO().getId();
        String pName = tvUserName.getText().toString().trim();
        // pIdNo is whatever tvUserId shows at this moment: the account id from initView, or the
        // certificate number once setBaseInfo has run.
        String pIdNo = tvUserId.getText().toString().trim();
        String phone = tvUserPhone.getText().toString().trim();
        String entName = etEntName.getText().toString().trim();
        String entAddr = etEntAddr.getText().toString().trim();
        String entChrgMan = etEntChrgMan.getText().toString().trim();
        String entPhone = etEntPhone.getText().toString().trim();
        String factDesc = etFactDesc.getText().toString().trim();
        String reqDesc = etReqDesc.getText().toString().trim();
        // Each toggle maps to "1" when checked and "0" otherwise, so both flags are never null.
        String teamFlag = toggleTeamFlag.isChecked() ? "1" : "0";
        String anmFlag = toggleAnmFlag.isChecked() ? "1" : "0";

        ComplaintRequestDTO dto = new ComplaintRequestDTO();
        dto.setUserId(userId);
        dto.setpName(pName);
        dto.setpIdNo(pIdNo);
        dto.setPhone(phone);
        dto.setEntName(entName);
        dto.setEntAddr(entAddr);
        dto.setEntChrgMan(entChrgMan);
        dto.setEntPhone(entPhone);
        dto.setFactDesc(factDesc);
        dto.setReqDesc(reqDesc);
        dto.setAnmFlag(anmFlag);
        dto.setTeamFlag(teamFlag);
        // entCode is always sent as an empty string; no field on the form feeds it.
        dto.setEntCode("");
        return dto;
    }

    /**
     * Name of the preferences file that holds the draft; the writer and the reader both use it
     * with the single key "complain".
     */
    private String COMPLAIN_EDIT_INFO = "complain_edit_info";

    @Override
    public void onBackPressed() {
        // The form is saved on every back press, even an empty one, and before super.onBackPressed
        // finishes the activity.
        setComplainEditInfo(getComplaintRequestDTO());
        super.onBackPressed();
    }

    /**
     * 缓存用户填写的投诉信息，传入null时清除
     */
    private void setComplainEditInfo(ComplaintRequestDTO dto) {

        SharedPreferences complainShare = getSharedPreferences(COMPLAIN_EDIT_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = complainShare.edit();

        // Passing null wipes the whole preferences file rather than only the "complain" key.
        if (dto == null) {
            editor.clear();
        } else {
            editor.putString("complain", JsonUtil.objectToJson(dto));
        }

        // commit writes synchronously, so the draft is on disk before the activity finishes.
        editor.commit();
    }


    private void setBaseInfo(UserInfoAllDTO userInfo) {
        // Replaces the placeholders from initView with the name, certificate number and phone from
        // the account-service reply.
        tvUserName.setText(userInfo.getUserBrief().getP_name());
        tvUserId.setText(userInfo.getUserBrief().getP_cert_no());
        tvUserPhone.setText(userInfo.getUserDetail().getPhone());
    }

    private ComplaintRequestDTO getComplaintRequestDto() {
        SharedPreferences complainShare = getSharedPreferences(COMPLAIN_EDIT_INFO, Context.MODE_PRIVATE);
        // The default "" means no draft was saved, which leads to a null return.
        String userInfo = complainShare.getString("complain", "");
        ComplaintRequestDTO mInfo = null;
        if (!TextUtils.isEmpty(userInfo)) {
            // JSON that fails to parse is logged and yields null, so the form opens empty instead
            // of crashing.
            try {
                mInfo = JsonUtil.jsonToBean(userInfo, ComplaintRequestDTO.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mInfo = null;
        }
        return mInfo;
    }

    /**
     * Receives the id of the EditText it watches at construction and uses it to decide which
     * counter, if any, to refresh.
     */
    class MyTextWatcher implements TextWatcher {
        private int viewId;

        public MyTextWatcher(int index) {
            viewId = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // An id not listed here does nothing; the company-name case only rechecks the button,
            // because it has no counter.
            switch (viewId) {

                case R.id.et_complain_entname: {
                    checkSummitBtnState();
                    break;
                }

                case R.id.et_complain_factdesc:
                    checkSummitBtnState();
                    Utils.textNumCommon(ComplainReportEditActivity.this, s,
                            tvFactdescNum);
                    break;
                case R.id.et_complain_reqdesc:
                    checkSummitBtnState();
                    Utils.textNumCommon(ComplainReportEditActivity.this, s,
                            tvReqdescNum);
                    break;
            }

        }

    }

    /**
     * The submit button is enabled only when all three required fields are non-empty after
     * trimming; for example, a company name of "   " counts as empty and disables it.
     */
    private void checkSummitBtnState() {
        String strName = etEntName.getText().toString().trim();
        String strFactDesc = etFactDesc.getText().toString().trim();
        String strReqdesc = etReqDesc.getText().toString().trim();

        if (TextUtils.isEmpty(strFactDesc) || TextUtils.isEmpty(strReqdesc) || TextUtils.isEmpty(strName)) {
            btnSubmit.setEnabled(false);
        } else {
            btnSubmit.setEnabled(true);
        }
    }
}
