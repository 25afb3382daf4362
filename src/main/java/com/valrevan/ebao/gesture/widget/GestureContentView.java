/*
 * Frames a GestureDrawline that fills this container, adds itself to a parent so that it fills the
 * parent too, and passes reset requests on to the drawline.
 */
package com.valrevan.ebao.gesture.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 手势密码容器：放入页面的容器中，内含绘制手势的GestureDrawline
 */
public class GestureContentView extends FrameLayout {

    private final GestureDrawline drawline;

    public GestureContentView(Context context, boolean isVerify, String passWord, GestureDrawline.GestureCallBack callBack) {
        super(context);
        drawline = new GestureDrawline(context, isVerify, passWord, callBack);
        addView(drawline, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setParentView(ViewGroup parent) {
        parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The pause before the drawn points clear is in milliseconds and is handled by
     * GestureDrawline.
     */
    public void clearDrawlineState(long delayMillis) {
        drawline.clearDrawlineState(delayMillis);
    }
}
