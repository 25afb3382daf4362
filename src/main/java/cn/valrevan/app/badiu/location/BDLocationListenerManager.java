/*
 * Keeps one shared list of location listeners and passes each finished location to all of them.
 * The instance and the list are created lazily on first use, so removal or notification before any
 * add does nothing.
 */
package cn.valrevan.app.badiu.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import java.util.ArrayList;

public class BDLocationListenerManager {
    private static BDLocationListenerManager mBDLManager;
    private ArrayList<BDLocationListener> mLocationListeners;

    private BDLocationListenerManager() {
    }

    public static BDLocationListenerManager getInstance() {
        if (mBDLManager == null) {
            mBDLManager = new BDLocationListenerManager();
        }
        return mBDLManager;
    }

    public void addListener(BDLocationListener l) {
        if (mLocationListeners == null) {
            mLocationListeners = new ArrayList<>();
        }
        // Duplicates, judged by equals, are ignored, so a listener registered twice is still
        // called once per location.
        if (!mLocationListeners.contains(l)) {
            mLocationListeners.add(l);
        }
    }

    public void removeListent(BDLocationListener l) {
        if (mLocationListeners != null) {
            mLocationListeners.remove(l);
        }
    }

    public void removeAllListener() {
        if (mLocationListeners != null) {
            mLocationListeners.clear();
        }
    }

    public void locationFinished(BDLocation bdLocation) {
        if (mLocationListeners != null) {
            for (BDLocationListener l : mLocationListeners) {
                // Null entries are skipped rather than called.
                if (l != null)
                    l.onReceiveLocation(bdLocation);
            }
        }
    }
}
