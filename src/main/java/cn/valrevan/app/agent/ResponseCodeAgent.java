/*
 * Maps the result code of a finished request to a reaction the user sees. Volley, network and
 * parameter errors show toasts, and the mismatch code opens a dialog. The not-logged-in code
 * clears the activity stack down to HomeActivity and then starts either the gesture check or the
 * login screen. Codes with no case are ignored.
 */
package cn.valrevan.app.agent;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.valrevan.app.sql.DBHelper;
import cn.valrevan.app.sql.greendao.DbUserSwitch;
import cn.valrevan.app.volley.CodeConst;
import cn.valrevan.app.volley.RequestConfig;
import cn.valrevan.app.volley.VolleyErrorHelper;

import com.android.volley.VolleyError;
import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.gesture.ui.GestureVerifyActivity;
import com.valrevan.ebao.login.activity.LoginActivity;
import com.valrevan.ebao.support.ActivityHelper;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.ebao.util.UIUtils;
import com.valrevan.ebao.view.NotConformDialog;

public class ResponseCodeAgent {
	
	/**
	 * code must not be null, since a switch on a null String throws NullPointerException; obj is
	 * only inspected for the two Volley codes.
	 */
	public static void handleCode(Context mContext, String actionId , String code , Object obj, String... args){
			switch (code) {
    		case RequestConfig.VOLLEY_ERROR://网络错误
    			if(obj instanceof VolleyError){
    				VolleyError error = (VolleyError) obj;
        			UIUtils.showToast(mContext, VolleyErrorHelper.getMessage(error, mContext));
    			}
    			break;
		case CodeConst.ERROR503:
			new NotConformDialog(mContext, "访问信息不符，请重新登录").show();
				break;
		case RequestConfig.VOLLEY_NOT_NET:
			if(obj instanceof VolleyError){
            	UIUtils.showToast(mContext, "网络连接失败，请检查网络设置");
			}
			break;
		case CodeConst.NOTLOGIN: {
			ActivityHelper.getInstance().popAllActivityExceptOne(HomeActivity.class);
			String mPmid = UserHelper.getInstance().getUserDTO() == null ? "" : UserHelper.getInstance().getUserDTO().getMiId();
			Intent intent  = null;
			// Without a stored user or miId this goes straight to login; with one, the gesture
			// screen is chosen only when that user's stored gesture status is "1", and a missing
			// record or any other status also means login, so intent is always set below.
			if(TextUtils.isEmpty(mPmid)){
				intent = new Intent(mContext, LoginActivity.class);
			}else{
				DbUserSwitch mDbUserSwitch = DBHelper.getInstance(mContext).loadWhereGesture(mPmid);
				if(mDbUserSwitch!=null) {
					if (mDbUserSwitch.getGestureStatus().equals("1")) {
						intent = new Intent(mContext, GestureVerifyActivity.class);
					} else {
						intent = new Intent(mContext, LoginActivity.class);
					}
				}else{
					intent = new Intent(mContext, LoginActivity.class);
				}
			}
			intent.putExtra("NOTLOGIN",true);

			mContext.startActivity(intent);
			ToastUtils.makeText(mContext,"已超时，请重新登录");
		}
		break;
		case CodeConst.PARAM_ERROR :
            UIUtils.showToast(mContext, "访问参数有误");
			break;
		default:
			break;
		}
	}
}
