package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client (a positioning device). Once started, each
 * requestLocation() hands the fix set by setFix to every registered listener, posted on the main
 * looper. The default fix is in the centre of Beijing (bd09ll). setFix(null) stands for a device
 * that finds no position: then the listeners get null.
 */
public class LocationClient {

    private static BDLocation fix = new BDLocation(39.915119, 116.403963, 30f, "北京市", "北京市", "东城区", "东长安街");

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public static void setFix(BDLocation location) {
        fix = location;
    }

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    /** Asks for one fix; a client that is not started gives none. */
    public void requestLocation() {
        if (!started) {
            return;
        }
        final BDLocation location = fix;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }
}
