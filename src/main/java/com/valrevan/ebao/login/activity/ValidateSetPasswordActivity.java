/*
 * Completes registration. It shows the phone number held in the shared UserRegisterKey and
 * collects a username, optional email, QQ and WeChat, two password entries and an SMS code, then
 * submits them through the CommonUser instance. Results arrive in finishCallBack, keyed by the
 * tags "sendSmsCode" and "validateSmsCode". A 60-second CountDownTimer starts when the screen
 * opens and again on each resend; it keeps the resend button disabled until the timer finishes or
 * a send fails. On success a local message is stored and LoginActivity is started with
 * FLAG_ACTIVITY_CLEAR_TOP.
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
import android.widget.TextView;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.sql.DBHelper;
import cn.valrevan.app.sql.greendao.DbMessage;
import cn.valrevan.app.user.CommonUser;
import cn.valrevan.app.user.User;
import cn.valrevan.app.user.UserParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.login.common.PasswordUtil;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.support.obj.UserRegisterKey;
import com.valrevan.ebao.util.StringUtils;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.ebao.util.UIUtils;
import com.valrevan.ebao.util.Utils;
import com.valrevan.ebao.util.ValidateUtils;
import com.valrevan.ebao.view.EditTextWithDelete;
import com.valrevan.ebao123.common.dto.BaseDTO2;

public class ValidateSetPasswordActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 60 000 ms in total with a 1 000 ms tick, so onTick can show whole seconds left.
	 */
	private static final long total_time = 1 * 60 * 1000;
	private static final long time = 1 * 1000;

	private EditTextWithDelete mEditSetUsername, mEditSetEmail, mEditSetWexin, mEditSetQq, mEditSetPwdOnce,
			mEditSetPwdTwice, mEditCode;
	private Button mBtnConfirm, mBtnCounterDown;
	private TextView mphonenumber;
	private String phonenumber;
	private int type;
	private User mUser;
	private String username;
	private CountDownTimer count;
	/**
	 * Used only in the SMS-code request; this screen never changes it from "1".
	 */
	private String operateType = "1"; // 修改绑定、忘记密码、注册

	/**
	 * Shared registration data from UserHelper; its phone, name, id number, register key and SMS
	 * key feed both requests.
	 */
	UserRegisterKey user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_validate_password);
		// Registers this activity as a listener before any request can be sent, so finishCallBack
		// receives the results.
		addManager();
		type = 1;
		user = UserHelper.getInstance().getUserRegisterKey();
		// A phone number passed in the extra overwrites the one in the shared key, so the
		// displayed number and both requests use it.
		if (getIntent().getStringExtra("phonenumber") != null) user.setPhone(getIntent().getStringExtra("phonenumber"));
		phonenumber = user.getPhone();
		initView();
		setListener();
		// Runs once so the confirm button starts disabled while the required fields are empty.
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
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				checkBtnStatus();
			}
		};
		// One watcher serves all seven fields; email, QQ and WeChat are not required by
		// checkBtnStatus but still trigger a recheck.
		mEditSetWexin.addTextChangedListener(textWatcher);
		mEditSetQq.addTextChangedListener(textWatcher);
		mEditSetEmail.addTextChangedListener(textWatcher);
		mEditSetUsername.addTextChangedListener(textWatcher);
		mEditSetPwdOnce.addTextChangedListener(textWatcher);
		mEditSetPwdTwice.addTextChangedListener(textWatcher);
		mEditCode.addTextChangedListener(textWatcher);

		count = new CountDownTimer(total_time, time) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division truncates, so 59 400 ms left shows 59.
				String text = getString(R.string.resend_check_code) + " " + millisUntilFinished / time;
				mBtnCounterDown.setText(text);
			}

			@Override
			public void onFinish() {
				mBtnCounterDown.setEnabled(true);
				mBtnCounterDown.setText(getString(R.string.resend_check_code));
			}
		};
		// The timer starts on entry without a send request from this screen; the disable below
		// overrides the enable that initView applied earlier.
		count.start();
		mBtnCounterDown.setEnabled(false);
	}

	private void checkBtnStatus() {
		// Only the two passwords, the username and the code are needed to enable the button;
		// format rules are checked later in setPwd.
		if (!TextUtils.isEmpty(mEditSetPwdOnce.getText().toString().trim())
				&& !TextUtils.isEmpty(mEditSetPwdTwice.getText().toString().trim())
				&& !TextUtils.isEmpty(mEditSetUsername.getText().toString().trim())
				&& !TextUtils.isEmpty(mEditCode.getText().toString().trim())) {
			mBtnConfirm.setEnabled(true);
		} else {
			mBtnConfirm.setEnabled(false);
		}
	}

	private void initView() {
		initTopbar();
		mEditSetWexin = (EditTextWithDelete) findViewById(R.id.validatepassword_set_wechat);
		mEditSetQq = (EditTextWithDelete) findViewById(R.id.validatepassword_set_qq);
		mEditSetUsername = (EditTextWithDelete) findViewById(R.id.validatepassword_set_username);
		mEditSetEmail = (EditTextWithDelete) findViewById(R.id.validatepassword_set_email);
		mEditSetPwdOnce = (EditTextWithDelete) findViewById(R.id.validatepassword_setPwd_one);
		mEditSetPwdTwice = (EditTextWithDelete) findViewById(R.id.validatepassword_setPwd_two);
		mEditCode = (EditTextWithDelete) findViewById(R.id.validatepassword_check_phone_number_code);
		mBtnCounterDown = (Button) findViewById(R.id.validatepassword_btn_count_down);
		mBtnCounterDown.setEnabled(true);
		mBtnConfirm = (Button) findViewById(R.id.validatepassword_btn_finish);
		mphonenumber = (TextView) findViewById(R.id.validatepassword_phone_number);
		mphonenumber.setText(phonenumber);

		tvTitle.setText("填写用户信息");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.validatepassword_btn_count_down:
			sendCheckCode();
			break;
		case R.id.validatepassword_btn_finish:
			setPwd();
			break;
		}
	}

	private void setPwd() {
		username = mEditSetUsername.getText().toString().trim();
		String email = mEditSetEmail.getText().toString().trim();
		String code = mEditCode.getText().toString().trim();
		String pwdOnce = mEditSetPwdOnce.getText().toString().trim();
		String pwdTwice = mEditSetPwdTwice.getText().toString().trim();
		String qq = StringUtils.replaceEmptyString(mEditSetQq.getText().toString().trim());
		String weixin = StringUtils.replaceEmptyString(mEditSetWexin.getText().toString().trim());
		// Checks run in order and only the first failure is shown; nothing is sent unless every
		// check passes. Email is checked only when it is non-empty, and the code must be exactly 6
		// characters.
		if (!ValidateUtils.isUserName(username)) {
			UIUtils.showToast(this, "用户名格式不正确，请重新输入");
		} else if (!TextUtils.isEmpty(email) && !ValidateUtils.isEmail(email)) {
			UIUtils.showToast(this, "邮箱格式不正确，请重新输入");
		} else if (code.length() != 6) {
			UIUtils.showToast(this, "验证码长度不正确，请重新输入");
		} else if (!PasswordUtil.checkPasswordForm(pwdOnce) || !PasswordUtil.checkPasswordForm(pwdTwice)) {
			ToastUtils.makeText(this, getString(R.string.set_pwd_tip1));
		} else if (!pwdOnce.equals(pwdTwice)) {
			ToastUtils.makeText(this, getString(R.string.set_pwd_tip2));
		} else {
			// The password is sent as its Utils.md5 value, together with the register key, the SMS
			// key and the entered code.
			mUser.validateSmsCode(UserParamsHelper.getValidateSmsCodeParams(user.getReg_key(), user.getName(),
					user.getId_no(), username, Utils.md5(pwdOnce), user.getPhone(), email, qq, weixin, code,
					user.getSms_key()));
		}
	}

	@Override
	public void finishCallBack(String tag, String code, Object obj, String... param) {
		if ("sendSmsCode".equals(tag)) {
			// Only code "0" counts as sent; any other code stops the countdown and re-enables
			// resend at once so the user can retry.
			if ("0".equals(code)) {
				UIUtils.showToast(this, "发送验证码成功");
			} else {
				count.cancel();
				mBtnCounterDown.setText(getString(R.string.resend_check_code));
				mBtnCounterDown.setEnabled(true);
			}
		} else if ("validateSmsCode".equals(tag)) {
			// The username is saved to UserHelper before LoginActivity starts; code "60009" gets
			// its own message and every other non-zero code gets a generic failure toast.
			if ("0".equals(code)) {
				UIUtils.showToast(this, "注册成功");
				// obj is cast to BaseDTO2, whose data becomes the message id.
				addRegisterSucMsg((BaseDTO2) obj);
				Intent intent = new Intent(ValidateSetPasswordActivity.this, LoginActivity.class);
				UserHelper.getInstance().setUserName(username);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else if ("60009".equals(code)) {
				UIUtils.showToast(this, "验证码错误,请重新输入");
			} else {
				UIUtils.showToast(this, "注册失败");
			}
		}
	}

	private void addRegisterSucMsg(BaseDTO2 baseDTO) {
		// Builds an unread entry (read flag "0"), timestamps it with the current epoch
		// milliseconds as a string and saves it through DBHelper.
		DbMessage mDbMessage = new DbMessage();
		mDbMessage.setMiId(baseDTO.getData());
		mDbMessage.setRead_flag("0");
		mDbMessage.setSend_time(System.currentTimeMillis() + "");
		mDbMessage.setTitle("注册成功");
		mDbMessage.setContent("恭喜你，注册成功！");
		DBHelper.getInstance(this).saveMessage(mDbMessage);
	}

	private void addManager() {
		mUser = CommonUser.getCommonUser();
		mUser.addListener(this);
	}

	private void sendCheckCode() {
		// The button is disabled before the request goes out, so it cannot be tapped again until
		// the timer finishes or the send fails.
		count.start();
		mBtnCounterDown.setEnabled(false);
		ComrequestParams mParams = UserParamsHelper.getSendSmsCodeParams(user.getId_no(), user.getName(),
				user.getReg_key(), user.getPhone(), operateType);
		mUser.sendSmsCode(mParams);
	}

}
