/*
 * Lets the user set a new gesture code by drawing it twice and saves it only when both drawings
 * match. The GestureContentView callback holds all of the logic. A valid first drawing is kept in
 * mFirstPassword and shown on mLockIndicator. Every later drawing is compared against it. On a
 * match, the MD5 of the code and status "1" are written into the DbUserSwitch that the caller
 * passed under the "dbUserSwitch" extra. The record is saved through DBHelper, and the screen
 * returns RESULT_OK.
 */
package com.valrevan.ebao.gesture.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.valrevan.app.sql.DBHelper;
import cn.valrevan.app.sql.greendao.DbUserSwitch;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.gesture.widget.GestureContentView;
import com.valrevan.ebao.gesture.widget.GestureDrawline;
import com.valrevan.ebao.gesture.widget.LockIndicator;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.UIUtils;
import com.valrevan.ebao.util.Utils;

/**
 * 修改或设置手势密码
 */
public class GestureEditActivity extends BaseActivity implements View.OnClickListener {

	public static final String PARAM_PHONE_NUMBER = "PARAM_PHONE_NUMBER";

	public static final String PARAM_INTENT_CODE = "PARAM_INTENT_CODE";
	public static final String PARAM_IS_FIRST_ADVICE = "PARAM_IS_FIRST_ADVICE";

	private LockIndicator mLockIndicator;

	private TextView mTextTip;

	private FrameLayout mGestureContainer;

	private GestureContentView mGestureContentView;

	private String mParamPhoneNumber;

	private int mParamIntentCode;

	private String mParamSetUpcode = null;

	/**
	 * 是否是第一次输入手势密码.
	 */
	private boolean mIsFirstInput = true;

	/**
	 * 用户首次输入的手势密码.
	 */
	private String mFirstPassword = null;

	/**
	 * 用户再次输入的手势密码.
	 */
	private String mConfirmPassword = null;

	private TextView text_phone_number;
	/**
	 * Gesture record received from the caller in setUpViews; it must be present in the intent,
	 * because a successful confirmation writes into it.
	 */
	private DbUserSwitch dbUserSwitch;
	private DBHelper dbHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_edit);

		setTitle(R.string.setup_gesture_code);

		UserHelper.getInstance().getUserDTO();
		dbHelper = DBHelper.getInstance(this);
		setUpViews();
		setUpListeners();
	}

	private void setUpViews() {
		dbUserSwitch = (DbUserSwitch) getIntent().getSerializableExtra("dbUserSwitch");
		text_phone_number = (TextView) findViewById(R.id.text_phone_number);
		mLockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
		mTextTip = (TextView) findViewById(R.id.text_tip);
		mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);

		// Only onGestureCodeInput does any work here; the two checked callbacks used by the verify
		// screen are left empty.
		mGestureContentView = new GestureContentView(this, false, "", new GestureDrawline.GestureCallBack() {

			@Override
			public void onGestureCodeInput(String inputCode) {
				// Drawings shorter than 4 characters are rejected before either step. The early
				// return leaves mIsFirstInput unchanged, so a too-short first drawing does not
				// count as the first input.
				if (!isInputPassValidate(inputCode)) {
					mTextTip.setText(R.string.point_number_error);
					mTextTip.setVisibility(View.VISIBLE);
					new Handler().postDelayed(new clearTipRunnable(), 3000);

					Animation shakeAnimation = AnimationUtils.loadAnimation(GestureEditActivity.this, R.anim.shake);
					mTextTip.startAnimation(shakeAnimation);

					// The 1000 ms delay leaves the wrong drawing visible briefly before it is
					// cleared; a valid drawing is cleared at once with 0.
					mGestureContentView.clearDrawlineState(1000L);
					return;
				}
				mTextTip.setVisibility(View.INVISIBLE);

				// The first valid drawing is only remembered and shown on the indicator; nothing
				// is saved until the confirmation matches.
				if (mIsFirstInput) {
					mFirstPassword = inputCode;
					updateCodeList(inputCode);
					mGestureContentView.clearDrawlineState(0L);
					text_phone_number.setText(R.string.setup_gesture_pattern_again);
				} else {
					if (inputCode.equals(mFirstPassword)) {
						mGestureContentView.clearDrawlineState(0L);
						// Only the MD5 hash of the code is stored, never the raw string;
						// GestureVerifyActivity later hands this stored value to its own
						// GestureContentView.
						dbUserSwitch.setInputCode(Utils.md5(inputCode));
						dbUserSwitch.setGestureStatus("1");
						dbHelper.updateGesture(dbUserSwitch);
						setResult(Activity.RESULT_OK);
						UIUtils.showImageToast(GestureEditActivity.this,"设置成功");
						finish();
					} else {
						// On a mismatch mFirstPassword is kept, so the user must redraw the same
						// first pattern; there is no way back to the first step short of leaving
						// the screen.
						mTextTip.setVisibility(View.VISIBLE);
						mTextTip.setText(R.string.setup_gesture_pattern_error);
						new Handler().postDelayed(new clearTipRunnable(), 3000);

						Animation shakeAnimation = AnimationUtils.loadAnimation(GestureEditActivity.this, R.anim.shake);
						mTextTip.startAnimation(shakeAnimation);

						mGestureContentView.clearDrawlineState(1000L);
					}
				}

				// Reached after every valid drawing, matched or not, so from the second drawing on
				// each input is treated as a confirmation.
				mIsFirstInput = false;
			}

			@Override
			public void checkedSuccess() {
			}

			@Override
			public void checkedFail() {
			}
		});

		// 设置手势解锁显示到界面
		mGestureContentView.setParentView(mGestureContainer);

		// An empty path resets the indicator so that no points show before the first drawing.
		updateCodeList("");
	}

	class clearTipRunnable implements Runnable {

		@Override
		public void run() {
			mTextTip.setVisibility(View.INVISIBLE);
		}
	}

	private void setUpListeners() {
	}

	/**
	 * 更新状态
	 */
	private void updateCodeList(String inputCode) {
		// 更新选择的图案
		mLockIndicator.setPath(inputCode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Closing from here writes nothing, so the stored gesture record stays as it was.
		case R.id.leftBtn:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 检查用户输入的密码是否有效，至少要连接4个点
	 */
	private boolean isInputPassValidate(String inputPassword) {
		boolean isOk = false;

		// The length is the number of characters in the code string. For example, "0124" passes
		// and "012" fails; null and "" fail through TextUtils.isEmpty.
		if (!TextUtils.isEmpty(inputPassword) && inputPassword.length() >= 4) {
			isOk = true;
		}

		return isOk;
	}
}
