/*
 * Turns touches on a 3x3 grid into a digit string and, on lift, either hands the string to the
 * callback (setup) or compares its md5 with passWord (verify). onSizeChanged sizes the grid,
 * onTouchEvent appends the digit of each newly reached point to path, and onDraw paints from path
 * and the last finger position. After a lift with at least one point, the view ignores touches
 * until clearDrawlineState empties path.
 */
package com.valrevan.ebao.gesture.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.valrevan.ebao.util.Utils;

/**
 * 手势密码绘制：3x3的点，手指经过的点按顺序记为"1"-"9"组成的密码
 */
public class GestureDrawline extends View {

    public interface GestureCallBack {
        /** 设置手势时，抬起手指后回传绘制的点序列 */
        void onGestureCodeInput(String inputCode);

        /** 校验时，md5(绘制的点序列)与传入的密码相同 */
        void checkedSuccess();

        void checkedFail();
    }

    private final boolean isVerify;
    private final String passWord;
    private final GestureCallBack callBack;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final StringBuilder path = new StringBuilder();
    private float cell, left, top, fingerX, fingerY;
    /**
     * finished blocks input until the next reset; error selects the error colour in onDraw and is
     * set only by a failed check.
     */
    private boolean finished, error;

    public GestureDrawline(Context context, boolean isVerify, String passWord, GestureCallBack callBack) {
        super(context);
        this.isVerify = isVerify;
        this.passWord = passWord;
        this.callBack = callBack;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The grid is the largest square that fits, centred: a 300x400 view gives cell 100, left 0
        // and top 50.
        cell = Math.min(w, h) / 3f;
        left = (w - cell * 3) / 2;
        top = (h - cell * 3) / 2;
    }

    /**
     * These give the centre of point i (0-8, row by row); in that view, i = 4 is at (150, 200).
     */
    private float cx(int i) {
        return left + cell * (i % 3 + 0.5f);
    }

    private float cy(int i) {
        return top + cell * (i / 3 + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (finished) {
            return true;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A lift before any point was reached does nothing and leaves input open.
            if (path.length() > 0) {
                finished = true;
                String code = path.toString();
                if (!isVerify) {
                    callBack.onGestureCodeInput(code);
                } else if (Utils.md5(code).equals(passWord)) {
                    callBack.checkedSuccess();
                } else {
                    error = true;
                    callBack.checkedFail();
                }
            }
        } else {
            for (int i = 0; i < 9; i++) {
                char c = (char) ('1' + i);
                // A point joins once, when the finger is within 0.3 cell of its centre (the radius
                // onDraw uses), and point i adds the digit i + 1.
                if (path.indexOf(String.valueOf(c)) < 0 && Math.hypot(fingerX - cx(i), fingerY - cy(i)) < cell * 0.3f) {
                    path.append(c);
                }
            }
        }
        // The view redraws on every event, so the trailing line follows the finger.
        invalidate();
        return true;
    }

    /** 延时清除绘制的线和点，之后可以重新绘制 */
    public void clearDrawlineState(long delayMillis) {
        // The reset runs on the view's UI thread after the delay; after it, the next touch starts
        // a new code.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                path.setLength(0);
                finished = false;
                error = false;
                invalidate();
            }
        }, delayMillis);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = error ? 0xffea4340 : 0xff009eef;
        paint.setStrokeWidth(cell / 20);
        for (int i = 0; i < 9; i++) {
            boolean on = path.indexOf(String.valueOf((char) ('1' + i))) >= 0;
            paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(on ? color : 0xff9c9c9c);
            canvas.drawCircle(cx(i), cy(i), cell * 0.3f, paint);
        }
        paint.setColor(color);
        // Lines join the points in the order they were reached.
        for (int k = 1; k < path.length(); k++) {
            int a = path.charAt(k - 1) - '1', b = path.charAt(k) - '1';
            canvas.drawLine(cx(a), cy(a), cx(b), cy(b), paint);
        }
        // Only while the finger is down, a line runs from the last point to the finger.
        if (path.length() > 0 && !finished) {
            int a = path.charAt(path.length() - 1) - '1';
            canvas.drawLine(cx(a), cy(a), fingerX, fingerY, paint);
        }
    }
}
