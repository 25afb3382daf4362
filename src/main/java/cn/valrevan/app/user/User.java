/*
 * Declares the account operations that CommonUser implements by posting each prepared
 * ComrequestParams under the UserConfig key named after the method. Extending AbsVolleyBaseObj
 * makes an implementation usable as the handler object that CommonUser passes to
 * RequestManager.post.
 */
package cn.valrevan.app.user;

import cn.valrevan.app.abs.obj.AbsVolleyBaseObj;
import cn.valrevan.app.abs.params.ComrequestParams;

/**
 * Every method is abstract and returns void, so callers get no result back from these calls
 * themselves.
 */
public abstract class User extends AbsVolleyBaseObj {

    /**
     * 类说明：获取个人信息
     */
    public abstract void getMyUserInfo(ComrequestParams mParams);
    /**
     * 类说明：社保卡信息验证
     */
    public abstract void siInfoValidate(ComrequestParams mParams);

    /**
     * 类说明：验证及获取用户信息
     */
    public abstract void registerValidate(ComrequestParams mParams);
    /**
     * 类说明：用户注册
     */
    public abstract void register(ComrequestParams mParams);
    /**
     * 类说明：发送验证码
     */
    public abstract void sendSmsCode(ComrequestParams mParams);
    /**
     * 类说明：验证验证码
     */
    public abstract void validateSmsCode(ComrequestParams mParams);
    /**
     * 类说明：登陆
     */
    public abstract void login(ComrequestParams mParams);

    /**
     * 类说明：绑定手机号
     */
    public abstract void bindPhoneNum(ComrequestParams mParams);
    /**
     * 类说明：注销登陆
     */
    public abstract void loginOut(ComrequestParams mParams);
    /**
     * 类说明：忘记密码重置密码
     */
    public abstract void findPsd(ComrequestParams mParams);

    /**
     * 类说明：修改密码验证密码
     */
    public abstract void validatePsd(ComrequestParams mParams);

    /**
     * 类说明：修改密码
     */
    public abstract void modifyPsd(ComrequestParams mParams);

    /**
     * 类说明：意见反馈
     */
    public abstract void feedBack(ComrequestParams mParams);

    /**
     * 类说明：密码找回
     * */
    public abstract void passwordrecovery(ComrequestParams mParams);
}
