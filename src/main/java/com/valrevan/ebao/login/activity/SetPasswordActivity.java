/*
 * Handles the last password step of both registration and password reset, chosen by the int extra
 * "com.valrevan.ebao.Extra": 2 means register, and any other value means reset. The user enters a
 * username and requests an SMS code through passwordrecovery, which starts a three-minute
 * countdown on the send button. The user then types the code and the password twice. setPwd checks
 * the format and that both entries match, then sends Utils.md5 of the password. For a registration
 * it calls register with the name, ID and phone held in the UserHelper register key. For a reset
 * it calls findPsd with the typed code and the onlyCode token from the SMS reply. finishCallBack
 * dispatches on the reply tag and opens LoginActivity on success.
 */
package com.valrevan.ebao.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import cn.valrevan.app.sql.DBHelper;
import cn.valrevan.app.sql.greendao.DbMessage;
import cn.valrevan.app.user.CommonUser;
import cn.valrevan.app.user.User;
import cn.valrevan.app.user.UserParamsHelper;

import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.login.common.PasswordUtil;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.ActivityHelper;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.support.obj.UserRegisterKey;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.ebao.util.UIUtils;
import com.valrevan.ebao.util.Utils;
import com.valrevan.ebao.view.EditTextWithDelete;
import com.valrevan.ebao123.common.dto.BaseDTO2;

public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One tick in milliseconds, used both as the timer interval and as the divisor that turns the
     * remaining milliseconds into seconds.
     */
    private static final long time = 1000;
    /**
     * 60 * 3 * 1000 = 180000 ms, so the user waits three minutes before a code can be requested
     * again.
     */
    private static final long total_time = 60 * 3 * time;

    private EditTextWithDelete mEditCode, mEditSetPwdOnce, mEditSetPwdTwice, mUsername;
    private Button mBtnCounterDown;
    private Button mBtnConfirm;

    private CountDownTimer count;

    /**
     * Read from the intent extra and -1 when the extra is absent, which takes the reset path in
     * setPwd.
     */
    private int type; //从重置密码还是注册过来的
    /**
     * Token returned by a successful SMS request. sendSms resets it to null so a token from an
     * earlier request is not reused.
     */
    private String onlyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        type = getIntent().getIntExtra("com.valrevan.ebao.Extra", -1);

        initView();
        setListener();
        // Sets the initial state, since the watchers only react to later edits.
        checkBtnStatus();
    }

    private void setListener() {
        mBtnConfirm.setOnClickListener(this);
        mBtnCounterDown.setOnClickListener(this);
        TextWatcher textWatcher = new TextWatcher() {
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
        mEditCode.addTextChangedListener(textWatcher);
        mEditSetPwdOnce.addTextChangedListener(textWatcher);
        mEditSetPwdTwice.addTextChangedListener(textWatcher);
        // Editing the username restarts the SMS flow. Any running countdown is cancelled and the
        // send button gets its label back; the button is enabled for non-empty text and disabled
        // once the field is emptied.
        mUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    // count is assigned further down in this method, but this callback runs only
                    // on a later edit, when count is already set.
                    count.cancel();
                    mBtnCounterDown.setText(R.string.send_check_code);
                    mBtnCounterDown.setEnabled(true);
                } else {
                    mBtnCounterDown.setEnabled(false);
                }
                checkBtnStatus();
            }
        });
        // Created once and started again by each sendSms. After finishing, onFinish re-enables the
        // button.
        count = new CountDownTimer(total_time, time) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, for example 179999 / 1000 = 179, appended after the
                // resend label.
                String text = getString(R.string.resend_check_code) + " " + millisUntilFinished / time;
                mBtnCounterDown.setText(text);
            }

            @Override
            public void onFinish() {
                mBtnCounterDown.setEnabled(true);
                mBtnCounterDown.setText(R.string.send_check_code);
            }
        };
    }

    private void checkBtnStatus() {
        // All four fields must be non-blank after trimming before the confirm button is enabled.
        if (!TextUtils.isEmpty(mEditSetPwdOnce.getText().toString().trim()) && !TextUtils.isEmpty(mEditSetPwdTwice.getText().toString().trim()) && !TextUtils.isEmpty(mEditCode.getText().toString().trim()) && !TextUtils.isEmpty(mUsername.getText().toString().trim())) {
            mBtnConfirm.setEnabled(true);
        } else {
            mBtnConfirm.setEnabled(false);
        }
    }

    private void initView() {
        initTopbar();
        mUsername = (EditTextWithDelete) findViewById(R.id.et_set_pwd_username);
        mEditCode = (EditTextWithDelete) findViewById(R.id.et_setPwd_number_code);
        mBtnCounterDown = (Button) findViewById(R.id.btn_count_down);
        mEditSetPwdOnce = (EditTextWithDelete) findViewById(R.id.et_setPwd_one);
        mEditSetPwdTwice = (EditTextWithDelete) findViewById(R.id.et_setPwd_two);
        mBtnConfirm = (Button) findViewById(R.id.btn_setPwd_ensure);
        tvTitle.setText(R.string.reset_password);
        mBtnConfirm.setText(R.string.finish);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_count_down:
                sendSms();
                break;
            case R.id.btn_setPwd_ensure:
                setPwd();
                break;
        }
    }

    private void sendSms() {
        // The old token is dropped first so a failed or empty reply leaves it null.
        onlyCode = null;
        String username = mUsername.getText().toString();
        // The countdown starts and the button is disabled before the reply arrives, and a failed
        // reply undoes both in finishCallBack.
        count.start();
        mBtnCounterDown.setEnabled(false);
        User mUser = CommonUser.getCommonUser();
        mUser.addListener(this);
        mUser.passwordrecovery(UserParamsHelper.getpasswordrecoveryParams(username));
    }

    private void setPwd() {
        String username = mUsername.getText().toString();
        String pwdOnce = mEditSetPwdOnce.getText().toString();
        String pwdTwice = mEditSetPwdTwice.getText().toString();
        String validcode = mEditCode.getText().toString();
        //校验密码格式
        if (!PasswordUtil.checkPasswordForm(pwdOnce) || !PasswordUtil.checkPasswordForm(pwdTwice)) {
            ToastUtils.makeText(this, getString(R.string.set_pwd_tip1));
        } else if (!pwdOnce.equals(pwdTwice)) {
            ToastUtils.makeText(this, getString(R.string.set_pwd_tip2));
        } else {
            User mUser = CommonUser.getCommonUser();
            mUser.addListener(this);
            // The register path takes name, ID and phone from the register key filled by an
            // earlier step, and the typed username and hashed password from this screen.
            if (type == 2) {
                UserRegisterKey key = UserHelper.getInstance().getUserRegisterKey();
                mUser.register(UserParamsHelper.getRegisterParams(key.getName(), key.getId_no(), null, username, Utils.md5(pwdOnce), key.getPhone()));
            } else {
                // The reset path sends the typed code together with onlyCode. onlyCode is still
                // null if no successful SMS reply has set it.
                mUser.findPsd(UserParamsHelper.getFindPsdParams(username, Utils.md5(pwdOnce), validcode, onlyCode));
            }
        }
    }

    @Override
    public void finishCallBack(String tag, String code, Object obj, String... keys) {
        if ("register".equals(tag)) {
            if ("0".equals(code)) {
                UIUtils.showImageToast(this, "注册成功");
                ActivityHelper.getInstance().popAllActivityExceptOne(HomeActivity.class);
                // obj is cast to BaseDTO2, and its data value becomes the message id of the stored
                // welcome message.
                addRegisterSucMsg((BaseDTO2) obj);
                Intent intent = new Intent(this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        } else if ("findPsd".equals(tag)) {
            if ("0".equals(code)) {
                UIUtils.showImageToast(this, "重置成功");
                ActivityHelper.getInstance().popAllActivityExceptOne(HomeActivity.class);
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
            } else {
                UIUtils.showImageToast(this, "重置失败");
            }
        } else if ("passwordrecovery".equals(tag)) {
            if ("0".equals(code)) {
                UIUtils.showToast(this, "发送验证码成功");
                BaseDTO2 mDTO = (BaseDTO2) obj;
                // Only a non-null reply with non-empty data sets onlyCode; otherwise it stays null
                // from sendSms.
                if (mDTO != null && !TextUtils.isEmpty(mDTO.getData())) {
                    onlyCode = mDTO.getData();
                }
            } else {
                // On failure the countdown stops and the button is restored at once so the user
                // can ask for another code.
                count.cancel();
                mBtnCounterDown.setText(R.string.send_check_code);
                mBtnCounterDown.setEnabled(true);
                if ("25002".equals(code)) {
                    UIUtils.showToast(this, "用户名错误，请重新输入");
                } else {
                    UIUtils.showToast(this, "发送验证码失败");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick calls from updating this activity's button after it is
        // destroyed.
        count.cancel();
    }

    private void addRegisterSucMsg(BaseDTO2 baseDTO2) {
        DbMessage mDbMessage = new DbMessage();
        mDbMessage.setMiId(baseDTO2.getData());
        // The message is saved with read flag "0" and a send time of the current epoch
        // milliseconds turned into a string.
        mDbMessage.setRead_flag("0");
        mDbMessage.setSend_time(System.currentTimeMillis() + "");
        mDbMessage.setTitle("注册成功");
        mDbMessage.setContent("恭喜你，注册成功！");
        DBHelper.getInstance(this).saveMessage(mDbMessage);
    }
}
