/*
 * Draws a small 3x3 preview of a gesture code, filling each point whose digit appears in path;
 * setPath turns null into "" and redraws.
 */
package com.valrevan.ebao.gesture.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 手势密码的缩略图：3x3的小点，已选的点填充
 */
public class LockIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String path = "";

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPath(String path) {
        this.path = path == null ? "" : path;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The grid sits at the top-left, sized by the shorter side, with a dot radius of a quarter
        // cell.
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        for (int i = 0; i < 9; i++) {
            // '1' + i is an int code point, so this finds that digit character: "159" fills the
            // diagonal from top-left to bottom-right.
            boolean on = path.indexOf('1' + i) >= 0;
            paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(on ? 0xff009eef : 0xff9c9c9c);
            canvas.drawCircle(cell * (i % 3 + 0.5f), cell * (i / 3 + 0.5f), cell / 4, paint);
        }
    }
}
