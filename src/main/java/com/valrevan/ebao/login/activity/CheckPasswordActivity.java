/*
 * Asks the signed-in user to re-enter their password before a sensitive action, chosen by the
 * integer extra read into FROM_FLAG. The typed password is trimmed, MD5-hashed and sent through
 * CommonUser's validatePsd, with this activity as listener, and the reply reaches finishCallBack
 * keyed by tag. On success the flow branches to an SI card info update, a card loss request or
 * phone check, turning gestures off or setting a new one, or the phone number check screen. The
 * card requests post through CommonHandle and also return to finishCallBack. Failed attempts are
 * counted in UserHelper, and the fifth one forces a fresh login.
 */
package com.valrevan.ebao.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.handle.CommonHandle;
import cn.valrevan.app.handle.HandleConfig;
import cn.valrevan.app.handle.HandleParamsHelper;
import cn.valrevan.app.sql.DBHelper;
import cn.valrevan.app.sql.greendao.DbUserSwitch;
import cn.valrevan.app.user.CommonUser;
import cn.valrevan.app.user.User;
import cn.valrevan.app.user.UserParamsHelper;

import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.gesture.ui.GestureEditActivity;
import com.valrevan.ebao.gesture.ui.GestureVerifyActivity;
import com.valrevan.ebao.hall.activity.TotalSICardReportLossActivity;
import com.valrevan.ebao.login.common.PasswordUtil;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.ActivityHelper;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.Config;
import com.valrevan.ebao.util.SpUtils;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.ebao.util.UIUtils;
import com.valrevan.ebao.util.Utils;
import com.valrevan.ebao.view.EditTextWithDelete;
import com.valrevan.ebao123.std.bussiness.dto.SiCardInfoDTO;

public class CheckPasswordActivity extends BaseActivity implements OnClickListener{
	private Button mBtnNext;
	 private EditTextWithDelete mEditPassWord;
	 private TextView tvTopTip;
	 /**
	  * Any value other than 8, 9 or 10, including the default 0 when the extra is absent, takes
	  * the default branch in initView and finishCallBack.
	  */
	 private int FROM_FLAG;
	 /**
	  * Kept so the phone check branches can retarget it and pass every incoming extra on.
	  */
	 private Intent intent;
	 /**
	  * Only the FROM_FLAG 10 path reads this record.
	  */
	 private DbUserSwitch dbUserSwitch;
	 /**
	  * Verify_GESTURE means gestures are turned off; any other value, including the default
	  * Verify_GESTURE_LOGIN, means a new gesture is set.
	  */
	 private  int flag;
	 private  DBHelper dbHelper;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_password);
		intent=getIntent();
		dbHelper = DBHelper.getInstance(this);
		// Extras must be read before initView, whose switch picks labels from FROM_FLAG and flag.
		FROM_FLAG=intent.getIntExtra("com.valrevan.ebao.Extra", 0);
		flag=intent.getIntExtra(GestureVerifyActivity.PARAM_INTENT_FLAG,GestureVerifyActivity.Verify_GESTURE_LOGIN);
		dbUserSwitch=(DbUserSwitch) intent.getSerializableExtra("dbUserSwitch");
		initView();
		setListener();
		checkBtnStatus();
	}

	private void initView() {
		initTopbar();
		tvTitle.setText(R.string.check_pwd_title);
		mEditPassWord=(EditTextWithDelete) findViewById(R.id.et_check_phone_number);
		mBtnNext=(Button) findViewById(R.id.btn_check_next);
		TextView mTvTip=(TextView) findViewById(R.id.tv_bottom_tip);
		setTextPan(mTvTip,getString(R.string.check_pwd_tip1));
		tvTopTip = (TextView)findViewById(R.id.tv_tip_top);
		switch (FROM_FLAG){
			case 8:
				mBtnNext.setText(R.string.finish);
				tvTopTip.setText(String.format(this.getResources().getString(R.string.check_pwd_tip2), "变更社保卡信息"));
				break;
			case 9:
				mBtnNext.setText(R.string.finish);
				tvTopTip.setText(String.format(this.getResources().getString(R.string.check_pwd_tip2), "临时挂失社保卡"));
				// For 9 the final label follows Config.isNeedPhoneVerify, the same switch that
				// decides on success whether the phone check screen opens or the loss request is
				// sent directly.
				if(Config.isNeedPhoneVerify){
					mBtnNext.setText("下一步");
				}else{
					mBtnNext.setText("完成");
				}
				break;
			case 10:
				if(flag==GestureVerifyActivity.Verify_GESTURE){
					tvTopTip.setText(String.format(this.getResources().getString(R.string.check_pwd_tip2), "关闭手势密码"));
				}else {
					tvTopTip.setText(String.format(this.getResources().getString(R.string.check_pwd_tip2), "更换新手势密码"));
				}
				mBtnNext.setText(R.string.finish);
				break;
			default:
				tvTopTip.setText(String.format(this.getResources().getString(R.string.check_pwd_tip2), "更换新手机号"));
				break;
		 }
	}

	private void setListener() {
		mEditPassWord.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				checkBtnStatus();
			}
		});
		
		mBtnNext.setOnClickListener(this);
	}
	
	private void checkBtnStatus(){
		// Whitespace-only input counts as empty and keeps Next disabled.
		if (TextUtils.isEmpty((mEditPassWord.getText().toString().trim()))) {
			mBtnNext.setEnabled(false);
		} else {
			mBtnNext.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_check_next:
			checkPwd();
			break;

		default:
			break;
		}
	}
	
	//校验密码
	private void checkPwd(){
		// In login mode 1 the password must pass PasswordUtil's format check first, and a bad
		// format only shows a toast with no request; other modes send it unchecked.
		if(1==UserHelper.getInstance().getLoginMode()){
			if (validateFormat()) {		
				User mUser = CommonUser.getCommonUser();
				mUser.addListener(this);
				// Only the MD5 hash of the trimmed text is sent; the reply arrives in
				// finishCallBack with tag validatePsd.
				mUser.validatePsd(UserParamsHelper.getValidatePsdParams(Utils.md5(mEditPassWord.getText().toString().trim())));
			}								
		}else{
			User mUser = CommonUser.getCommonUser();
			mUser.addListener(this);
			mUser.validatePsd(UserParamsHelper.getValidatePsdParams(Utils.md5(mEditPassWord.getText().toString().trim())));
		}
	}
	
	/**
	 * 验证前端格式
	 */
	private boolean validateFormat() {
		boolean result = false;
		String password = mEditPassWord.getText().toString();
		// Returns true only when PasswordUtil accepts the text as typed, untrimmed.
		if (!PasswordUtil.checkPasswordForm(password)) {
			if (password.length() < 6 || password.length() > 16) {
				UIUtils.showToast(CheckPasswordActivity.this, "密码格式不正确，请重新输入");
			} else {
				UIUtils.showToast(CheckPasswordActivity.this, "密码格式不正确，请重新输入");
			}
		} else {
			result = true;
		}
		return result;
	}

	@Override
	public void finishCallBack(String tag, String code, Object object,
			String... params) {
		if("validatePsd".equals(tag)){
			if("0".equals(code)){		
				// A correct password resets the failure counter kept in UserHelper.
				UserHelper.getInstance().setSurplusFrequency(0);
				switch (FROM_FLAG){
					case 8:
						sendReqToUpdateSiCardInfo();
						break;
					case 9:
						if(Config.isNeedPhoneVerify) {
							// The incoming intent is reused, so the phone check screen gets all
							// original extras; the field is cleared for when the user comes back.
							intent.setClass(this, CheckPhoneNumberActivity.class);
							intent.putExtra("com.valrevan.ebao.Extra", 9);
							startActivity(intent);
							mEditPassWord.setText("");
						}else{
							sendReqLostSiCard();
						}
						break;
					case 10:
						sendReqLostGesture();
						break;
					default:
						// Clearing the field and rechecking disables Next again before the phone
						// check screen opens on the same intent.
						mEditPassWord.setText("");
						checkBtnStatus();
						intent.setClass(this, CheckPhoneNumberActivity.class);
						startActivity(intent);
						break;
				}
			}else if("volley_not_net".equals(code)){
				
			}else if("25008".equals(code)){//密码错误
				// surplusFrequency holds failures so far: with 0 stored this failure stores 1 and
				// reports 4 left; with 4 stored, 5-4-1 is 0, so the counter resets and login is
				// forced.
				int frequency = UserHelper.getInstance().getSurplusFrequency();
				if(5-frequency-1==0){//密码输错5次
					UserHelper.getInstance().setSurplusFrequency(0);
					// Every activity except HomeActivity is removed before LoginActivity opens, so
					// back leads home.
					ActivityHelper.getInstance().popAllActivityExceptOne(HomeActivity.class);
					Intent intent = new Intent(this,LoginActivity.class);
					startActivity(intent);
					ToastUtils.makeText(this, "密码错误,请重新登录");
					finish();
				}else{
					UserHelper.getInstance().setSurplusFrequency(frequency+1);
					ToastUtils.makeText(this, "密码错误,还可输入"+(5-frequency-1)+"次");
				}	
			}		
		}else if(HandleConfig.UPDATE_SICARD_INFO.equals(tag)){
			if("0".equals(code)){			
				UIUtils.showImageToast(this, "更改成功");
				this.finish();
				ActivityHelper.getInstance().popAllActivityExceptOne(HomeActivity.class);				
			}
		}else if(HandleConfig.LOST_SICARD.equals(tag)){
			// Runs for any result code; the loss report screen gets result true only for code 0.
			ActivityHelper.getInstance().popAllActivityExceptOne(HomeActivity.class);
			Intent intent = new Intent(this,TotalSICardReportLossActivity.class);
			if("0".equals(code)){
				UIUtils.showImageToast(this, "提交成功");
				intent.putExtra("result", true);
			}else{
				intent.putExtra("result", false);
			}
			startActivity(intent);
			this.finish();
		}
	}
	 
	 private void setTextPan(TextView mTvTip,String info){
		 String tip = "找回密码";
		 // If info is empty or lacks the phrase, the TextView keeps its layout text with no link.
		 if(!TextUtils.isEmpty(info)&&info.contains(tip)){
			 int index = info.indexOf(tip);
			 SpannableString spannableString = new SpannableString(info);
			 int blue = this.getResources().getColor(R.color.color_blue_009eef);
			 OnClickListener onClickListener = new OnClickListener() {
				 
				 
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CheckPasswordActivity.this,SetPasswordActivity.class);
					// Uses the same extra key as FROM_FLAG, here with value 4.
					intent.putExtra("com.valrevan.ebao.Extra", 4);
					startActivity(intent);
				}
			 };
			  // Only the first occurrence is linked; EXCLUSIVE_EXCLUSIVE keeps text inserted at
			  // either edge out of the span.
			  spannableString.setSpan(new EbaoClickSpan(blue,onClickListener), index, index + tip.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			  mTvTip.setText(spannableString);
		      // LinkMovementMethod routes taps to the ClickableSpan; without it the link does not
		      // respond.
		      mTvTip.setMovementMethod(LinkMovementMethod.getInstance());
		 }

	 }
	 
	 //发送请求更改社保卡信息
	private void sendReqToUpdateSiCardInfo() {
		// Expects the caller to have put a SiCardInfoDTO under this key; the reply returns with
		// tag UPDATE_SICARD_INFO.
		ComrequestParams mParams = HandleParamsHelper.getUpdateSiCardInfo((SiCardInfoDTO) intent.getExtras().get("com.ebao.net.Login.EXTRA_OBJ"));
		CommonHandle.getCommonHandle().postRequest(mParams, HandleConfig.UPDATE_SICARD_INFO);
	}
	
	//发送请求临时挂失社保卡
	private void sendReqLostSiCard(){
		String card_no = "";
		// Sends the current user's MiId; the reply returns with tag LOST_SICARD.
		ComrequestParams mParams = HandleParamsHelper.getLostSiCardParams(card_no,UserHelper.getInstance().getUserDTO().getMiId());
		CommonHandle.getCommonHandle().postRequest(mParams, HandleConfig.LOST_SICARD);
	}
	//关闭或更换手势密码
	private void sendReqLostGesture(){
		// This user's gesture attempt count is set back to 5 on either branch.
		SpUtils.setGestureCount(dbUserSwitch.getMiId(),5);
		if(flag==GestureVerifyActivity.Verify_GESTURE){
			// Status "0" with an empty input code turns gestures off, saved through DBHelper
			// before closing.
			dbUserSwitch.setGestureStatus("0");
			dbUserSwitch.setInputCode("");
			dbHelper.updateGesture(dbUserSwitch);
			this.finish();
		}else{
			Intent intent = new Intent(this, GestureEditActivity.class);
			intent.putExtra("dbUserSwitch", dbUserSwitch);
			startActivity(intent);
			this.finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Passes the child's result code up as this screen's result; data is dropped.
		this.setResult(resultCode);
	}

	/**
	 * ClickableSpan drawn in a fixed color that forwards taps to an optional listener.
	 */
	public static class EbaoClickSpan extends ClickableSpan implements OnClickListener{
		/**
		 * -1 means no color was given, so updateDrawState keeps the default link look.
		 */
		private int color = -1;
		public EbaoClickSpan(int color) {
			this.color = color;
		}
		
		private OnClickListener onClickListener;
		
		public EbaoClickSpan(int color, OnClickListener onClickListener) {
			this.color = color;
			this.onClickListener = onClickListener;
		}

		@Override
		public void onClick(View widget) {
			// With the one-argument constructor no listener is set, so taps do nothing.
			if (onClickListener != null) {
				onClickListener.onClick(widget);
			}
		}
		
		@Override
		public void updateDrawState(TextPaint ds) {
			if (color != -1) {
				ds.setColor(color);
			} else {
				super.updateDrawState(ds);
			}
		}
		
	}
}
