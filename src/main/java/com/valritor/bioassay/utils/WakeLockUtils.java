/*
 * A lazily created singleton owns a single wake lock. keepCreenWake creates it on first use and
 * acquires it; cancleCreenWake releases it.
 */
package com.valritor.bioassay.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the screen on while the camera screen is shown.
 */
public class WakeLockUtils {
	private static WakeLockUtils instance;
	private PowerManager.WakeLock mWakeLock;

	public static synchronized WakeLockUtils getInstance() {
		if (instance == null) {
			instance = new WakeLockUtils();
		}
		return instance;
	}

	private WakeLockUtils() {
	}

	/**
	 * Repeated calls hold one lock.
	 */
	@SuppressWarnings("deprecation")
	public void keepCreenWake(Context context) {
		if (mWakeLock == null) {
			PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "bioassay:screen");
			// Not reference counted, so a single release frees the lock however many acquires came
			// before.
			mWakeLock.setReferenceCounted(false);
		}
		if (!mWakeLock.isHeld()) {
			mWakeLock.acquire();
		}
	}

	public void cancleCreenWake() {
		// Before any keepCreenWake call, or once released, this does nothing.
		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
		}
	}
}
