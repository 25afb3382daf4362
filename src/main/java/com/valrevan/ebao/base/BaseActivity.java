/*
 * Base screen that the app's activities extend: it records each instance with ActivityHelper on
 * create and removes it on destroy, locks portrait, reports page start, end, resume and pause to
 * the analytics agent, and joins the shared CallBackManager list between onResume and onPause.
 * Request callbacks drive the progress dialog: onStartCallBack shows it, and onFinishCallBack
 * hides it, hands the code to ResponseCodeAgent, runs the subclass hook finishCallBack, then
 * refreshes the empty view. Subclasses should call setContentView(int) before setTitle, because
 * that call finds the top bar views and builds the empty view.
 */
package com.valrevan.ebao.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.valrevan.app.abs.callback.CallBackManager;
import cn.valrevan.app.abs.callback.OnResultCallBack;
import cn.valrevan.app.agent.ResponseCodeAgent;
import cn.valrevan.app.volley.RequestManager;

import com.valrevan.ebao.application.AndroidApplication;
import com.valrevan.ebao.login.activity.LoginActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.ActivityHelper;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.DialogUtils;
import com.valrevan.ebao.util.EmptyView;
import com.valrevan.ebao.util.EmptyView.ReLoadViewDataListener;
import com.valrevan.ebao.util.SoftInputUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity implements
OnResultCallBack, OnTouchListener, ReLoadViewDataListener {

	/**
	 * The cast is unchecked, so it throws ClassCastException unless the application object is an
	 * AndroidApplication.
	 */
	public AndroidApplication getAndroidApplication(){
		return ((AndroidApplication)getApplication());
	}
	
	/**
	 * Set by initTopbar; either field is null when the layout has no view with that id.
	 */
	protected ImageButton btnLeft,btnRight;
	
	protected TextView tvTitle;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * When true, the empty view is shown in its search state after each finished request; see
	 * onFinishCallBack.
	 */
	protected boolean isSearch = false;
	
	/**
	 * true 时空视图使用无图片的状态
	 */
	protected boolean isModifyEmptyView = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.getInstance().pushActivity(this);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		MobclickAgent.setCatchUncaughtExceptions(true);
		// This is paired with onPageEnd in onStop, and onRestart starts the page again, so each
		// visible period is reported once.
		MobclickAgent.onPageStart(this.getClass().getName());
	}
	
	@Override
	protected void onResume() {
		// Added here and removed in onPause, so this screen is a listener only while it is in the
		// foreground.
		CallBackManager.getInstance().addListener(this);
		MobclickAgent.onResume(this);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		CallBackManager.getInstance().removeListener(this);
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		MobclickAgent.onPageStart(this.getClass().getName());
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels the requests RequestManager holds for this activity once the screen is hidden.
		RequestManager.cancelAll(this);
		MobclickAgent.onPageEnd(this.getClass().getName());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A screen that adds itself again while paused (as the map screens do on a location fix)
		// leaves the shared callback list here.
		CallBackManager.getInstance().removeListener(this);
		ActivityHelper.getInstance().popActivity(this);
		// Closes a progress dialog that an unfinished request may have left open.
		DialogUtils.dismissProgressDialog();
	}
	
	protected void initTopbar(){
		btnLeft = (ImageButton)findViewById(R.id.leftBtn);
		// A layout without a left button gets no listener; when the button is present, it acts as
		// Back.
		if(btnLeft!=null){
			btnLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
		
		btnRight = (ImageButton)findViewById(R.id.rightBtn);
		
		tvTitle = (TextView) findViewById(R.id.tv_title);
	}
	
	protected View emptyView;
	
	protected EmptyView mEmptyView;
	
	/**
	 * Only this overload wires the top bar and empty view. setTitle uses the tvTitle found here,
	 * so it throws NullPointerException if called earlier or if the layout lacks R.id.tv_title.
	 */
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initTopbar();
		mEmptyView = new EmptyView(this);
		mEmptyView.setReLoadViewDataListener(this);
	}
	
	public void setTitle(int resid){
		tvTitle.setText(resid);
	}
	
	public void setTitle(CharSequence title){
		tvTitle.setText(title);
	}

	@Override
	public void onStartCallBack(String from, String... params) {
		// Each request start shows the dialog, and onFinishCallBack always hides it again.
		DialogUtils.showProgressDialog(this);
	}
	
	@Override
	public void onResumeCallBack() {
		
	}
	
	/**
	 * This method is final so every screen keeps the same order: close the dialog, handle the code
	 * centrally, run the subclass hook, and refresh the empty view last.
	 */
	@Override
	public final void onFinishCallBack(String from, String code, Object data,
			String... tags) {
		DialogUtils.dismissProgressDialog();
		ResponseCodeAgent.handleCode(this,from, code, data,tags);
		finishCallBack(from, code, data, tags);
		if(mEmptyView != null){
			// isModifyEmptyView takes precedence: when it is true, the no-picture state is used
			// and isSearch is ignored.
			if (!isModifyEmptyView) {
				mEmptyView.changeViewState(isSearch);
			} else {
				mEmptyView.changeViewStateNoPic();
			}
			
		}
	}

	/**
	 * Subclasses override this to read a response; the default does nothing.
	 */
	public void finishCallBack(String from, String code, Object data, String... tags) {
		
	}
	
	//判断是否登录再进入页面
	protected void startActivityForUser(Intent it) {
		// A null intent starts nothing. Without a logged-in user, the login screen opens instead
		// and the intended intent is dropped.
		if(it != null) {
			if(UserHelper.getInstance().getUserDTO() != null) {
				startActivity(it);
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The keyboard is closed only on ACTION_DOWN, and only when a focused view exists that
		// still has a window token.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				SoftInputUtils.closeInput(this, v);
			}
		}

		return super.onTouchEvent(event);
	}

	@Override
	public void onReLoadViewData() {	
	}
	
}
