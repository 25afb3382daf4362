/*
 * Base fragment that mirrors BaseActivity's request handling: it joins the shared CallBackManager
 * list from onResume to onPause and asks RequestManager to cancel its requests in onStop. On each
 * finished request it closes the progress dialog, passes the code to ResponseCodeAgent with the
 * host activity, then calls finishCallBack. Unlike the activity, it shows no dialog when a request
 * starts and has no empty view. startActivityForUser gates navigation in stages: login, then
 * function permission by role, then special rules for the pension query and card loss screens.
 */
package com.valrevan.ebao.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.valrevan.app.abs.callback.CallBackManager;
import cn.valrevan.app.abs.callback.OnResultCallBack;
import cn.valrevan.app.agent.ResponseCodeAgent;
import cn.valrevan.app.volley.RequestManager;

import com.valrevan.ebao.hall.activity.OldPensionGetQueryActivity;
import com.valrevan.ebao.hall.activity.TotalSICardReportLossActivity;
import com.valrevan.ebao.login.activity.CheckPhoneNumberActivity;
import com.valrevan.ebao.login.activity.LoginActivity;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.ClearCacheDialog;
import com.valrevan.ebao.util.DialogUtils;
import com.valrevan.ebao.util.FunctionConfig;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.ebao.view.LockUserDialog;

public class BaseFragment extends Fragment implements OnResultCallBack {
	
	protected View view;
	
	protected BaseActivity mContext;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a BaseActivity, or this cast throws ClassCastException; mContext is
		// later used for toasts, dialogs and intents.
		this.mContext = (BaseActivity)activity;
	}
	
	@Override
	public void onDestroyView() {
		// Clears the whole parent rather than only this view, so the kept view object has no
		// parent when it is attached again.
		if (view != null && view.getParent() != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			parent.removeAllViewsInLayout();
		}
		super.onDestroyView();
	}
	
	@Override
	public void onResume() {
		CallBackManager.getInstance().addListener(this);
		super.onResume();
	}
	
	@Override
	public void onPause() {
		CallBackManager.getInstance().removeListener(this);
		super.onPause();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		RequestManager.cancelAll(this);
	}

	@Override
	public void onStartCallBack(String from, String... params) {

	}
	
	@Override
	public void onResumeCallBack() {
		
	}
	
	@Override
	public final void onFinishCallBack(String from, String code, Object data,
			String... tags) {
		DialogUtils.dismissProgressDialog();
		ResponseCodeAgent.handleCode(getActivity(),from, code, data,tags);
		finishCallBack(from, code, data, tags);
	}
	
	public void finishCallBack(String from, String code, Object data, String... tags) {
		
	}
	
	/**
	 * When isNeedLogin is false, the intent starts at once with no checks. Otherwise a logged-in
	 * user is required, and without one the login screen opens instead.
	 */
	protected void startActivityForUser(Intent it,boolean isNeedLogin) {
		if(it != null) {
			if(!isNeedLogin){
				startActivity(it);
				return;
			}
			if(UserHelper.getInstance().getUserDTO()!=null){
				//判断功能权限
				String strClassName=it.getComponent().getShortClassName();
				String functionCode=FunctionConfig.getInstance().functionMap.get(strClassName);
				// A blocked function stops navigation only when roleId is a non-empty, all-digit
				// string. Roles 2, 3 and 4 each get a toast naming their insurance type, and any
				// other number does nothing. With a non-numeric roleId, the later branches decide
				// instead.
				if(FunctionConfig.getInstance().isNotPermission(functionCode)&&!TextUtils.isEmpty(UserHelper.getInstance().getUserDTO().getRoleId())&&TextUtils.isDigitsOnly(UserHelper.getInstance().getUserDTO().getRoleId())){
					switch (Integer.valueOf(UserHelper.getInstance().getUserDTO().getRoleId())) {
					case 2://医保	
						ToastUtils.makeText(mContext, "您为医保用户，无相关内容");
						break;
					case 3://医疗	
						ToastUtils.makeText(mContext, "您为医疗保险用户，无相关内容");
						break;
					case 4://老保
						ToastUtils.makeText(mContext, "您为养老用户，无相关内容");
						break;
					default:
						break;
					}
				}else if(strClassName.equals(OldPensionGetQueryActivity.class.getName())){//退休金领取查询
					// A retire flag of "1" shows a notice dialog instead of opening the screen;
					// any other value, including null, opens it.
					if("1".equals(UserHelper.getInstance().getUserDTO().getRetire_flag())){
						LockUserDialog dialog = new LockUserDialog(mContext, "养老金领取服务窗口仅对离（退）休人员开放");
						dialog.show();
					}else{
						startActivity(it);
					}
				} else if(strClassName.equals(TotalSICardReportLossActivity.class.getName())) {//社保卡挂失
					//判断绑定手机号
					String bindPhone = "";
					// The phone from getMyInfoDTO is used whenever that object exists, even if its
					// phone is empty; the user DTO phone is used only when the info object is
					// null.
					if(UserHelper.getInstance().getMyInfoDTO() != null) {
						bindPhone = UserHelper.getInstance().getMyInfoDTO().getPhone_no();
					} else {
						bindPhone = UserHelper.getInstance().getUserDTO().getPhone();
					}
					
					if(TextUtils.isEmpty(bindPhone)) {
						// Confirming opens the phone check screen with extra value 7 and FromLogin
						// true, then closes the dialog; cancelling only closes it.
						final ClearCacheDialog confirmDialog = new ClearCacheDialog(mContext, "绑定手机号", "立即绑定", "暂不绑定", "为确保你的账户安全，成功绑定手机号后才能将社保卡临时挂失");
                        confirmDialog.show();
                        confirmDialog.setClicklistener(new ClearCacheDialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                //立即绑定
                            	Intent intent = new Intent(mContext, CheckPhoneNumberActivity.class);
                            	intent.putExtra("com.valrevan.ebao.Extra", 7);
                            	intent.putExtra("FromLogin", true);
                            	startActivity(intent);
                                confirmDialog.dismiss();
                            }

                            @Override
                            public void doCancel() {
                                //暂不绑定
                                confirmDialog.dismiss();
                            }
                        });
					} else {
						// A fresh intent is built here, so extras on the caller's intent are not
						// passed on.
						Intent intent2 = new Intent(mContext, TotalSICardReportLossActivity.class);
						startActivity(intent2);
					}
				}else{
					startActivity(it);
				}
				
			} else {
				startActivity(new Intent(mContext, LoginActivity.class));
			}
		}
	}
	
}
