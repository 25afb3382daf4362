/*
 * Holds the string keys that CommonUser hands to RequestManager.post, one per User operation, each
 * equal to the name of that operation's method.
 */
package cn.valrevan.app.user;

public class UserConfig {

    public static final String GET_MY_USER_INFO = "getMyUserInfo";
    /**
     * registerValidate has no key of its own and is posted under this one as well.
     */
    public static final String SI_INFO_VALIDATE = "siInfoValidate";
    public static final String REGISTER = "register";
    public static final String SEND_SMS_CODE = "sendSmsCode";
    public static final String VALIDATE_SMS_CODE = "validateSmsCode";
    public static final String LOGIN = "login";
    public static final String BIND_PHONE_NUM = "bindPhoneNum";
    public static final String LOGIN_OUT = "loginOut";
    public static final String FIND_PSD = "findPsd";
    public static final String VALIDATE_PSD = "validatePsd";
    public static final String MODIFY_PSD = "modifyPsd";
    public static final String FEED_BACK = "feedBack";
    public static final String PASSWORDRECOVERY = "passwordrecovery"; // 密码找回


}
