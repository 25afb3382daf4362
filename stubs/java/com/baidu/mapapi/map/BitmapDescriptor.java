package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the Baidu map SDK's marker image. It is made from a resource id before any map
 * exists, so the bitmap is drawn on first use from the resource, with the context of the first
 * MapView; without one it is a plain 32x48 placeholder.
 */
public class BitmapDescriptor {

    private static final int DEFAULT_WIDTH = 32;
    private static final int DEFAULT_HEIGHT = 48;

    static Context context;

    private final int resId;
    private Bitmap bitmap;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public Bitmap getBitmap() {
        if (bitmap == null || bitmap.isRecycled()) {
            Drawable d = context == null ? null : context.getResources().getDrawable(resId, null);
            int w = d == null || d.getIntrinsicWidth() <= 0 ? DEFAULT_WIDTH : d.getIntrinsicWidth();
            int h = d == null || d.getIntrinsicHeight() <= 0 ? DEFAULT_HEIGHT : d.getIntrinsicHeight();
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            if (d != null) {
                d.setBounds(0, 0, w, h);
                d.draw(new Canvas(bitmap));
            } else {
                bitmap.eraseColor(Color.RED);
            }
        }
        return bitmap;
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
