/*
 * Runs the first registration step. It collects a name, an ID number, a social insurance card
 * number and a six-character card password, and enables Next only while all four are non-blank.
 * registerFirst checks the formats and sends siInfoValidate through CommonUser with the MD5 of the
 * password. finishCallBack handles the result under the tag "siInfoValidate": success stores the
 * name and ID in the register key, forwards the launching intent to CheckPhoneNumberActivity and
 * clears the password. Failures are counted, and from the fifth failure on a fixed message
 * replaces the code-specific ones. A help popup is toggled by the question icon and dismissed by
 * the next touch, and the tip text makes "12333" a tappable dial link.
 */
package com.valrevan.ebao.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.user.CommonUser;
import cn.valrevan.app.user.User;
import cn.valrevan.app.user.UserParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.SoftInputUtils;
import com.valrevan.ebao.util.UIUtils;
import com.valrevan.ebao.util.Utils;
import com.valrevan.ebao.util.ValidateUtils;
import com.valrevan.ebao.view.EditTextWithDelete;

/**
 * 注册第一步
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener{

    /**
     * The launching intent is kept and retargeted with setClass, so its original extras travel on
     * to ThirdLoginActivity and CheckPhoneNumberActivity.
     */
    private Intent intent;
    private TextView mTipValue;
    private EditTextWithDelete mEditUsername;
    private EditTextWithDelete mEditIdentifyCard;
    private EditTextWithDelete mEditSocialInsuranceCard;
    private EditTextWithDelete mEditPwd;
    private Button mBtnNext;
    private ImageView mIvQuestion;
    private boolean showPwd = false;
    private TextView mTvBottomLeft;
    /**
     * A single watcher is shared by all four fields, so an edit in any of them re-checks the Next
     * button.
     */
    private TextWatcher textWatcher;
    private TextView mTvBottomRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        intent = getIntent();
        initTopbar();
        initView();
        setListener();
        // Runs after setListener to set the initial button state from the fields' starting text.
        checkBtnStatus();
        // Must run in onCreate, because onClick and dispatchTouchEvent use popupWindow without a
        // null check.
        initPopwindow();
    }

    private void initView() {
        tvTitle.setText(R.string.register);
        btnRight.setVisibility(View.INVISIBLE);
        mTipValue = (TextView) findViewById(R.id.register_tipValue);
        setTextPan(mTipValue, getString(R.string.register_tip2));
        mBtnNext = (Button) findViewById(R.id.btn_register_next);
        mIvQuestion = (ImageView) findViewById(R.id.iv_register_question);
        mEditUsername = (EditTextWithDelete) findViewById(R.id.et_register_username);
        mEditIdentifyCard = (EditTextWithDelete) findViewById(R.id.et_register_identify_card);
        mEditPwd = (EditTextWithDelete) findViewById(R.id.et_register_social_insurance_pwd);
        mEditSocialInsuranceCard = (EditTextWithDelete) findViewById(R.id.et_register_social_insurance_card);
        ((TextView)findViewById(R.id.tv_login_bottom_tip)).setText(R.string.other_check);
        mTvBottomLeft = (TextView) findViewById(R.id.tv_login_btn_left);
        mTvBottomRight = (TextView) findViewById(R.id.tv_login_btn_right);
        findViewById(R.id.register_background).setOnClickListener(this);
    }

    private void setListener() {
        mIvQuestion.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mTvBottomLeft.setOnClickListener(this);
        mTvBottomRight.setOnClickListener(this);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkBtnStatus();
            }
        };

        mEditUsername.addTextChangedListener(textWatcher);
        mEditIdentifyCard.addTextChangedListener(textWatcher);
        mEditSocialInsuranceCard.addTextChangedListener(textWatcher);
        mEditPwd.addTextChangedListener(textWatcher);


    }

    /**检查按钮的状态*/
    private void checkBtnStatus(){
        // All four trimmed fields must be non-empty; one blank or whitespace-only field disables
        // Next.
        if (TextUtils.isEmpty(mEditUsername.getText().toString().trim()) || TextUtils.isEmpty(mEditIdentifyCard.getText().toString().trim())
                ||TextUtils.isEmpty(mEditSocialInsuranceCard.getText().toString().trim()) || TextUtils.isEmpty(mEditPwd.getText().toString().trim())){
            mBtnNext.setEnabled(false);
        }else {
            mBtnNext.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.register_background:
                SoftInputUtils.closeInput(this, findViewById(R.id.register_background));
                break;
            case R.id.iv_register_question:
                // The question icon toggles the popup: it shows it below the icon when hidden and
                // dismisses it when showing.
                if(popupWindow.isShowing()){
                    popupWindow.dismiss();
                }else{
                    popupWindow.showAsDropDown(mIvQuestion);
                }

                break;
            case R.id.btn_register_next:
                registerFirst();
                break;
            case R.id.tv_login_btn_left:
                // setClass and putExtra change the shared intent in place, so each tap overwrites
                // the TIP extra left by the previous tap.
                this.intent.setClass(this, ThirdLoginActivity.class);
                intent.putExtra("com.ebao.net.Login.TIP", mTvBottomLeft.getText().toString());
                startActivity(intent);
                break;
            case R.id.tv_login_btn_right:
                this.intent.setClass(this, ThirdLoginActivity.class);
                intent.putExtra("com.ebao.net.Login.TIP", mTvBottomRight.getText().toString());
                startActivity(intent);
                break;

        }

    }


    /**社保卡提示界面*/
    private PopupWindow popupWindow;
    private void initPopwindow() {
        View popLayout = View.inflate(this,R.layout.pop_register_social_insurance_card,null);
        popupWindow = new PopupWindow(popLayout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Because the popup does not take focus, touches outside it still reach the activity,
        // where dispatchTouchEvent dismisses it.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);//点击弹窗外消失
        // A tap on the popup's own content also closes it.
        popLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow!=null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup that is still showing before dropping the reference.
        if (popupWindow != null){
            if (popupWindow.isShowing()){
                popupWindow.dismiss();
            }
            popupWindow = null ;
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        // While the popup is showing, the next touch anywhere only closes it and is consumed, so
        // it does not reach the views; a tap on Next in that state sends nothing.
        if (popupWindow.isShowing()){
            popupWindow.dismiss();
            return true;
        }
        return super.dispatchTouchEvent(ev);

    }

    /** * 注册第一步
     * */
    private String realName, idNum, siCardNum, siCaPsd;
    /**
     * Captures the untrimmed field text into fields that finishCallBack reads later, then sends
     * the request only if validateFormatSuc passes.
     */
    private void registerFirst() {

        realName = mEditUsername.getText().toString();
        idNum = mEditIdentifyCard.getText().toString();
        siCardNum = mEditSocialInsuranceCard.getText().toString();
        siCaPsd = mEditPwd.getText().toString();
        if (validateFormatSuc()){
            // The first two parameters are passed as null; only the MD5 of the card password is
            // sent.
            ComrequestParams mParams = UserParamsHelper.getSiInfoValidateParams(null, null, realName, idNum, siCardNum, Utils.md5(siCaPsd));
            User mComUser = CommonUser.getCommonUser();
            // The listener is added before the request so that the callback reaches this activity.
            mComUser.addListener(this);
            mComUser.siInfoValidate(mParams);
        }
    }

    /**验证注册的格式是否合法*/
    private boolean validateFormatSuc(){
        // The checks run in order: name, then ID number, then password length. Only the first
        // failure shows a toast. The card number is not checked here beyond the non-blank rule for
        // the button.
        boolean sucess = false;
        if (!ValidateUtils.IsChineseAndLetter(realName)) {
            UIUtils.showToast(this, "\u59d3\u540d\u683c\u5f0f\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
        } else if (!ValidateUtils.IsIDcard(idNum)) {
            UIUtils.showToast(this, "\u8eab\u4efd\u8bc1\u53f7\u7801\u683c\u5f0f\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
        } else if (siCaPsd.length() != 6) {
            UIUtils.showToast(this, "\u533b\u4fdd\u5361\u5bc6\u7801\u683c\u5f0f\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
        }else {
            sucess = true;
        }
        return sucess;
    }

    @Override
    public void finishCallBack(String tag, String respCode, Object respObj, String... errorData) {
        if ("siInfoValidate".equals(tag)) {
            if ("0".equals(respCode)) {
                UIUtils.showImageToast(this, "\u9a8c\u8bc1\u6210\u529f");
                // Stores the name and ID from this attempt in the shared register key for the
                // later steps.
                UserHelper.getInstance().getUserRegisterKey().setName(realName).setId_no(idNum);
                intent.setClass(this,CheckPhoneNumberActivity.class);
                startActivity(intent);
                /****校验成功，将密码清空****/
                this.mEditPwd.setText("");
            } else {
                // errorTimes counts failures for the life of this activity. Failures 1 to 4 show a
                // message for the response code, and from the fifth onward (errorTimes of 5 or
                // more) the fixed message is shown whatever the code.
                errorTimes+=1;
                if(errorTimes>4){
                    UIUtils.showToast(this, "\u591a\u6b21\u9519\u8bef\uff0c\u8bf7\u8054\u7cfb\u5f53\u5730\u533b\u4fdd\u673a\u6784");
                }else {
                    if ("25001".equals(respCode)) {
                        UIUtils.showToast(this, "\u7528\u6237\u4fe1\u606f\u4e0d\u5339\u914d\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                    } else if ("25002".equals(respCode)) {
                        UIUtils.showToast(this, "\u793e\u4fdd\u4fe1\u606f\u5df2\u88ab\u7ed1\u5b9a\u6ce8\u518c");
                    }else if ("25022".equals(respCode)) {
                        UIUtils.showToast(this, "\u8be5\u8d26\u53f7\u5df2\u6ce8\u518c,\u8bf7\u76f4\u63a5\u767b\u5f55");
                    }
                    else {
                        UIUtils.showToast(this,"\u4fe1\u606f\u9a8c\u8bc1\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                    }
                }

            }
        }

    }
    /**
     * Starts at 0 and is only ever increased.
     */
    private int errorTimes=0;

    /**
     * Finds the first "12333" in info and gives it a blue click span that dials it. When info is
     * empty or does not contain it, the TextView text is left unchanged.
     */
    private void setTextPan(TextView mTvTip, String info) {
        EbaoClickSpan ebaoClickSpan;
        String tip1 = "12333";
        if (!TextUtils.isEmpty(info) && info.contains(tip1)) {
            int index = info.indexOf(tip1);
            SpannableString spannableString = new SpannableString(info);
            int blue = getResources().getColor(R.color.color_blue_009eef);
            ebaoClickSpan = new EbaoClickSpan(blue, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIUtils.sendActionDial(RegisterActivity.this, "12333");
                }
            });
            // The span runs from index to index plus 5; for example, in "call 12333" the index is
            // 5, so the span covers positions 5 to 10. EXCLUSIVE_EXCLUSIVE keeps text inserted at
            // either edge out of the span.
            spannableString.setSpan(ebaoClickSpan, index, tip1.length() + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvTip.setText(spannableString);
            // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan.
            mTvTip.setMovementMethod(LinkMovementMethod.getInstance());
        }


    }
    /**
     * A ClickableSpan that forwards clicks to an optional listener and can override the text
     * color. A color of -1 (0xFFFFFFFF as an ARGB int) means no color is set.
     */
    public static class EbaoClickSpan extends ClickableSpan  implements View.OnClickListener{
        private int color = -1;
        private  View.OnClickListener onClickListener;
        public EbaoClickSpan(int color) {
            this.color = color;
        }
        public EbaoClickSpan(int color, View.OnClickListener onClickListener) {
            this.color = color;
            this.onClickListener = onClickListener;
        }

        @Override
        public void onClick(View view) {
            // With no listener, which is the case for the one-argument constructor, a click does
            // nothing.
            if (onClickListener!=null) {
                onClickListener.onClick(view);
            }

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // When a color is set, only that color is applied and super is skipped, so the default
            // link color and underline are not drawn.
            if (color!=-1) {
                ds.setColor(color);
            }else{
                super.updateDrawState(ds);
            }
        }
    }
}
