/*
 * Shows the on/off switch for the signed-in account's gesture password and opens the gesture
 * screens from it. onCreate calls initView, which reads the account's MiId and the DB helper.
 * onResume then loads the account's DbUserSwitch record each time the screen becomes visible,
 * creating a default one if none exists. So when the user comes back from the edit or verify
 * screen, the switch and the change-gesture row reflect what those screens stored. onClick chooses
 * which gesture screen to open from the switch state.
 */
package com.valrevan.ebao.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import cn.valrevan.app.sql.DBHelper;
import cn.valrevan.app.sql.greendao.DbUserSwitch;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.gesture.ui.GestureEditActivity;
import com.valrevan.ebao.gesture.ui.GestureVerifyActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;

public class GesturePwdActivity extends BaseActivity implements View.OnClickListener{
	private DBHelper dbHelper;
	private ToggleButton gesture_switch;
	private RelativeLayout alter_gesture_lay;
	private View alter_gesture_line;
	private Context mContext;
	/**
	 * The stored switch record for pmiId, loaded again in every onResume.
	 */
	private DbUserSwitch gesture;
	private String pmiId;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesturepwd);
		setTitle(R.string.geture_pwd);
		initView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Relies on dbHelper and pmiId from initView, which onCreate runs before the first
		// onResume.
		gesture=dbHelper.loadWhereGesture(pmiId);
		if (gesture==null) {
			// A first visit stores a record with gesture and push both "0" and an empty input
			// code, so later loads find it and the switch starts off.
			gesture=new DbUserSwitch();
			gesture.setMiId(pmiId);
			gesture.setGestureStatus("0");//手势开关状态
			gesture.setPushStatus("0");
			gesture.setInputCode(""); 
			dbHelper.saveGesture(gesture);
		}
		// 根据手势开关状态刷新界面
		if (gesture.getGestureStatus().equals("0")) {
			gesture_switch.setChecked(false);
			alter_gesture_lay.setVisibility(View.GONE);
			alter_gesture_line.setVisibility(View.GONE);
		} else {
			gesture_switch.setChecked(true);
			alter_gesture_lay.setVisibility(View.VISIBLE);
			alter_gesture_line.setVisibility(View.VISIBLE);
		}
	}
	private void initView() {
		mContext=this;
		pmiId = UserHelper.getInstance().getUserDTO().getMiId();
		dbHelper = DBHelper.getInstance(mContext);
		gesture_switch = (ToggleButton) findViewById(R.id.gesture_switchd);
		gesture_switch.setOnClickListener(this);
		alter_gesture_lay = (RelativeLayout) findViewById(R.id.alter_gesture_lay);
		alter_gesture_lay.setOnClickListener(this);
		alter_gesture_line = findViewById(R.id.alter_gesture_line);
		
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.gesture_switchd:
			if (UserHelper.getInstance().getUserDTO()==null) {
				return;
			}
			// isChecked already holds the state after the tap. Checked opens the editor to set a
			// gesture; unchecked asks to verify the current gesture first (Verify_GESTURE).
			if (gesture_switch.isChecked()) {
				intent = new Intent(GesturePwdActivity.this, GestureEditActivity.class);
				// The editor receives the record loaded in onResume, so it works on this account's
				// stored settings.
				intent.putExtra("dbUserSwitch", gesture);
				startActivity(intent);
			} else {
				intent = new Intent(GesturePwdActivity.this, GestureVerifyActivity.class);
				intent.putExtra(GestureVerifyActivity.PARAM_INTENT_FLAG, GestureVerifyActivity.Verify_GESTURE);// 是否取消的标志
				startActivity(intent);
			}
			break;
		case R.id.alter_gesture_lay://更改当前手势密码
			intent = new Intent(GesturePwdActivity.this, GestureVerifyActivity.class);
			// MODIFY_GESTURE verifies the current gesture before it is changed.
			intent.putExtra(GestureVerifyActivity.PARAM_INTENT_FLAG, GestureVerifyActivity.MODIFY_GESTURE);
			startActivity(intent);
			break;
		default:
			break;
		}	
	}
	
}
