package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's gesture and control settings: keeps the compass switch.
 */
public class UiSettings {

    private boolean compassEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }
}
