/*
 * Drives an SMS phone-verification screen whose behaviour depends on the int extra
 * "com.valrevan.ebao.Extra" read in onCreate: registration (2), register-binding (7), changing the
 * bound phone (6), a lost-card report (9), or password recovery for any other value. Text watchers
 * gate two buttons. An 11-character phone enables sending a code, which starts a 60-second
 * countdown and an SMS request; a filled code enables the next step. Replies arrive asynchronously
 * in finishCallBack and are told apart by their tag string. A successful bind asks for a profile
 * refresh, and the refresh reply stores the profile, saves a local notice message and then
 * navigates.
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

import cn.valrevan.app.abs.params.ComrequestParams;
import cn.valrevan.app.handle.CommonHandle;
import cn.valrevan.app.handle.HandleConfig;
import cn.valrevan.app.handle.HandleParamsHelper;
import cn.valrevan.app.sql.DBHelper;
import cn.valrevan.app.sql.greendao.DbMessage;
import cn.valrevan.app.user.CommonUser;
import cn.valrevan.app.user.User;
import cn.valrevan.app.user.UserParamsHelper;

import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.hall.activity.TotalSICardReportLossActivity;
import com.valrevan.ebao.personal.activity.AccountManagementActivity;
import com.valrevan.ebao.personal.activity.ChangPhoneNumberActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.ActivityHelper;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.ClearCacheDialog;
import com.valrevan.ebao.util.UIUtils;
import com.valrevan.ebao.util.ValidateUtils;
import com.valrevan.ebao.view.EditTextWithDelete;
import com.valrevan.ebao.support.obj.UserRegisterKey;
import com.valrevan.ebao123.common.dto.BaseDTO2;
import com.valrevan.ebao123.std.personal.dto.UserDTO;
import com.valrevan.ebao123.std.personalcCenter.dto.MyInfoDTO;

/**
 * Registered as a listener on the shared User in addManager, so that object's replies come back
 * through finishCallBack on this instance.
 */
public class CheckPhoneNumberActivity extends BaseActivity implements View.OnClickListener {

    private EditTextWithDelete mEditPhone;
    private EditTextWithDelete  mEditCode;
    private Button mBtnCounterDown;
    private Button mBtnCheckPhoneNext;

    private User         mUser;

    private static final long   total_time = 60 * 1000;  // 总计1分钟
    private static final long   time       = 1 * 1000; // 1秒走一步
    
    private CountDownTimer count;   
    private String phone;
    /**
     * SMS purpose sent with the send-code request: "1" for types 2 and 7, "2" for type 6, and "3"
     * for all other types.
     */
    private String operateType;
    /**
     * The launching Intent is kept so its extras, including the type, travel on when it is reused
     * to start the next screen.
     */
    private Intent intent;
    /**
     * Screen mode; it is -1 when the extra is absent, which falls into the password-recovery
     * branch of initView.
     */
    private int type;
    
    /**
     * Profile snapshot taken in onCreate before any change, so after a phone change it still holds
     * the old number for the notice text.
     */
    private MyInfoDTO mOldInfoDTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_phonenumber);
        addManager();
        intent = getIntent();
        type = intent.getIntExtra("com.valrevan.ebao.Extra", -1);
        initView();
        setListener();
        // Runs once before any typing, so the next button starts disabled.
        checkBtnStatus();
        mOldInfoDTO =  UserHelper.getInstance().getMyInfoDTO();
        /*判断是否为更换手机号码,更改手机号码除外,已有手机号时均禁止手动输入手机号  */ 
        if  (UserHelper.getInstance().getMyInfoDTO() != null && type != 6 && !TextUtils.isEmpty(UserHelper.getInstance().getMyInfoDTO().getPhone_no())){
                // Locks the field and fills it from the UserDTO phone. The text change fires the
                // phone watcher, so an 11-character value enables the send button at once.
                disablePhoneEdit();
                mEditPhone.setText(UserHelper.getInstance().getUserDTO().getPhone());
            }
    }


    private void initView(){
        initTopbar();
        mEditPhone = (EditTextWithDelete) findViewById(R.id.et_check_phone_number);
        mEditCode=(EditTextWithDelete) findViewById(R.id.et_check_phone_number_code);
        mBtnCounterDown=(Button) findViewById(R.id.btn_count_down);
        mBtnCheckPhoneNext=(Button) findViewById(R.id.btn_check_phone_next);
        // Each branch sets the SMS purpose and the title. Types 2 and 7 differ only in the button
        // label, and type 9 keeps the layout's button text.
        if (type == 2){//注册
            operateType = "1";
            tvTitle.setText(R.string.register_bind_phone_number);
            mBtnCheckPhoneNext.setText(R.string.next_step);;
        }else if(type == 7){//注册绑定
            operateType = "1";
            tvTitle.setText(R.string.register_bind_phone_number);
            mBtnCheckPhoneNext.setText(R.string.finish);;
        }else if(type == 6){//更改绑定
        	operateType = "2";
            tvTitle.setText(R.string.change_bind_phone_number);
            mBtnCheckPhoneNext.setText(R.string.finish);;
        }else if(type == 9){
        	tvTitle.setText("手机号");
        	operateType = "3";
        }else{
            operateType = "3";
            tvTitle.setText(R.string.find_pwd_phone_number);
            // Password recovery locks the phone field too, provided a UserDTO exists.
            disablePhoneEdit();
        }      
    }
    
    private void setListener() {
        mEditPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {}
            @Override
            public void beforeTextChanged(CharSequence s,int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Uses the raw length, not the trimmed one. Reaching 11 characters cancels any
                // running countdown and re-enables sending, so editing the number allows a fresh
                // code at once; any other length disables sending.
                if (s.length() == 11) {
                    count.cancel();
                    mBtnCounterDown.setText(R.string.send_check_code);
                    mBtnCounterDown.setEnabled(true);
                } else {
                	mBtnCounterDown.setEnabled(false);
                }
                // Re-evaluated after every phone edit, since the next button also depends on the
                // phone length.
                checkBtnStatus();
            }
        });
        mEditCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {}
            @Override
            public void beforeTextChanged(CharSequence s,int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {checkBtnStatus();} 
        });
        
        mBtnCounterDown.setOnClickListener(this);
        mBtnCheckPhoneNext.setOnClickListener(this);
        
        // Built here, before onCreate sets the phone text; that setText runs afterTextChanged,
        // which calls count.cancel(), so the timer must exist first.
        count = new CountDownTimer(total_time, time) {
            
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: with 59,400 ms left, integer division by 1,000 gives 59, so the label
                // shows the resend text followed by 59 and counts down once per second.
                String text=getString(R.string.resend_check_code)+" "+ millisUntilFinished/time;
                mBtnCounterDown.setText(text);
            }
            @Override
            public void onFinish() {
                    // After the full 60 seconds, sending is allowed again with the original label.
                    mBtnCounterDown.setEnabled(true);
                    mBtnCounterDown.setText(R.string.send_check_code);
            }
        };
    }
   
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_count_down:
            // Only the send button checks the phone format; the next button relies on the length
            // check in checkBtnStatus.
            if (validateFormat()) {
                sendCheckCode();
            }
            break;
        case R.id.btn_check_phone_next:
            checkCode();
            break;
        default:
            break;
        }
    }

    private void addManager() {
        mUser = CommonUser.getCommonUser();
        mUser.addListener(this);
    }
    
    private boolean validateFormat() {
        boolean flag = true;
        // Checks the untrimmed text, while sendCheckCode sends the trimmed value.
        if (!ValidateUtils.isMobile(mEditPhone.getText().toString())) {
            UIUtils.showToast(this, "手机号格式不正确，请重新输入");
            flag = false;
        }
        return flag;
    }
    private void checkCode() {
        // Stored in the field because the validateSmsCode reply copies this value into the
        // registration key.
        phone = mEditPhone.getText().toString().trim();
        String code = mEditCode.getText().toString().trim();
        // The trimmed code must be exactly 6 characters; types 7 and 6 bind the phone, type 9 reports
        // the card loss, and the others check the code.
        if (code.length() != 6) {
            UIUtils.showToast(this, "验证码长度不正确，请重新输入");
        } else {
        	// 如果是绑定或更改手机号码,需要调用绑定接口  
        	if (7 == type || 6 == type){
        			// Sends the logged-in user's MiId, the phone and the code; the reply comes
        			// back under the tag "bindPhoneNum".
        			mUser.bindPhoneNum(UserParamsHelper.getBindPhoneNumParams(UserHelper.getInstance().getUserDTO().getMiId(), phone, code));
        	} else if (9 == type) {
        		// Posts a lost-card request with an empty first argument and the user's MiId; the
        		// reply comes back under HandleConfig.LOST_SICARD.
        		CommonHandle.getCommonHandle().postRequest(HandleParamsHelper.getLostSiCardParams("", UserHelper.getInstance().getUserDTO().getMiId()), HandleConfig.LOST_SICARD);
        	} else {
        		// Registration and recovery verify the code against the stored registration key,
        		// whose fields are read directly, so getUserRegisterKey must not return null here.
        		UserRegisterKey key = UserHelper.getInstance().getUserRegisterKey();
        		mUser.validateSmsCode(UserParamsHelper.getValidateSmsCodeParams(key.getReg_key(), key.getName(), key.getId_no(), null, null, phone, null, null, null, code, key.getSms_key()));
        	}
        }
    }

    private void sendCheckCode() {
        // The countdown starts and the button is disabled before the request, so repeated taps
        // cannot send twice. A failed "sendSmsCode" reply in finishCallBack undoes both steps.
        count.start();
        mBtnCounterDown.setEnabled(false);
        phone = mEditPhone.getText().toString().trim();
        ComrequestParams mParams = UserParamsHelper.getSendSmsCodeParams(phone, operateType);
        mUser.sendSmsCode(mParams);
    }

    @Override
    public void finishCallBack(String tag, String code, Object obj, String... keys) {
    	/*----验证码----*/
    	if ("sendSmsCode".equals(tag)) {
            // In every branch, "0" is the success code.
            if ("0".equals(code)) {
                UIUtils.showToast(this,"发送验证码成功");
            }else{
                // On failure the countdown stops and the button is restored, so the user can retry
                // immediately.
                count.cancel();
                mBtnCounterDown.setText(R.string.send_check_code);
                mBtnCounterDown.setEnabled(true);
            }
        } 
    	/*----校验验证码----*/
    	else if ("validateSmsCode".equals(tag)) {
            if ("0".equals(code)) {
            	// The reply object is cast to BaseDTO2, and its data is stored as the only-code
            	// for the next step.
            	UserHelper.getInstance().setOnlyCode(((BaseDTO2) obj).getData());
                UIUtils.showToast(this,"校验码验证成功");
                //设置手机号
                UserHelper.getInstance().getUserRegisterKey().setPhone(phone);
                
                // Types 7 and 6 continue to ChangPhoneNumberActivity with FLAG_ACTIVITY_CLEAR_TOP;
                // every other type goes to SetPasswordActivity. The launching intent is reused, so
                // its extras are passed on. Clearing the code field means a code must be typed
                // again on return.
                if (type == 7 || type == 6){
                    intent.setClass(this, ChangPhoneNumberActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mEditCode.setText("");
                    startActivity(intent);
                }else{
                    intent.setClass(this, SetPasswordActivity.class);
                    mEditCode.setText("");
                    startActivity(intent);
                }
            }
        } 
    	/*----绑定手机号-----*/
    	else if ("bindPhoneNum".equals(tag)){
            if ("0".equals(code)) {
            	// No navigation happens here; it waits for the getMyUserInfo reply that
            	// refreshUserInfoDTOData requests.
            	refreshUserInfoDTOData();
            	//绑定或者更换手机号
            	if (7 == type)  UIUtils.showImageToast(this,  "绑定成功");
            	else if  (6 == type) UIUtils.showImageToast(this,  "更换成功");
            }
    	}
    	/*----获取我的档案信息----*/
    	else if ("getMyUserInfo".equals(tag)){
    		// The profile is stored and the notice saved only on success, but the navigation below
    		// runs either way. For type 7 launched with FromLogin true, activities are popped down
    		// to HomeActivity. Otherwise types 7 and 6 open AccountManagementActivity.
    		if ("0".equals(code)){
    			UserHelper.getInstance().setMyInfoDTO(((MyInfoDTO)obj));
    			addChangeInfoMsgDb((MyInfoDTO)obj);
    		}else{
    			UIUtils.showToast(this,  "用户信息刷新失败");
    		}
    		//注册绑定
        	if (7 == type){
        		//判断是否从登录后进入该界面
        			if (intent.getBooleanExtra("FromLogin", false)){
        				ActivityHelper.getInstance().popAllActivityExceptOne(HomeActivity.class);
        			}else{
        				startActivity(new Intent(this,AccountManagementActivity.class));
        			}
        	}else if (6 == type){
    			startActivity(new Intent(this,AccountManagementActivity.class));
    		}
    		}else if (HandleConfig.LOST_SICARD.equals(tag)){
    			// This local intent shadows the field; the boolean "result" extra tells the next
    			// screen whether the report succeeded.
    			Intent intent = new Intent(this, TotalSICardReportLossActivity.class);
	    		if ("0".equals(code)){
	    			UIUtils.showImageToast(this, "提交成功");
	    			intent.putExtra("result", true);
	    		}else{
	    			intent.putExtra("result", false);
	    		}
	    		// Activities other than HomeActivity are popped before the result screen is
	    		// started.
	    		ActivityHelper.getInstance().popAllActivityExceptOne(HomeActivity.class);
	    		startActivity(intent);
    		}
    	}
    //当更改或绑定手机号成功时,需要调用该接口,刷新本地的用户信息
    private void refreshUserInfoDTOData(){
    	// Without a loaded UserDTO nothing is requested, so no getMyUserInfo reply arrives and the
    	// screen does not move on.
    	UserDTO mDto = UserHelper.getInstance().getUserDTO();
    	if (mDto != null){
    	String userID = mDto.getId();
    	String mid = mDto.getMiId();
    	CommonUser.getCommonUser().getMyUserInfo(UserParamsHelper.getMyUserInfoParams(userID, mid));
    	}
    }
    
    private void checkBtnStatus() {
        // Example: an 11-character phone and a one-character code enable the button, and checkCode
        // then rejects the code until it has exactly 6 characters.
        if (!TextUtils.isEmpty(mEditPhone.getText().toString().trim())
                && !TextUtils.isEmpty(mEditCode.getText().toString().trim())
                && mEditPhone.getText().toString().trim().length() == 11) {
        	mBtnCheckPhoneNext.setEnabled(true);;
        } else {
          	mBtnCheckPhoneNext.setEnabled(false);;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from writing to a button on a destroyed screen.
        if (count != null) {
            count.cancel();
            count = null;
        }
    }
    
    private void addChangeInfoMsgDb(MyInfoDTO mNewInfoDTO){
    	UserDTO mDto = UserHelper.getInstance().getUserDTO();
    	if (mDto != null ){
    		String miID = mDto.getMiId();
    		DbMessage mDbMessage = new DbMessage();
    		mDbMessage.setMiId(miID);
    		// The message is saved as unread ("0"), with the current epoch milliseconds as a
    		// string for its time.
    		mDbMessage.setRead_flag("0");
			mDbMessage.setSend_time(""+System.currentTimeMillis());
    		// Title and content are set only for types 7 and 6; other types save the message
    		// without them. Type 6 reads the old phone from the snapshot taken in onCreate.
    		if (7 == type){
    			mDbMessage.setTitle("手机号绑定成功");
    			mDbMessage.setContent("恭喜您，绑定手机号码成功；您的绑定手机号为"+mNewInfoDTO.getPhone_no()+"。");
    		}else{
    			if (6 == type){
    				mDbMessage.setTitle("修改手机号成功");
    				mDbMessage.setContent("恭喜您，修改手机号码成功；您的绑定手机号由原来的"+mOldInfoDTO.getPhone_no()+"成功更改为"+mNewInfoDTO.getPhone_no()+"。");
    			}
    		}
    		DBHelper.getInstance(this).saveMessage(mDbMessage);
    	}else{
    		// Reached when no UserDTO is loaded, in which case nothing is saved.
    		UIUtils.showToast(this,  "用户未登录");
    	}
    }
    
    @Override
    public void onBackPressed() {
    	// Back is intercepted only on a type-7 screen reached from login in login mode 1; the
    	// dialog offers binding now or later.
    	if (UserHelper.getInstance().getLoginMode() == 1 && type == 7 && intent.getBooleanExtra("FromLogin", false)){
        ClearCacheDialog confirmDialog = new ClearCacheDialog(this, "绑定手机号", "立即绑定", "暂不绑定","为确保你的账户安全，请绑定手机号。");
        confirmDialog.show();
        confirmDialog.setClicklistener(new ClearCacheDialog.ClickListenerInterface() {
			
			@Override
			public void doConfirm() {
				// "Bind now" only closes the dialog and leaves the user on this screen.
				confirmDialog.dismiss();
			}
			
			@Override
			public void doCancel() {
				// "Not now" opens LoginActivity with extra 7 and then closes this screen.
				Intent intent = new Intent(CheckPhoneNumberActivity.this,LoginActivity.class);
				intent.putExtra("com.valrevan.ebao.Extra", 7);
				startActivity(intent);
				confirmDialog.dismiss();
				finish();
			}
		}); 
    	}else{
    		super.onBackPressed();
    	}
    }
    //在修改或绑定手机号时,该手机号不能进行更改
    private void disablePhoneEdit(){
    	// Acts only when a user is loaded.
    	if (UserHelper.getInstance().getUserDTO() != null){
	    	mEditPhone.setEnabled(false);
	    	mEditPhone.setFocusable(false);
    	}
    }
}
