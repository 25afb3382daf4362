/*
 * Checks a drawn gesture against the code stored for the current user, then acts according to the
 * flag in the intent. It loads the user's DbUserSwitch by miId and passes its stored code to
 * GestureContentView, which reports checkedSuccess or checkedFail. On success, MODIFY_GESTURE
 * opens GestureEditActivity, Verify_GESTURE turns the gesture off, and Verify_GESTURE_LOGIN logs
 * in again with the saved login key. Each failure lowers a per-user attempt count kept through
 * SpUtils; at zero the user is sent to LoginActivity, and onActivityResult decides what follows.
 * The "forgot" link leads to LoginActivity or CheckPasswordActivity.
 */
package com.valrevan.ebao.gesture.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.sql.DBHelper;
import cn.valrevan.app.sql.greendao.DbUserSwitch;
import cn.valrevan.app.user.CommonUser;
import cn.valrevan.app.user.UserParamsHelper;

import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.gesture.widget.GestureContentView;
import com.valrevan.ebao.gesture.widget.GestureDrawline;
import com.valrevan.ebao.login.activity.CheckPasswordActivity;
import com.valrevan.ebao.login.activity.LoginActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.ActivityHelper;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.support.obj.UserLoginKey;
import com.valrevan.ebao.util.SpUtils;
import com.valrevan.ebao.util.UIUtils;

/**
 * 手势密码修改和忘记密码
 */
public class GestureVerifyActivity extends BaseActivity implements View.OnClickListener {

    public static final String PARAM_PHONE_NUMBER = "PARAM_PHONE_NUMBER";

    public static final String PARAM_INTENT_CODE = "PARAM_INTENT_CODE";

    public static final String PARAM_INTENT_FLAG = "PARAM_INTENT_FLAG";

    private TextView mTextTip;
    private TextView mTextForget;

    private FrameLayout mGestureContainer;

    private GestureContentView mGestureContentView;

    private String mParamPhoneNumber;

    private int mParamIntentCode;

    private TextView text_phone_number;
    private DbUserSwitch dbUserSwitch;
    private String miId;
    private DBHelper dbHelper;
    /**
     * Chooses what a successful check does and which request code startLogin uses; it is read once
     * in ObtainExtraData.
     */
    private int flag;
    public static final int MODIFY_GESTURE = 0;
    public static final int Verify_GESTURE = 1;
    public static final int Verify_GESTURE_LOGIN = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_verify);
        miId = UserHelper.getInstance().getUserDTO().getMiId();
        ObtainExtraData();

        setUpViews();
        setUpListeners();
        if (flag == Verify_GESTURE_LOGIN) {
            setTitle(R.string.title_gesture_code);
            text_phone_number.setText(R.string.out_gesture_code);
        } else {
            setTitle(R.string.title_gesture_code);
            text_phone_number.setText(R.string.old_gesture_code);
        }
    }


    /**
     * 获取外部数据
     */
    private void ObtainExtraData() {
        mParamPhoneNumber = getIntent().getStringExtra(PARAM_PHONE_NUMBER);
        mParamIntentCode = getIntent().getIntExtra(PARAM_INTENT_CODE, 0);
        // When the intent carries no flag, the screen behaves as the login check,
        // Verify_GESTURE_LOGIN.
        flag = getIntent().getIntExtra(PARAM_INTENT_FLAG, Verify_GESTURE_LOGIN);
    }

    private void setUpViews() {
        dbHelper = DBHelper.getInstance(this);
        // The record must be loaded before the widget is built, because its stored code is passed
        // to the constructor below.
        dbUserSwitch = dbHelper.loadWhereGesture(miId);
        text_phone_number = (TextView) findViewById(R.id.text_phone_number);
        mTextTip = (TextView) findViewById(R.id.text_tip);
        mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
        mTextForget = ((TextView) findViewById(R.id.text_forget_gesture));
        String pwd = dbUserSwitch.getInputCode();
        mGestureContentView = new GestureContentView(this, true, pwd, new GestureDrawline.GestureCallBack() {

            @Override
            public void onGestureCodeInput(String inputCode) {

            }

            @Override
            public void checkedSuccess() {
                mGestureContentView.clearDrawlineState(0L);
                // Every success branch resets the attempt count to 5, so the next check starts
                // with full attempts.
                if (flag == MODIFY_GESTURE) {
                    SpUtils.setGestureCount(miId, 5);
                    startEditGesture();
                } else if (flag == Verify_GESTURE) {
                    // Turning the gesture off sets status "0" and clears the code, the reverse of
                    // the "1" and hash written by GestureEditActivity.
                    dbUserSwitch.setGestureStatus("0");
                    dbUserSwitch.setInputCode("");
                    dbHelper.updateGesture(dbUserSwitch);
                    SpUtils.setGestureCount(miId, 5);
                    finish();
                } else {
                    SpUtils.setGestureCount(miId, 5);
                    login();
                }
            }

            @Override
            public void checkedFail() {
                mGestureContentView.clearDrawlineState(1000L);
                // The count read from SpUtils is lowered before it is shown. For example, a stored
                // 5 shows 4 and saves 4. A stored 1 becomes 0, which clears the tip and goes to
                // login without writing the count back.
                int errorCount = SpUtils.getGestureCount(miId);
                errorCount--;
                mTextTip.setText(getString(R.string.gesture_error_count, errorCount));
                mTextTip.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new clearTipRunnable(), 3000);
                if (errorCount <= 0) {
                    mTextTip.setText("");
                    // Every activity except HomeActivity is popped before login opens, so the
                    // login result returns to this screen's onActivityResult.
                    ActivityHelper.getInstance().popAllActivityExceptOne(HomeActivity.class);
                    startLogin();
                } else {
                    SpUtils.setGestureCount(miId, errorCount);
                    Animation shakeAnimation = AnimationUtils.loadAnimation(GestureVerifyActivity.this, R.anim.shake);
                    mTextTip.startAnimation(shakeAnimation);
                }
            }
        });
        // 设置手势解锁显示到界面
        mGestureContentView.setParentView(mGestureContainer);
    }

    private void setUpListeners() {
        mTextForget.setOnClickListener(this);
    }

    /**
     * 更改手机号码为保护形式
     */
    private String getProtectedMobile(String phoneNumber) {
        String protectedMobile = "";

        // Masks the middle digits; for example, 13812345678 becomes 138****5678. Input shorter
        // than 11 characters, or empty, gives "", and characters after the eleventh are dropped.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 11) {
            StringBuilder sb = new StringBuilder();
            sb.append(phoneNumber.subSequence(0, 3)).append("****").append(phoneNumber.subSequence(7, 11));
            protectedMobile = sb.toString();
        }

        return protectedMobile;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_forget_gesture:
                startCheckPwd();
                break;
            default:
                break;
        }
    }

    /**
     * 进入修改手势密码
     */
    private void startEditGesture() {
        Intent intent = new Intent();
        intent.setClass(this, GestureEditActivity.class);
        intent.putExtra("dbUserSwitch", dbUserSwitch);
        startActivity(intent);
        finish();
    }

    boolean isNologin1000 = false;

    /**
     * 忘记手势密码，进入登录或验证登录密码
     */
    private void startCheckPwd() {
        // The NOTLOGIN value is kept in a field because onDestroy reads it to decide whether to
        // remove the stored user info.
        if (getIntent() != null) {
            isNologin1000 = getIntent().getBooleanExtra("NOTLOGIN", false);
        }
        if (isNologin1000) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, CheckPasswordActivity.class);
            intent.putExtra("com.valrevan.ebao.Extra", 10);
            // Forwards the current flag and record so that CheckPasswordActivity receives the same
            // mode and gesture record.
            intent.putExtra(PARAM_INTENT_FLAG, flag);
            intent.putExtra("dbUserSwitch", dbUserSwitch);
            startActivity(intent);
        }
        finish();
    }

    /**
     * 开启登录界面
     */
    private void startLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        // Request codes 1, 2 and 3 match MODIFY_GESTURE, Verify_GESTURE and the login check. Only
        // Verify_GESTURE asks LoginActivity to clear the gesture.
        if (flag == MODIFY_GESTURE) {
            intent.putExtra("isClearGesture", false);
            startActivityForResult(intent, 1);
        } else if (flag == Verify_GESTURE) {
            intent.putExtra("isClearGesture", true);
            startActivityForResult(intent, 2);
        } else {
            intent.putExtra("isClearGesture", false);
            startActivityForResult(intent, 3);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK, request 1 reopens the edit screen and request 2 passes RESULT_OK up and
        // closes. Request 3 has no branch, so the screen stays open. Any other result closes the
        // screen.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                startEditGesture();
            } else if (requestCode == 2) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * 密码重新登录
     */
    private void login() {
        // Reuses the saved user name, MD5 password and type. Because this activity is added as a
        // listener, the reply arrives in finishCallBack under the "login" tag.
        UserLoginKey mKey = UserHelper.getInstance().getUserLoginKey();
        ComrequestParams mParams = UserParamsHelper.getLoginParams(mKey.getUserName(), mKey.getMd5Psd(), mKey.getType());
        CommonUser mUser = CommonUser.getCommonUser();
        mUser.addListener(this);
        mUser.login(mParams);
    }

    @Override
    public void finishCallBack(String tag, String code, Object obj, String... keys) {
        if ("login".equals(tag)) {
            // Code "0" counts as a successful login and returns to HomeActivity; any other code
            // sends the user to the login screen through startLogin.
            if ("0".equals(code)) {
                ActivityHelper.getInstance().popAllActivityExceptOne(HomeActivity.class);
            } else {
                UIUtils.showToast(this, "请重新登录！");
                startLogin();
            }
        }
    }

    class clearTipRunnable implements Runnable {

        @Override
        public void run() {
            mTextTip.setVisibility(View.INVISIBLE);
        }
    }

    private Dialog dialog;

    private void showDialog() {
        // The dialog is built once and reused, but the click listener is set again on every call.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.BaseDialog);
            View v = LayoutInflater.from(this)
                    .inflate(R.layout.dialog_now_login, null);
            dialog.setContentView(v);
        }
        dialog.findViewById(R.id.tv_login).setOnClickListener(
                new View.OnClickListener() {

                    public void onClick(View v) {
                        dialog.dismiss();
                        ActivityHelper.getInstance().popAllActivityExceptOne(HomeActivity.class);
                        startLogin();
                    }
                });

        dialog.show();
        // Width is four fifths of the screen width; for example, 1080 px gives 864. The attributes
        // are set after show so that they apply to the window just shown.
        dialog.setCancelable(false);
        // 弹框宽度设为屏幕宽度的4/5
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int width = UIUtils.getScreenWidth(this) * 4 / 5;
        lp.width = width;
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        // isNologin1000 is only set when the forgot link is used, so user info is removed only
        // after that link sent the user to LoginActivity.
        if (isNologin1000) {
            UserHelper.getInstance().removeAllUserInfo();
        }
        super.onDestroy();

    }
}
