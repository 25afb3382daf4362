package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics agent (an outside analytics service). It records and sends
 * nothing; only the members the app calls are here.
 */
public class MobclickAgent {

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
