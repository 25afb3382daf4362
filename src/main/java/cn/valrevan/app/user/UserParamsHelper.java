/*
 * Builds the ComrequestParams for each User request: most methods put their arguments into a
 * JSONObject under fixed keys and wrap the JSON text together with a four-digit code string. A
 * JSONException from put is printed and the object is still sent with whatever keys were added
 * before it. Some methods add values of their own, such as the device's only code from UserHelper
 * or device and network details read through the application context, and several codes are shared
 * by two builders.
 */
package cn.valrevan.app.user;

import android.content.Context;
import android.os.Build;

import cn.valrevan.app.abs.params.ComrequestParams;

import com.valrevan.ebao.application.AndroidApplication;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.AppUtils;
import com.valrevan.ebao.util.UIUtils;
import com.valrevan.ebao.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserParamsHelper {

	/**
	 * Uses the camelCase key pMiId, unlike the p_mi_id key in getBindPhoneNumParams.
	 */
	public static ComrequestParams getMyUserInfoParams(String userId,String pMiId){
		JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            obj.put("pMiId", pMiId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return new ComrequestParams(obj.toString(), "3101");
	}
	public static ComrequestParams getSiInfoValidateParams(String name,String id_no){
		JSONObject obj = new JSONObject();
        try {
            obj.put("name", name);
            obj.put("id_no", id_no);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return new ComrequestParams(obj.toString(), "4101");
	}
	/**
	 * Carries the same 4101 code as the two-argument overload, adding account and card credentials
	 * around the same name and id_no keys.
	 */
	public static ComrequestParams getSiInfoValidateParams(String user_name,String user_pass,String name,String id_no,String sb_no,String sb_pass){
		JSONObject obj = new JSONObject();
        try {
            obj.put("user_name", user_name);
            obj.put("user_pass", user_pass);
            obj.put("name", name);
            obj.put("id_no", id_no);
            obj.put("sb_no", sb_no);
            obj.put("sb_pass", sb_pass);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return new ComrequestParams(obj.toString(), "4101");
	}
	/**
	 * Attaches the device's only code from UserHelper under onlyCode; the code 4104 is also used
	 * by getValidateSmsCodeParams.
	 */
	public static ComrequestParams getRegisterParams(String name,String id_no,String sb_no,String user_name,String user_pass,String phone){
		AndroidApplication.getInstance().getApplicationContext();
		String uuid=UserHelper.getInstance().getOnlyCode();
		JSONObject obj = new JSONObject();
        try {
            obj.put("name", name);
            obj.put("id_no", id_no);
            obj.put("sb_no", sb_no);
            obj.put("user_name", user_name);
            obj.put("user_pass", user_pass);
            obj.put("phone", phone);
            obj.put("onlyCode", uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return new ComrequestParams(obj.toString(), "4104");
	}
	
	/**
	 * CommonUser.sendSmsCode reads the operateType key back to choose its request variant, so it
	 * should be set whenever no UserDTO is held, since that branch calls equals on it.
	 */
	public static ComrequestParams getSendSmsCodeParams(String phone,String operateType){
		JSONObject obj = new JSONObject();
        try {
            obj.put("phone", phone);
            obj.put("operateType", operateType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return new ComrequestParams(obj.toString(), "4102");
	}


    /**
     * Same 4102 code as the two-argument form, with id_no, name and reg_key added before phone and
     * operateType.
     */
    public static ComrequestParams getSendSmsCodeParams(String id_no,String name,String reg_key,String phone,String operateType){
        JSONObject obj = new JSONObject();
        try {
            obj.put("id_no", id_no);
            obj.put("name", name);
            obj.put("reg_key", reg_key);
            obj.put("phone", phone);
            obj.put("operateType", operateType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ComrequestParams(obj.toString(), "4102");
    }
	
	/**
	 * Sends the full registration form plus the received sms_code and its sms_key under 4104, the
	 * same code as getRegisterParams.
	 */
	public static ComrequestParams getValidateSmsCodeParams(String reg_key,String name,String id_no,String user_name,
			String user_pass,String phone,String email,String qq,String weixin,String sms_code,String sms_key){
		JSONObject obj = new JSONObject();
        try {
            obj.put("reg_key", reg_key);
            obj.put("name", name);
            obj.put("id_no", id_no);
            obj.put("user_name", user_name);
            obj.put("user_pass", user_pass);
            obj.put("phone", phone);
            obj.put("email", email);
            obj.put("qq", qq);
            obj.put("weixin", weixin);
            obj.put("sms_code", sms_code);
            obj.put("sms_key", sms_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return new ComrequestParams(obj.toString(), "4104");
	}
	
	/**
	 * Gathers device details itself from the application context and Build instead of taking them
	 * as arguments, unlike getFeedBackParams.
	 */
	public static ComrequestParams getLoginParams(String user_name,String password,String type){
		Context mContext = AndroidApplication.getInstance().getApplicationContext();
		JSONObject obj = new JSONObject();
        try {
            obj.put("user_name", user_name);
            obj.put("password", password);
            obj.put("type", type);
            obj.put("app_ver", AppUtils.getAppVersion(mContext));
            obj.put("phone_model", Build.MODEL);
            // Height comes first: a height of 1920 and a width of 1080 gives "1920*1080".
            obj.put("phone_screen", UIUtils.getScreenHeight(mContext) + "*" + UIUtils.getScreenWidth(mContext));
            obj.put("phone_sys_ver", Build.VERSION.RELEASE);
            // Fixed value here; getFeedBackParams takes the same key from its caller instead.
            obj.put("phone_os_type_id", "1");
            obj.put("phone_oper",  Utils.getOperators(mContext));
            obj.put("phone_net_type", Utils.getNetworkType(mContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ComrequestParams(obj.toString(), "4201");
	}
	
	public static ComrequestParams getBindPhoneNumParams(String p_mi_id,String phone,String verify_code){
		JSONObject obj = new JSONObject();
        try {
            obj.put("p_mi_id", p_mi_id);
            obj.put("phone", phone);
            obj.put("verify_code", verify_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ComrequestParams(obj.toString(), "4203");
	}
	
	/**
	 * Uses the code-only constructor, so no JSON body is built.
	 */
	public static ComrequestParams getLoginOutParams(){
		return new ComrequestParams("4300");
	}

	public static ComrequestParams getFindPsdParams(String phone,String password,String verify_code, String onlyCode){
		JSONObject obj = new JSONObject();
		try {
			// The phone argument is stored under user_name, not under a phone key.
			obj.put("user_name", phone);
			obj.put("password", password);
			obj.put("verify_code", verify_code);
			obj.put("onlyCode",onlyCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new ComrequestParams(obj.toString(), "4403");
	}

	public static ComrequestParams getValidatePsdParams(String password){
		JSONObject obj = new JSONObject();
        try {
            obj.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ComrequestParams(obj.toString(), "4501");
	}

	public static ComrequestParams getModifyPsdParams(String newpass,String oldpass){
		JSONObject obj = new JSONObject();
        try {
            obj.put("newpass", newpass);
            obj.put("oldpass", oldpass);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ComrequestParams(obj.toString(), "4600");
	}
	
	/**
	 * Every device field is taken from the caller as given; phone_no_type and connect_type are
	 * named differently from the phone_oper and phone_net_type keys sent at login.
	 */
	public static ComrequestParams getFeedBackParams(String content,String app_ver,String phone_model,String phone_screen,String phone_sys_ver,
			String phone_os_type_id,String phone_no_type,String connect_type){
		JSONObject obj = new JSONObject();
        try {
            obj.put("content", content);
            obj.put("app_ver", app_ver);
            obj.put("phone_model", phone_model);
            obj.put("phone_screen", phone_screen);
            obj.put("phone_sys_ver", phone_sys_ver);
            obj.put("phone_os_type_id", phone_os_type_id);
            obj.put("phone_no_type", phone_no_type);
            obj.put("connect_type", connect_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return new ComrequestParams(obj.toString(), "3501");
	}

	/**
	 * Catches any Exception, not only JSONException, and still returns the params afterwards.
	 */
	public static ComrequestParams getpasswordrecoveryParams(String username){
		JSONObject obj = new JSONObject();
		try
		{
			obj.put("user_name", username);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return new ComrequestParams(obj.toString(), "4404");
	}
}
