/*
 * Reports whether a network is connected, reaching the system connectivity service through the
 * application instance, so callers need no Context.
 */
package com.valrevan.ebao.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valrevan.ebao.application.AndroidApplication;

public class NetworkUtils {

    /**
     * Whether the device has a connected network.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) AndroidApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both end in false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
