/*
 * Persists the signed-in user's state in a private preferences file: the user and profile objects
 * as JSON, one login key, the selected user name, a per-day password attempt counter with its
 * timestamp, the login mode and a login code. Changes to the user and profile objects are
 * announced through UserInfoChaLisManager, so registered screens can react to login, logout and
 * profile edits. The registration key lives only in memory. Getters read preferences on every
 * call, and JSON that fails to parse is reported as null.
 */
package com.valrevan.ebao.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valrevan.ebao.application.AndroidApplication;
import com.valrevan.ebao.support.obj.UserLoginKey;
import com.valrevan.ebao.support.obj.UserRegisterKey;
import com.valrevan.ebao.util.DateUtils;
import com.valrevan.ebao.util.FunctionConfig;
import com.valrevan.ebao.util.JsonUtil;
import com.valrevan.ebao123.std.personal.dto.UserDTO;
import com.valrevan.ebao123.std.personalcCenter.dto.MyInfoDTO;

import java.util.Date;

/**
 * 用户信息数据处理
 */
public class UserHelper {

    private static final String CONFIG = "userinfo";
    private SharedPreferences sp;
    private static UserHelper helper;

    private UserHelper() {
    }

    private UserRegisterKey mRegisterKey;

    private UserInfoChaLisManager mUserInfoChanManager;


    /**
     * Created on first call, which is also when the preferences handle and the listener manager
     * are bound. The application instance must exist by then.
     */
    public static UserHelper getInstance() {
        if (helper == null) {
            helper = new UserHelper();
            if (helper.sp == null) {
                helper.sp = AndroidApplication.getInstance().getApplicationContext()
                        .getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
            }

            if (null == helper.mUserInfoChanManager) {
                helper.mUserInfoChanManager = UserInfoChaLisManager.getInstance();
            }
        }
        return helper;
    }

    /**
     * 删除所有用户信息
     */
    public void removeAllUserInfo() {
        // Fires the logout and message callbacks, then the profile callback with null. The login
        // key, selected user name, user name, login mode and attempt counter stay stored.
        setUserDTO(null);
        setMyInfoDTO(null);
        setOnlyCode("");
        setLockTime(0);
    }


    /**
     * 保存登录用户信息
     */
    public void setUserDTO(UserDTO info) {
        if (info != null) {
            // The value is written before listeners are told, and apply updates the in-memory
            // preferences at once, so a listener calling getUserDTO already sees the new user.
            sp.edit().putString("userdto", JsonUtil.objectToJson(info)).apply();
            // 1 = 已登录
            mUserInfoChanManager.changeLoginState(1, info);
            mUserInfoChanManager.changeDbMessageDTO();

        } else {
            sp.edit().putString("userdto", "").apply();
            // 0 = 已退出
            mUserInfoChanManager.changeLoginState(0, info);
            mUserInfoChanManager.changeDbMessageDTO();
        }

        //设置禁止角色范围
        FunctionConfig.getInstance().setRoleProhibitIDList();
    }

    /**
     * 获取用户信息
     */
    public UserDTO getUserDTO() {
        UserDTO mInfo = null;
        String info = sp.getString("userdto", "");
        if (!TextUtils.isEmpty(info)) {
            try {
                mInfo = JsonUtil.jsonToBean(info, UserDTO.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mInfo;
    }

    /**
     * 保存我的信息
     */
    public void setMyInfoDTO(MyInfoDTO info) {
        if (info != null) {
            sp.edit().putString("myinfodto", JsonUtil.objectToJson(info)).apply();
        } else {
            sp.edit().putString("myinfodto", "").apply();
        }
        // Listeners are notified both for a new profile and for a cleared one, receiving null in
        // the second case.
        mUserInfoChanManager.changeMyInfoDTO(info);
    }

    /**
     * 获取我的信息
     */
    public MyInfoDTO getMyInfoDTO() {
        MyInfoDTO mInfo = null;
        String info = sp.getString("myinfodto", "");
        if (!TextUtils.isEmpty(info)) {
            try {
                mInfo = JsonUtil.jsonToBean(info, MyInfoDTO.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mInfo;
    }

    /**
     * 获取当前默认选中登录的用户名；
     */
    public String getCurrentUser() {
        return sp.getString("cur_user", "");
    }


    /**
     * 更新默认选中的登录用户名
     */
    public void setCurrentUser(String name) {
        sp.edit().putString("cur_user", name).apply();
    }

    /**
     * 添加登录信息
     */
    public void addUserLoginKey(UserLoginKey mKey) {
        if (mKey != null) {
            // Only one login key is kept: a new key replaces the old one, and null stores an empty
            // string that getUserLoginKey reads as none.
            sp.edit().putString("loginkey", JsonUtil.objectToJson(mKey)).apply();
        } else
            sp.edit().putString("loginkey", "").apply();

    }

    /**
     * 删除登录信息
     */
    public void removeUserLoginKey() {
        addUserLoginKey(null);
    }

    /**
     * 获取登录信息
     */
    public UserLoginKey getUserLoginKey() {
        UserLoginKey mInfo = null;
        String info = sp.getString("loginkey", "");
        if (!TextUtils.isEmpty(info)) {
            try {
                mInfo = JsonUtil.jsonToBean(info, UserLoginKey.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mInfo;
    }

    /**
     * 获取注册信息
     */
    public UserRegisterKey getUserRegisterKey() {
        // Held only in this object and never written to preferences, so it is lost with the
        // process. After removeUserRegisterKey, the next call returns a fresh empty key.
        if (null == mRegisterKey) {
            mRegisterKey = new UserRegisterKey();
        }
        return mRegisterKey;
    }

    /**
     * 删除注册信息
     */
    public void removeUserRegisterKey() {
        mRegisterKey = null;
    }

    /**
     * 是否是在岗人员
     */
    public boolean isWorker() {
        // Expects a stored user, since the result of getUserDTO is dereferenced directly and the
        // JSON is parsed twice. A null flag gives false, and only flag 1 gives true.
        return getUserDTO().getEmp_city_flag() == null ? false : getUserDTO()
                .getEmp_city_flag().equals("1");
    }

    /**
     * 是否是弹性人员
     */
    public boolean isFlexible() {
        // Same pattern as isWorker, but true only for flag 3.
        return getUserDTO().getEmp_city_flag() == null ? false : getUserDTO()
                .getEmp_city_flag().equals("3");
    }

    /**
     * 获取剩余密码输入次数
     */
    public int getSurplusFrequency() {
        // The stored count only applies on the day recorded in the lock time. On any other day it
        // is ignored and 0 is returned.
        if (DateUtils.isToday(getLockTime())) {
            return sp.getInt("cur_frequency", 0);
        } else {
            return 0;
        }
    }

    /**
     * 设置密码输入次数
     */
    public void setSurplusFrequency(int frequency) {
        // The first write on a new day also sets the lock time to now.
        if (DateUtils.isToday(getLockTime())) {
            // Both branches store the same count. Example: with a lock time from yesterday,
            // setSurplusFrequency(4) stores 4 and stamps now, so getSurplusFrequency returns 4 for
            // the rest of today and 0 from the next day.
            sp.edit().putInt("cur_frequency", frequency).apply();
        } else {
            sp.edit().putInt("cur_frequency", frequency).apply();
            setLockTime(new Date().getTime());
        }

    }

    /**
     * 设置锁定时间
     */
    public void setLockTime(long locktime) {
        sp.edit().putLong("lock_time", locktime).apply();
    }

    /**
     * 获取锁定时间
     */
    public long getLockTime() {
        return sp.getLong("lock_time", 0);
    }

    /**
     * 保存
     *
     * @param flag .设置密码输入类型 1.密码,2.红绿灯,3.手势密码
     */
    public void setLoginMode(int flag) {
        sp.edit().putInt("login_mode", flag).apply();
    }

    /**
     * 获取
     *
     * @return 1.密码,2.红绿灯,3.手势密码
     */
    public int getLoginMode() {
        // Returns 0 if no mode was ever saved, which lies outside the documented 1 to 3.
        return sp.getInt("login_mode", 0);
    }

    /**
     * 保存登陆的code
     */
    public void setOnlyCode(String onlycode) {
        sp.edit().putString("onlycode", onlycode).apply();
    }

    /**
     * 获取sp存储的code
     */
    public String getOnlyCode() {
        return sp.getString("onlycode", "");
    }


    /**
     * 存用户名的方法
     */
    public void setUserName(String userName) {
        sp.edit().putString("username", userName).apply();
    }

    /**
     * 取用户名的方法
     */
    public String getUserName() {
        // Unlike the other string getters, this one defaults to null rather than an empty string.
        return sp.getString("username", null);
    }
}
