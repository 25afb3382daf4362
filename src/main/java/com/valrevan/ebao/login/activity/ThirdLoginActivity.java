/*
 * Logs in or registers through a third-party account, chosen by the int extra
 * "com.valrevan.ebao.Extra": 1 logs in, and any other value validates the account for
 * registration. The string extra "com.ebao.net.Login.TIP" names the account kind; it is placed
 * into the username hint and the tip text, where setTextPan colors it blue. onCreate registers the
 * activity with the shared CommonUser. Login sends login type "4" with Utils.md5 of the password,
 * while registration first passes checkInfo and then calls siInfoValidate. finishCallBack handles
 * both replies: a login stores the user and its credentials, and a validation moves to
 * CheckPhoneNumberActivity.
 */
package com.valrevan.ebao.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.user.CommonUser;
import cn.valrevan.app.user.User;
import cn.valrevan.app.user.UserParamsHelper;

import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.ActivityHelper;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.support.obj.UserLoginKey;
import com.valrevan.ebao.util.UIUtils;
import com.valrevan.ebao.util.Utils;
import com.valrevan.ebao.util.ValidateUtils;
import com.valrevan.ebao.view.EditTextWithDelete;
import com.valrevan.ebao123.std.personal.dto.UserDTO;

/**
 * 第三方登录.
 *
 */
public class ThirdLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 1 selects login, and any other value, including -1 when the extra is missing, selects
     * registration.
     */
    private int type;
    private Button mSubmit;
    private EditTextWithDelete mUser, mPsd;
    private TextWatcher textWatcher;

    /**
     * Account kind from the TIP extra. checkInfo compares it with the mail label to choose the
     * username rule.
     */
    private String tip;
    /**
     * Captured trimmed at submit time so finishCallBack and saveLoginKey can use the same values
     * after the asynchronous reply.
     */
    private String userName, password, loginType;
    private User mComUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_login);
        initManager();
        initView();
    }

    private void initManager() {
        mComUser = CommonUser.getCommonUser();
        // Added once before any request, so both the login and the siInfoValidate replies reach
        // finishCallBack.
        mComUser.addListener(this);
    }

    private void initView() {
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
        mUser = (EditTextWithDelete) findViewById(R.id.third_user_name);
        mUser.addTextChangedListener(textWatcher);
        mPsd = (EditTextWithDelete) findViewById(R.id.third_user_psd);
        mPsd.addTextChangedListener(textWatcher);
        mSubmit = (Button) findViewById(R.id.btn_third_register_next);
        mSubmit.setOnClickListener(this);
        type = getIntent().getIntExtra("com.valrevan.ebao.Extra", -1);
        tip = getIntent().getStringExtra("com.ebao.net.Login.TIP");
        TextView mTvTip = (TextView) findViewById(R.id.tv_third_login_tip);
        initTopbar();
        mUser.setHint("请输入" + tip + "用户名");
        if (1 == type) {
            tvTitle.setText(R.string.login);
            mSubmit.setText(R.string.login);
            // register_third_tip is formatted with the tip and a verb, "登录" on the login path and
            // "验证" on the registration path.
            String info = String.format(getString(R.string.register_third_tip), tip, "登录");
            setTextPan(mTvTip, info);
        } else {
            tvTitle.setText(R.string.register);
            String info = String.format(getString(R.string.register_third_tip), tip, "验证");
            setTextPan(mTvTip, info);
        }
        // Sets the initial state of the submit button, since the watcher reacts only to later
        // edits.
        checkBtnStatus();
    }

    private void checkBtnStatus() {
        if (!TextUtils.isEmpty(mUser.getText().toString().trim()) && !TextUtils.isEmpty(mPsd.getText().toString().trim())) {
            mSubmit.setEnabled(true);
        } else {
            mSubmit.setEnabled(false);
        }
    }

    /**
     * Colors only the first occurrence of tip. For example, a tip of length 2 found at index 5
     * gets a span from 5 to 7, with the end exclusive. If info or tip is empty, or info does not
     * contain tip, the TextView text is not changed.
     */
    private void setTextPan(TextView mTvTip, String info) {
        if (!TextUtils.isEmpty(info) && !TextUtils.isEmpty(tip)) {
            if (info.contains(tip)) {
                int index = info.indexOf(tip);
                SpannableString spannableString = new SpannableString(info);
                int color = getResources().getColor(R.color.color_blue_009eef);
                spannableString.setSpan(new ForegroundColorSpan(color), index, index + tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvTip.setText(spannableString);
            }
        }
    }

    /**
     * loginType is stored in a field because saveLoginKey writes the same "4" into the saved key
     * after a successful login.
     */
    private void login() {
        loginType = "4";
        userName = mUser.getText().toString().trim();
        password = mPsd.getText().toString().trim();
        ComrequestParams mParams = UserParamsHelper.getLoginParams(userName, Utils.md5(password), loginType);
        mComUser.login(mParams);
    }

    private void register() {
        userName = mUser.getText().toString().trim();
        password = mPsd.getText().toString().trim();
        if (checkInfo()) {
            // The username and the hashed password are the only non-null values, and the remaining
            // four arguments are null.
            ComrequestParams mParams = UserParamsHelper.getSiInfoValidateParams(userName, Utils.md5(password), null, null, null, null);
            mComUser.siInfoValidate(mParams);
        }
    }

    @Override
    public void onClick(View v) {
        if (mSubmit.getId() == v.getId()) {
            if (1 == type) {
                login();
            } else {
                register();
            }
        }
    }

    private boolean checkInfo() {
        boolean flag = false;
        // index is -1 when the name has no "@". The || below evaluates substring only after
        // isEmail has passed.
        int index = userName.indexOf("@", 0);
        if (tip.equals(getResources().getString(R.string.login_type_mail))) {
            if (!ValidateUtils.isEmail(userName) || !ValidateUtils.isPwd(userName.substring(0, index))) {
                UIUtils.showToast(ThirdLoginActivity.this, "用户名格式不正确，请重新输入");
                return flag;
            }
        } else {
            if (!ValidateUtils.isPwd(userName)) {
                UIUtils.showToast(ThirdLoginActivity.this, "用户名格式不正确，请重新输入");
                return flag;
            }
        }
        // The password is checked only after the username passes, so the user sees one toast for
        // the first failing field.
        if (!ValidateUtils.isPwd(password)) {
            UIUtils.showToast(ThirdLoginActivity.this, "密码格式不正确，请重新输入");
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public void finishCallBack(String tag, String code, Object obj, String... keys) {
        if ("login".equals(tag)) {
            if ("0".equals(code)) {
                UIUtils.showToast(ThirdLoginActivity.this, "恭喜你，登录成功！");
                // Stores the user, login mode 2 and the saved login key before popping the
                // activity stack, so later screens see the logged-in state.
                UserHelper.getInstance().setUserDTO((UserDTO) obj);
                UserHelper.getInstance().setLoginMode(2);
                saveLoginKey();
                ActivityHelper.getInstance().popAllActivityExceptOne(HomeActivity.class);
                // A user with no phone number is sent to CheckPhoneNumberActivity with extra 7 and
                // FromLogin set to true. Otherwise nothing more is started here.
                if (TextUtils.isEmpty(UserHelper.getInstance().getUserDTO().getPhone())) {
                    Intent intent = new Intent(ThirdLoginActivity.this, CheckPhoneNumberActivity.class);
                    intent.putExtra("com.valrevan.ebao.Extra", 7);
                    intent.putExtra("FromLogin", true);
                    startActivity(intent);
                }
            }
        } else if ("siInfoValidate".equals(tag)) {
            if ("0".equals(code)) {
                UIUtils.showToast(ThirdLoginActivity.this, "第三方验证通过！");
                // Only the username goes into the register key. The password field is cleared
                // before the next screen opens, so it is empty when the user comes back.
                UserHelper.getInstance().getUserRegisterKey().setName(userName);
                Intent mIntent = new Intent(ThirdLoginActivity.this, CheckPhoneNumberActivity.class);
                mIntent.putExtra("com.valrevan.ebao.Extra", 2);
                mPsd.setText("");
                startActivity(mIntent);
            } else {
                UIUtils.showToast(this, "用户信息不匹配，请重新输入");
            }
        }
    }

    private void saveLoginKey() {
        // The saved key holds Utils.md5 of the password rather than the typed text, plus the login
        // type set in login().
        UserLoginKey mKey = new UserLoginKey();
        mKey.setUserName(userName);
        mKey.setMd5Psd(Utils.md5(password));
        mKey.setType(loginType);
        UserHelper.getInstance().addUserLoginKey(mKey);
    }
}
