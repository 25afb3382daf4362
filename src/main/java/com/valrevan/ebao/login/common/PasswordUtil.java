/*
 * Checks a login password with one regex: "abc123" passes, while "abcdef" and "abc12!" fail.
 */
package com.valrevan.ebao.login.common;

import android.text.TextUtils;

public class PasswordUtil {

    /**
     * 登录密码格式：6-16位，字母与数字组合（至少各一个）
     */
    public static boolean checkPasswordForm(String pwd) {
        return !TextUtils.isEmpty(pwd) && pwd.matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z0-9]{6,16}");
    }
}
