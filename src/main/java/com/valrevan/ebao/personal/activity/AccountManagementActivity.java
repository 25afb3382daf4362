/*
 * Shows account details and entry points to change the phone number, login password and gesture
 * password, and to log out. onCreate fills the views from the cached MyInfoDTO in UserHelper and
 * registers with UserInfoChaLisManager, so later MyInfoDTO changes refresh the same fields.
 * onResume reads the gesture switch from DBHelper again each time the screen comes back. Logging
 * out asks for confirmation and calls CommonUser.loginOut with this activity as listener. Only
 * code "0" in finishCallBack clears the stored user data and closes the screen.
 */
package com.valrevan.ebao.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valrevan.app.sql.DBHelper;
import cn.valrevan.app.sql.greendao.DbUserSwitch;
import cn.valrevan.app.user.CommonUser;
import cn.valrevan.app.user.User;
import cn.valrevan.app.user.UserParamsHelper;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.support.UserInfoChaLisManager;
import com.valrevan.ebao.support.UserInfoChangeListener;
import com.valrevan.ebao.util.ClearCacheDialog;
import com.valrevan.ebao.util.SpUtils;
import com.valrevan.ebao.util.StringUtils;
import com.valrevan.ebao123.std.personal.dto.UserDTO;
import com.valrevan.ebao123.std.personalcCenter.dto.MyInfoDTO;

/**
 * 账户管理页面
 */
public class AccountManagementActivity extends BaseActivity implements View.OnClickListener,UserInfoChangeListener{
    private RelativeLayout phone_num_lay;
    private RelativeLayout change_pwd_lay;
    private RelativeLayout gesture_pwd_lay;
    private TextView account_name_value;
    private TextView social_security_value;
    private TextView phone_num_value;

    //手势密码相关
    private DBHelper dbHelper;
    /**
     * Gesture switch row for pMiId, read again on every loadData.
     */
    private DbUserSwitch dbUserSwitch;
    private String userId;
    /**
     * The user's MiId from UserDTO; it is the key for the gesture lookup.
     */
    private String pMiId;
    private TextView gesture_pwd_value;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_management);
        // initView must run first: it finds the views and sets dbHelper and pMiId, which the later
        // calls and onResume's loadData use. Any exception is printed and swallowed, so the screen
        // still opens.
        try {
            initView();
            addUserChangeListener();
            initMyInfoDtoView(UserHelper.getInstance().getMyInfoDTO());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addUserChangeListener() {
        UserInfoChaLisManager.getInstance().addListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate means the label shows changes made in
        // GesturePwdActivity once the user returns.
        loadData();
    }

    private void loadData() {
    	dbUserSwitch = dbHelper.loadWhereGesture(pMiId);
    	if(dbUserSwitch!=null){
    		// Only a status of exactly "0", or no stored row, counts as off; any other value, e.g.
    		// "1", shows the opened label.
    		if(dbUserSwitch.getGestureStatus().equals("0")){
    			gesture_pwd_value.setText(R.string.gesture_unopen);
    		}else{
    			gesture_pwd_value.setText(R.string.gesture_opened);
    		}
    	}else{
    		gesture_pwd_value.setText(R.string.gesture_unopen);
    	}
		
	}

    private void initMyInfoDtoView(MyInfoDTO myInfoDTO) {
        // A null DTO leaves the fields unchanged; the name and card number pass through
        // replaceDefaultString, while the phone number is set as is.
        if (myInfoDTO != null) {
            account_name_value.setText(StringUtils.replaceDefaultString(myInfoDTO.getReal_name()));
            social_security_value.setText(StringUtils.replaceDefaultString(myInfoDTO.getCard_no()));
            phone_num_value.setText(myInfoDTO.getPhone_no());
        }
    }

    private void initView() {
    	setTitle(R.string.account_management);
    	dbHelper = DBHelper.getInstance(this);
    	userId = UserHelper.getInstance().getUserDTO().getId();
    	pMiId = UserHelper.getInstance().getUserDTO().getMiId();
    	phone_num_lay = (RelativeLayout) findViewById(R.id.phone_num_lay);
        change_pwd_lay = (RelativeLayout) findViewById(R.id.change_pwd_lay);
        gesture_pwd_lay=(RelativeLayout)findViewById(R.id.gesture_pwd_lay);
        gesture_pwd_value=(TextView)findViewById(R.id.gesture_pwd_value);
        account_name_value = (TextView) findViewById(R.id.account_name_value);
        social_security_value = (TextView) findViewById(R.id.social_security_value);
        phone_num_value = (TextView) findViewById(R.id.phone_num_value);

        phone_num_lay.setOnClickListener(this);
        change_pwd_lay.setOnClickListener(this);
        gesture_pwd_lay.setOnClickListener(this);
        findViewById(R.id.acc_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_num_lay:    //更改手机号
                Intent intent = new Intent(this, ChangPhoneNumberActivity.class);
                startActivity(intent);
                break;
            case R.id.change_pwd_lay:   //修改登录密码
                Intent intent1 = new Intent(this, ModifyPasswordActivity.class);
                intent1.putExtra("com.valrevan.ebao.Extra", 5);
                startActivity(intent1);
                break;
             case R.id.gesture_pwd_lay:   //手势密码设置
                 Intent intent3 = new Intent(this, GesturePwdActivity.class);
                 startActivity(intent3);

                 break;
            case R.id.acc_logout:  //退出登录
                // On confirm, loginOut starts and the dialog closes at once, without waiting for
                // the server result, which arrives later in finishCallBack.
                final ClearCacheDialog confirmDialog = new ClearCacheDialog(this, "退出登录", "确定要退出登录吗？");
                confirmDialog.show();
                confirmDialog.setClicklistener(new ClearCacheDialog.ClickListenerInterface() {

                    @Override
                    public void doConfirm() {
                    	loginOut();
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        confirmDialog.dismiss();
                    }
                });
                break;
        }
    }
    
    /**
     * 退出
     */
    private void loginOut() {
		User mUser = CommonUser.getCommonUser();
		// Registering this activity as listener before the call lets the result reach
		// finishCallBack.
		mUser.addListener(this);
		mUser.loginOut(UserParamsHelper.getLoginOutParams());
	}

    @Override
    public void finishCallBack(String tag, String code, Object obj, String... keys) {
    	// Only the tag "loginOut" with code "0" acts: user data is cleared, message push is turned
    	// off through SpUtils, and the screen closes; any other tag or code leaves everything as
    	// it was.
    	if("loginOut".equals(tag)){
    		if("0".equals(code)){
    			UserHelper.getInstance().removeAllUserInfo();
    			SpUtils.setMesPush(false);
        		finish();
        	}
    	}
    }



    @Override
    public void onLoginStateChanged(int loginState,UserDTO userDTO) {//登录状态发生改变

    }

    @Override
    public void onMyInfoDTOChanged(MyInfoDTO myInfoDTO) { //MyInfoDTO发生改变
        // Called through the listener registered in addUserChangeListener; refreshes the same
        // three fields that were filled at start.
        initMyInfoDtoView(myInfoDTO);
    }

    @Override
    public void onMessageDTOChanged() {

    }
}
