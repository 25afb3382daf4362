/*
 * Runs the first registration step: it collects a real name and an ID card number, checks their
 * format locally, and sends them to the shared CommonUser for server validation. The Next button
 * is enabled only while both fields hold non-blank text, and one TextWatcher shared by the two
 * fields keeps it current. The reply comes back through finishCallBack under the tag
 * "siInfoValidate". When it succeeds and carries a phone number, the validated name, ID, phone and
 * returned keys are stored in the UserHelper register key. ValidateSetPasswordActivity is then
 * started with the same Intent this activity received, so its extras are passed along.
 */
package com.valrevan.ebao.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.user.CommonUser;
import cn.valrevan.app.user.User;
import cn.valrevan.app.user.UserParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.SoftInputUtils;
import com.valrevan.ebao.util.UIUtils;
import com.valrevan.ebao.util.ValidateUtils;
import com.valrevan.ebao.view.EditTextWithDelete;
import com.valrevan.ebao123.std.personal.dto.ValidateInfoDTO;

public class RegisterValidateActivity extends BaseActivity implements View.OnClickListener {

    private Button mBtnNext;
    private EditTextWithDelete mEditIdentifyCard, mEditUsername;
    private TextWatcher textWatcher;
    /**
     * Counts the validation replies whose code is not "0".
     */
    private int errorTimes = 0;  //验证失败的次数
    /**
     * Kept from onCreate and reused to launch the next screen, so the extras this activity arrived
     * with are forwarded unchanged.
     */
    private Intent intent;
    /**
     * Set in registerFirst and read again in finishCallBack, which needs the submitted values
     * after the asynchronous reply arrives.
     */
    private String realName;
    private String idNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registervalidate);
        intent = getIntent();
        initTopbar();
        initView();
        setListener();
        // Runs once at startup so the button starts disabled with empty fields, because the
        // watcher only fires on later edits.
        checkBtnStatus();
    }

    private void initView() {
        tvTitle.setText(R.string.register);
        btnRight.setVisibility(View.INVISIBLE);
        mBtnNext = (Button) findViewById(R.id.btn_registervalidate_next);
        mEditUsername = (EditTextWithDelete) findViewById(R.id.et_registervalidate_username);
        mEditIdentifyCard = (EditTextWithDelete) findViewById(R.id.et_registervalidate_identify_card);
        // Taps on the background view reach onClick, which hides the soft keyboard.
        findViewById(R.id.registervalidate_background).setOnClickListener(this);
    }

    private void setListener() {
        mBtnNext.setOnClickListener(this);
        textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkBtnStatus();
            }
        };
        mEditUsername.addTextChangedListener(textWatcher);
        mEditIdentifyCard.addTextChangedListener(textWatcher);
    }

    private void checkBtnStatus() {
        // Both fields are trimmed before the check, so whitespace-only input such as "  " keeps
        // the button disabled.
        if (!TextUtils.isEmpty(mEditUsername.getText().toString().trim()) && !TextUtils.isEmpty(mEditIdentifyCard.getText().toString().trim())) {
            mBtnNext.setEnabled(true);
        } else {
            mBtnNext.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.registervalidate_background:
                SoftInputUtils.closeInput(this, v);
                break;
            case R.id.btn_registervalidate_next:
                registerFirst();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void registerFirst() {
        //第一步、验证身份信息
        realName = mEditUsername.getText().toString();
        idNum = mEditIdentifyCard.getText().toString();
        if (validateFormatSuc()) {
            ComrequestParams mParams = UserParamsHelper.getSiInfoValidateParams(realName, idNum);
            User mComUser = CommonUser.getCommonUser();
            // Registers this activity as a listener so the validation reply is delivered to
            // finishCallBack.
            mComUser.addListener(this);
            mComUser.registerValidate(mParams);
        }
    }

    /**
     * Checks the name first and then the ID number, and shows a toast only for the first field
     * that fails. It returns true only when both pass.
     */
    private boolean validateFormatSuc() {
        boolean flag = false;
        if (!ValidateUtils.IsChineseAndLetter(realName)) {
            UIUtils.showToast(this, "姓名格式不正确，请重新输入");
        } else if (!ValidateUtils.IsIDcard(idNum)) {
            UIUtils.showToast(this, "身份证号码格式不正确，请重新输入");
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public void finishCallBack(String tag, String code, Object obj, String... keys) {
        if ("siInfoValidate".equals(tag)) {
            if ("0".equals(code)) {
                ValidateInfoDTO mInfo = (ValidateInfoDTO) obj;
                // A successful match with no phone number on record stops the flow with a toast
                // instead of moving on.
                if (TextUtils.isEmpty(mInfo.getPhone())) {
                    UIUtils.showToast(this, "请到当地经办机构登记手机");
                } else {
                    UIUtils.showImageToast(this, "验证成功");
                    intent.setClass(this, ValidateSetPasswordActivity.class);
                    UserHelper.getInstance().getUserRegisterKey().setName(realName);
                    UserHelper.getInstance().getUserRegisterKey().setId_no(idNum);
                    UserHelper.getInstance().getUserRegisterKey().setPhone(mInfo.getPhone());
                    UserHelper.getInstance().getUserRegisterKey().setReg_key(mInfo.getReg_key());
                    UserHelper.getInstance().getUserRegisterKey().setSms_key(mInfo.getSms_key());
                    startActivity(intent);
                }
            } else {
                errorTimes++;
                // Code "25002" gets its own message, and every other non-zero code shows the
                // generic mismatch toast.
                if ("25002".equals(code)) {
                    UIUtils.showToast(this, "社保信息已被绑定注册");
                } else {
                    UIUtils.showToast(this, "用户信息不匹配，请重新输入");
                }
            }
        }
    }
}
