package com.valrevan.ebao.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class StringUtils {

    /**
     * null, "" and "null" show as "--".
     */
    public static String replaceDefaultString(String s) {
        if (TextUtils.isEmpty(s) || "null".equals(s)) {
            return "--";
        }
        return s;
    }

    /**
     * null gives "".
     */
    public static String replaceEmptyString(String s) {
        return s == null ? "" : s;
    }

    /**
     * A list title: null gives "", surrounding blanks are dropped.
     */
    public static String formatAddspace(String s) {
        return s == null ? "" : s.trim();
    }

    public static String formatString(String s) {
        return s == null ? "" : s;
    }

    /**
     * The bitmap as a JPEG, Base64 text without line breaks.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
