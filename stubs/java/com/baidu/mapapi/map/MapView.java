package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Baidu map SDK's map view (a map renderer, not rebuilt): a plain area that
 * holds its BaiduMap and shows the info window's view. It has no zoom or scale controls and no
 * life-cycle work. Its application context is the one marker images are drawn with.
 */
public class MapView extends FrameLayout {

    private final BaiduMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BitmapDescriptor.context = context.getApplicationContext();
        setBackgroundColor(0xFFE8E6DF);
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
    }

    public void showScaleControl(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
