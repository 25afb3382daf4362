/*
 * Collects a feedback message and submits it together with device and account details. onCreate
 * builds the views first and then lets initData fill the device and account fields, which stay
 * fixed while the screen is open. The text watcher keeps the character counter and the submit
 * button's enabled state in step with the input. A button tap checks the length, registers this
 * activity as listener on the object from CommonSiAbout.getCommonSiAbout() and sends the
 * parameters. finishCallBack reacts only to the "submitAdvice" tag and closes the screen on code
 * "0".
 */
package com.valrevan.ebao.personal.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.valrevan.app.siabout.CommonSiAbout;
import cn.valrevan.app.siabout.SiAboutParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.UIUtils;
import com.valrevan.ebao.util.Utils;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    private CommonSiAbout commonSiAbout;

    private EditText feedback_edittext;
    private TextView feedback_edittext_num;
    private Button submitBtn;
    /**
     * Set once in initData and sent unchanged with every submission, like the phone_* and app_ver
     * fields below.
     */
    private String userId;
    private Context mContext;
    private String content;
    private String pMiId;
    private String phone_model;
    private String phone_sys_ver;
    private String phone_screen;
    private String phone_no_type;
    private String app_ver;
    private String phone_os_type_id;
    /**
     * Network type as a decimal string from NetworkInfo.getType(), or null when there is no active
     * network.
     */
    private String connect_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        mContext = this;
        initView();
        initData();
    }

    /**
     * Must run after initView, since mContext is read here by Utils.getOperators.
     */
    private void initData() {
        //判断网络连接类型
        ConnectivityManager connectionManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // A 1080 by 1920 display gives the string "1080x1920".
        this.phone_screen = screenWidth + "x" + screenHeight;

        this.pMiId = UserHelper.getInstance().getUserDTO().getMiId();
        this.userId = UserHelper.getInstance().getUserDTO().getId();
        this.app_ver = getString(R.string.app_version);
        this.phone_model = Build.MODEL;
        this.phone_sys_ver = Build.VERSION.RELEASE;
        this.phone_os_type_id = "1";   //1是Android
        this.phone_no_type = Utils.getOperators(mContext);
        // Without an active network the field keeps its default null, and that null is passed on
        // at submit time.
        if (networkInfo != null) {
            this.connect_type = networkInfo.getType() + "";  //0是移动网络 1是WIFI
        }

    }

    private void initView() {
        tvTitle.setText(R.string.mine_feekback);
        feedback_edittext_num = (TextView) findViewById(R.id.feedback_edittext_num);
        feedback_edittext = (EditText) findViewById(R.id.feedback_edittext);
        submitBtn = (Button) findViewById(R.id.btn_submit);
        submitBtn.setOnClickListener(this);

        //输入变化时更新字数显示和提交按钮状态
        feedback_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Utils.textNumCommon(mContext, s, feedback_edittext_num);
                // Runs after every edit, so the button state always follows the current text,
                // including deletions.
                btnStateChange();
            }
        });

    }

    /**
     * The button is enabled only when the trimmed text is non-empty, so input made only of spaces,
     * such as "   ", keeps it disabled.
     */
    private void btnStateChange() {
        String text = feedback_edittext.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            submitBtn.setEnabled(false);
        } else {
            submitBtn.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // The limit is checked on the untrimmed text, so 200 characters pass and 201 show the
        // toast, even when some of them are spaces that trimming would drop.
        if (feedback_edittext.getText().toString().length() <= 200) {
            this.content = feedback_edittext.getText().toString().trim();
            commonSiAbout = CommonSiAbout.getCommonSiAbout();
            // Registering this activity is what routes the result back to finishCallBack.
            commonSiAbout.addListener(this);
            commonSiAbout.submitAdviceParams(SiAboutParamsHelper.getSubmitAdviceParams(this.userId, this.pMiId, this.content,
                    this.app_ver, this.phone_model, this.phone_screen, this.phone_sys_ver, this.phone_os_type_id,
                    this.phone_no_type, this.connect_type));
        } else {
            UIUtils.showToast(this, "内容已超过最大限制");
        }
    }

    @Override
    public void finishCallBack(String tag, String code, Object obj, String... keys) {
        // Only two codes get feedback: "0" shows thanks and closes, "20002" shows a retry message,
        // and any other code leaves the screen as it is without a message.
        if ("submitAdvice".equals(tag)) {
            if ("0".equals(code)) {
                UIUtils.showToast(this, "提交成功，感谢您的反馈");
                finish();
            } else if ("20002".equals(code)) {
                UIUtils.showToast(this, "提交失败，请稍候再试");
            }
        }
    }

}
