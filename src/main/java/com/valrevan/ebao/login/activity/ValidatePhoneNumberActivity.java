/*
 * Collects a phone number and lets the user continue only once the trimmed input is 11 characters
 * long and passes the ValidateUtils mobile check. It then opens ValidateSetPasswordActivity with
 * the number in the "phonenumber" extra. The integer extra read in onCreate sets the title, the
 * button label and operateType in initView. A text watcher re-runs checkBtnStatus on every edit.
 * In one login flow, pressing back shows a bind-phone dialog instead of leaving the screen.
 */
package com.valrevan.ebao.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.ClearCacheDialog;
import com.valrevan.ebao.util.UIUtils;
import com.valrevan.ebao.util.ValidateUtils;
import com.valrevan.ebao.view.EditTextWithDelete;

public class ValidatePhoneNumberActivity extends BaseActivity implements View.OnClickListener {

	public final static String source = "com.valrevan.ebao.SOURCE";

	private EditTextWithDelete mEditPhone;
	private Button mBtnCheckPhoneNext;
	/**
	 * Value of the "com.valrevan.ebao.Extra" intent extra, or -1 when it is absent; -1 and any
	 * value other than 2, 6, 7 and 9 take the default branch of initView.
	 */
	private int type;
	// 修改绑定、忘记密码、注册
	private String operateType;
	private String phone;
	/**
	 * Kept so onBackPressed can read the "FromLogin" extra later.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_validate_phonenumber);
		intent = getIntent();
		type = intent.getIntExtra("com.valrevan.ebao.Extra", -1);
		initView();
		setListener();
		// Runs once before any typing, so the button starts disabled while the field is empty.
		checkBtnStatus();
	}

	private void initView() {
		initTopbar();
		mEditPhone = (EditTextWithDelete) findViewById(R.id.et_validate_phone_number);
		mBtnCheckPhoneNext = (Button) findViewById(R.id.btn_validate_phone_next);

		// Types 2 and 7 share operateType "1", 6 uses "2", and 9 and the default use "3"; only 2,
		// 6 and 7 relabel the button.
		if (type == 2) {
			operateType = "1";
			tvTitle.setText("验证手机号");
			mBtnCheckPhoneNext.setText(R.string.next_step);
		} else if (type == 7) {
			operateType = "1";
			tvTitle.setText("填写用户信息");
			mBtnCheckPhoneNext.setText("完成注册");
		} else if (type == 6) {
			operateType = "2";
			tvTitle.setText(R.string.change_bind_phone_number);
			mBtnCheckPhoneNext.setText(R.string.finish);
		} else if (type == 9) {
			tvTitle.setText("手机号");
			operateType = "3";
		} else {
			operateType = "3";
			tvTitle.setText(R.string.find_pwd_phone_number);
		}
	}

	private void setListener() {
		mEditPhone.addTextChangedListener(new TextWatcher() {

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
		});

		mBtnCheckPhoneNext.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_validate_phone_next:
			// Length alone enables the button, so this check still rejects 11-character input that
			// ValidateUtils.isMobile refuses; it shows a toast and does not navigate.
			if (!validateFormat()) {
				return;
			}
			// Forwards the untrimmed text, while the enable check measured the trimmed text.
			Intent intent = new Intent();
			intent.putExtra("phonenumber", mEditPhone.getText().toString());
			intent.setClass(this, ValidateSetPasswordActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private boolean validateFormat() {
		if(!ValidateUtils.isMobile(mEditPhone.getText().toString())){
			UIUtils.showToast(this,"手机号格式不正确，请重新输入");
			return false;
		}
		return true;
	}

	private void checkBtnStatus() {
		// Both tests use the trimmed text, so surrounding spaces neither count toward the 11 nor
		// block the button; a length of exactly 11 already implies the text is non-empty.
		if (!TextUtils.isEmpty(mEditPhone.getText().toString().trim())
				&& mEditPhone.getText().toString().trim().length() == 11) {
			mBtnCheckPhoneNext.setEnabled(true);
		} else {
			mBtnCheckPhoneNext.setEnabled(false);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The dialog appears only when the login mode is 1, type is 7 and the launching intent set
		// FromLogin to true; in every other case back behaves normally.
		if (UserHelper.getInstance().getLoginMode() == 1
				&& type == 7 && intent.getBooleanExtra("FromLogin", false)) {
			final ClearCacheDialog confirmDialog = new ClearCacheDialog(this, "绑定手机号", "立即绑定", "暂不绑定", "为确保你的账户安全，请绑定手机号。");

			confirmDialog.show();
			// Confirming only dismisses the dialog and keeps the user on this screen; declining
			// opens LoginActivity with type 7 and finishes this screen.
			confirmDialog.setClicklistener(new ClearCacheDialog.ClickListenerInterface() {
				@Override
				public void doConfirm() {
					// 立即绑定
					confirmDialog.dismiss();
				}

				@Override
				public void doCancel() {
					// 暂不绑定
					Intent intent = new Intent(ValidatePhoneNumberActivity.this, LoginActivity.class);
					intent.putExtra("com.valrevan.ebao.Extra", 7);
					startActivity(intent);
					confirmDialog.dismiss();
					finish();
				}
			});
		} else {
			super.onBackPressed();
		}
	}

}
