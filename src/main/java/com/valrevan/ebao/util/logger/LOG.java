package com.valrevan.ebao.util.logger;

import android.util.Log;

/**
 * Debug log under one tag.
 */
public class LOG {
    private static final String TAG = "ebao";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
