/*
 * Runs the account login screen. The login button is enabled only while both fields hold non-blank
 * text. A tap checks the username and password formats, then sends the request through the shared
 * CommonUser, with this activity registered as the listener. The result comes back asynchronously
 * in finishCallBack under the tag "login". On success it stores the returned user, saves a login
 * key holding the MD5 of the password, resets the gesture attempt count and, when launched with
 * isClearGesture, switches off the stored gesture setting for that account.
 */
package com.valrevan.ebao.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.sql.DBHelper;
import cn.valrevan.app.sql.greendao.DbUserSwitch;
import cn.valrevan.app.user.CommonUser;
import cn.valrevan.app.user.UserParamsHelper;

import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.ActivityHelper;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.support.obj.UserLoginKey;
import com.valrevan.ebao.util.SoftInputUtils;
import com.valrevan.ebao.util.SpUtils;
import com.valrevan.ebao.util.UIUtils;
import com.valrevan.ebao.util.Utils;
import com.valrevan.ebao.util.ValidateUtils;
import com.valrevan.ebao.view.EditTextWithDelete;
import com.valrevan.ebao.view.LockUserDialog;
import com.valrevan.ebao123.std.personal.dto.UserDTO;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditTextWithDelete mEditUserName;
    private EditTextWithDelete mEditPassword;
    private TextView mTvForgetPassword;
    private Button mBtnLogin;
    private TextView mTvBottomLeft;
    private TextView mTvBottomRight;
    /**
     * Holds the name read back in onResume for prefilling, while loginName holds the text captured
     * when the user submits.
     */
    private String userName;
    private String loginName;
    private String password;
    /**
     * Set to "4" in initView; it is sent with the login request and stored in the saved login key.
     */
    private String loginType;
    /**
     * 代表从哪个界面进来的
     */
    private int type;
    /**
     * Read from the launching intent; when true, a successful login turns off the gesture record
     * stored for the returned account.
     */
    private boolean isClearGesture = false;//是否清楚手势密码

    private DBHelper dbHelper;
    /**
     * Assigned only on the success path of finishCallBack, and only when isClearGesture is true.
     */
    private DbUserSwitch dbUserSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Defaults to -1 when the extra is absent; only 4 and 5 change how the back button behaves
        // in onClick.
        type = getIntent().getIntExtra("com.valrevan.ebao.Extra",-1);
        isClearGesture = getIntent().getBooleanExtra("isClearGesture", false);
        dbHelper=DBHelper.getInstance(this);
        initTopbar();
        // initView must run before setListener, because setListener attaches listeners to the
        // views that initView looks up.
        initView();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the user info held by UserHelper is cleared
        // before a username is read back for prefilling.
        UserHelper.getInstance().removeAllUserInfo();//当重回到登录页面，清除用户信息
        userName = UserHelper.getInstance().getUserName();
        if (!TextUtils.isEmpty(userName)) {
            mEditUserName.setText(userName);
            // Blanking the stored name makes the prefill happen once, so a later resume does not
            // overwrite what the user has typed.
            UserHelper.getInstance().setUserName("");
        }
    }

    private void initView() {
        tvTitle.setText(R.string.login);
        btnRight.setVisibility(View.INVISIBLE);
        TextView mTvRight = (TextView) findViewById(R.id.rightTv);
        mTvRight.setText(R.string.register);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
        findViewById(R.id.login_background).setOnClickListener(this);
        mEditUserName = (EditTextWithDelete) findViewById(R.id.et_login_username);
        mEditPassword = (EditTextWithDelete) findViewById(R.id.et_login_password);
        mTvForgetPassword = (TextView) findViewById(R.id.tv_login_forget_password);
        mBtnLogin = (Button) findViewById(R.id.btn_login_click);
        mTvBottomLeft = (TextView) findViewById(R.id.tv_login_btn_left);
        mTvBottomRight = (TextView) findViewById(R.id.tv_login_btn_right);
        loginType = "4";
        mEditUserName.setHint(R.string.login_username_hit);
        mEditPassword.setHint(R.string.login_password_hit);
        // A saved key prefills the username only when its type is "3" or "4"; no key or any other
        // type leaves the field empty.
        UserLoginKey mLoginKey = UserHelper.getInstance().getUserLoginKey();
        if (mLoginKey != null && "3".equals(mLoginKey.getType())) {
            mEditUserName.setText(mLoginKey.getUserName());
        } else if (mLoginKey != null && "4".equals(mLoginKey.getType())) {
            mEditUserName.setText(mLoginKey.getUserName());
        }
        // Runs after any prefill, so the initial button state matches the fields; a prefilled name
        // with an empty password still leaves it disabled.
        checkBtnStatus();
    }

    private void setListener() {
        mTvForgetPassword.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mTvBottomLeft.setOnClickListener(this);
        mTvBottomRight.setOnClickListener(this);
        mEditUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-evaluated after every edit, so the button follows both fields as the user
                // types or deletes.
                checkBtnStatus();
            }
        });
        mEditPassword.addTextChangedListener(new TextWatcher() {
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
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftBtn:
                // For types 4 and 5, SINGLE_TOP with CLEAR_TOP brings the existing HomeActivity
                // forward and removes the activities above it; any other type just finishes this
                // screen.
                if (type == 4 || type == 5){
                    Intent intent=new Intent(this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }else {
                    finish();
                }
                break;
            case R.id.rightTv:
                Intent mIntent = new Intent(this, RegisterValidateActivity.class);
                // Clears the password before leaving for registration, so it is not kept on this
                // screen while the user is away.
                mEditPassword.setText("");
                mIntent.putExtra("com.valrevan.ebao.Extra", 2);
                startActivity(mIntent);
                break;
            case R.id.login_background:
                SoftInputUtils.closeInput(this, findViewById(R.id.login_background));
                break;
            case R.id.tv_login_forget_password:
                mIntent = new Intent(this, SetPasswordActivity.class);
                mIntent.putExtra("com.valrevan.ebao.Extra", 3);
                startActivity(mIntent);
                break;
            case R.id.btn_login_click:
                loginRequest();
                break;
            case R.id.tv_login_btn_left:
                mIntent = new Intent(this, ThirdLoginActivity.class);
                mIntent.putExtra("com.valrevan.ebao.Extra", 1);
                // Both bottom labels open the same screen, which is told apart only by the label
                // text passed as the TIP extra.
                mIntent.putExtra("com.ebao.net.Login.TIP", mTvBottomLeft.getText().toString());
                startActivity(mIntent);

                break;
            case R.id.tv_login_btn_right:
                mIntent = new Intent(this, ThirdLoginActivity.class);
                mIntent.putExtra("com.valrevan.ebao.Extra", 1);
                mIntent.putExtra("com.ebao.net.Login.TIP", mTvBottomRight.getText().toString());
                startActivity(mIntent);
                break;
        }
    }

    /**
     * Reads the untrimmed field text and checks the username first, then the password; only when
     * both pass is the login request sent, with the MD5 of the password.
     */
    private void loginRequest() {
        loginName = mEditUserName.getText().toString();
        password = mEditPassword.getText().toString();
        ComrequestParams mParams = UserParamsHelper.getLoginParams(loginName, Utils.md5(password), loginType);
        if (!ValidateUtils.isUserName(loginName)) {
            UIUtils.showToast(this, "\u7528\u6237\u540d\u683c\u5f0f\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
        } else if (validateFormat()) {
            CommonUser mUser = CommonUser.getCommonUser();
            // The listener is registered before login is called so that finishCallBack reaches
            // this activity.
            mUser.addListener(this);
            mUser.login(mParams);
        }
    }
    /**
     * 验证密码格式是否正确
     */
    private boolean validateFormat(){
        // Returns false and shows a toast when ValidateUtils.isPwd rejects the password; otherwise
        // returns true and shows nothing.
        boolean sucess = true;
        if (!ValidateUtils.isPwd(password)) {
            sucess = false;
            UIUtils.showToast(this, "\u5bc6\u7801\u683c\u5f0f\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
        }
        return sucess;
    }

    /**
     * Depends on loginName and password captured in loginRequest, so it is only meaningful after a
     * request; it stores the MD5 of the password, not the plain text.
     */
    private void saveLoginKey() {
        UserLoginKey key = new UserLoginKey();
        key.setUserName(loginName);
        key.setMd5Psd(Utils.md5(password));
        key.setType(loginType);
        UserHelper.getInstance().addUserLoginKey(key);
    }

    /**
     * 检查按钮状态
     */
    private void checkBtnStatus() {
        // Trimming means whitespace-only text counts as empty; for example, a password of "   "
        // keeps the button disabled.
        if (TextUtils.isEmpty(mEditUserName.getText().toString().trim())
                || TextUtils.isEmpty(mEditPassword.getText().toString().trim())) {
            mBtnLogin.setEnabled(false);
        } else {
            mBtnLogin.setEnabled(true);
        }
    }


    @Override
    public void finishCallBack(String tag, String respCode, Object respObj, String... errorData) {
        // Callbacks with other tags are ignored.
        if ("login".equals(tag)) {
            if ("0".equals(respCode)) {
                UserHelper.getInstance().setUserDTO((UserDTO) respObj);
                UserHelper.getInstance().setLoginMode(1);
                saveLoginKey();
                // Sets the allowed gesture attempts to 5 for the account id returned by the
                // server.
                SpUtils.setGestureCount(((UserDTO) respObj).getMiId(),5);//让该账号的手势密码允许输入的次数为5次
                if (isClearGesture){
                    // Loads the gesture record by account id, sets its status to "0", blanks its
                    // stored code and writes it back.
                    dbUserSwitch =dbHelper.loadWhereGesture(((UserDTO) respObj).getMiId());
                    dbUserSwitch.setGestureStatus("0");//将状态改为不开启手势
                    dbUserSwitch.setInputCode("");//清空密码
                    dbHelper.updateGesture(dbUserSwitch);
                }
                UIUtils.showImageToast(this, "\u767b\u5f55\u6210\u529f");
                ActivityHelper.getInstance().popAllActivityExceptOne(HomeActivity.class);
            } else if ("25014".equals(respCode)) {
                new LockUserDialog(this, "\u8be5\u8d26\u6237\u5df2\u88ab\u9501\u5b9a\uff0c\u8bf7\u7b49\u5f8515\u5206\u949f\u540e\u518d\u8bd5\u6216\u5c1d\u8bd5\u627e\u56de\u5bc6\u7801").show();
            } else {
                UIUtils.showToast(this, "\u8d26\u53f7\u6216\u5bc6\u7801\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            }
        }

    }
}
