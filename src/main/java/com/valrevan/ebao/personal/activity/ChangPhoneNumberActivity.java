/*
 * Shows the user's bound phone number and opens the next screen for binding or changing it.
 * onCreate wires the views and click listener once, while onResume re-reads the user info from
 * UserHelper on every return to this screen. The label, button text and cached phoneNumber
 * therefore follow changes made in later screens, and onClick uses that cached number to choose
 * the destination.
 */
package com.valrevan.ebao.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.login.activity.CheckPasswordActivity;
import com.valrevan.ebao.login.activity.CheckPhoneNumberActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao123.std.personalcCenter.dto.MyInfoDTO;

public class ChangPhoneNumberActivity extends BaseActivity implements View.OnClickListener {
	private TextView mTvPhone;
	private Button mBtnNext;
	private String phoneNumber;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_phone_number);
		initView();
		setListener();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MyInfoDTO mUse = UserHelper.getInstance().getMyInfoDTO();
		// When no user info is available, phoneNumber keeps its previous value, which is null
		// before the first successful read, so the unbound text is shown.
		if (mUse != null) {
			phoneNumber = mUse.getPhone_no();
		}
		if (TextUtils.isEmpty(phoneNumber)) {
			mTvPhone.setText("你当前还没有绑定手机号");
			mBtnNext.setText(R.string.register_bind_phone_number);
		} else {
			mTvPhone.setText(getString(R.string.change_phone_number) + phoneNumber);
			mBtnNext.setText(R.string.change_bind_phone_number);
		}
	}

	private void setListener(){
		mBtnNext.setOnClickListener(this);
	}

	private void initView() {
		initTopbar();
		mTvPhone = (TextView)findViewById(R.id.tv_change_phone_tip);
		mBtnNext = (Button)findViewById(R.id.btn_change_phone_next);
		setTitle("绑定手机号");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_change_phone_next:
				// No bound number: bind a new one; otherwise confirm the password before changing it
				Intent intent8;
				// Depends on onResume having already refreshed phoneNumber.
				if (TextUtils.isEmpty(phoneNumber)) {
					intent8 = new Intent(ChangPhoneNumberActivity.this, CheckPhoneNumberActivity.class);
					intent8.putExtra("com.valrevan.ebao.Extra",7);
				} else {
					intent8 = new Intent(ChangPhoneNumberActivity.this, CheckPasswordActivity.class);
					intent8.putExtra("com.valrevan.ebao.Extra",6);
				}
				startActivity(intent8);

				break;
			default:
				break;
		}

	}
}
