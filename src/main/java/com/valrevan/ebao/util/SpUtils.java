/*
 * Stores per-user gesture password data and a global message-push switch in SharedPreferences.
 * Per-user keys are the user ID followed by a fixed suffix. Every write uses commit, so it is
 * synchronous and done before the method returns.
 */
package com.valrevan.ebao.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valrevan.ebao.application.AndroidApplication;

public class SpUtils {
	private static SharedPreferences sp = AndroidApplication.getInstance().getSharedPreferences("", Context.MODE_PRIVATE);
	
	private SpUtils() {
	}
	
	public static void setGesturePwd(String userId, String pwd) {
		if (TextUtils.isEmpty(pwd)) {
			// Clearing the pattern also sets the attempt count to 0, not back to the default.
			sp.edit().remove(userId + "_gesture").commit();
			setGestureCount(userId, 0);
		} else {
			sp.edit().putString(userId + "_gesture", Utils.md5(pwd)).commit();
			// Stores the value of Utils.md5 for the pattern, not the raw text, and resets the
			// attempt count to 5. Callers must compare a hashed input against getGesturePwd.
			setGestureCount(userId, 5);
		}
	}

	public static String getGesturePwd(String userId) {
		return sp.getString(userId + "_gesture", "");
	}
	
	public static void setGestureCount(String userId, int count) {
		sp.edit().putInt(userId + "_gesture_count", count).commit();
	}
	
	public static int getGestureCount(String userId) {
		// A user with no stored count gets 5.
		return sp.getInt(userId + "_gesture_count", 5);
	}
	
	public static void setMesPush(Boolean switchs) {
		sp.edit().putBoolean("message_status", switchs).commit();
	}

	public static Boolean getMesPush() {
		return sp.getBoolean("message_status", false);
	}
}
