package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's gesture and control settings: the compass switch is taken and
 * dropped (no compass is drawn).
 */
public class UiSettings {

    public void setCompassEnabled(boolean enabled) {
    }
}
