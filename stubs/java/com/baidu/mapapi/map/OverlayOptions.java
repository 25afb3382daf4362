package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's base of overlay descriptions; each makes its overlay.
 */
public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
