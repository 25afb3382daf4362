package com.valrevan.ebao.util;

import android.text.TextUtils;

/**
 * Format checks for what the user types.
 */
public class ValidateUtils {

    private static boolean matches(String s, String regex) {
        return !TextUtils.isEmpty(s) && s.matches(regex);
    }

    /** letters, digits and underscores, 4 to 20 */
    public static boolean isUserName(String s) {
        return matches(s, "[A-Za-z0-9_]{4,20}");
    }

    /** letters, digits and underscores, 6 to 16 */
    public static boolean isPwd(String s) {
        return matches(s, "[A-Za-z0-9_]{6,16}");
    }

    /** mainland mobile number */
    public static boolean isMobile(String s) {
        return matches(s, "1\\d{10}");
    }

    /** fixed line, with or without area code */
    public static boolean isPhone(String s) {
        return matches(s, "(0\\d{2,3}-?)?\\d{7,8}");
    }

    public static boolean isEmail(String s) {
        return matches(s, "[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** Chinese characters and letters only (a name) */
    public static boolean IsChineseAndLetter(String s) {
        return matches(s, "[\\u4e00-\\u9fa5A-Za-z\\u00b7]+");
    }

    /** 15 digits, or 17 digits and a digit or X */
    public static boolean IsIDcard(String s) {
        return matches(s, "\\d{15}|\\d{17}[\\dXx]");
    }

    /** an 18-character ID number whose check character is right */
    public static boolean checkIdCard(String s) {
        if (!matches(s, "\\d{17}[\\dXx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String codes = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * w[i];
        }
        return codes.charAt(sum % 11) == Character.toUpperCase(s.charAt(17));
    }

    public static boolean IsPostalcode(String s) {
        return matches(s, "\\d{6}");
    }
}
