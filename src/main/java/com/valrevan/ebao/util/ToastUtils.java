/*
 * Keeps the last toast in a static field, so that cancel or the next makeText can hide it.
 */
package com.valrevan.ebao.util;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast at a time: a new text replaces the one showing.
 */
public class ToastUtils {
    private static Toast mToast;

    public static void makeText(Context context, String text) {
        makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static void makeText(Context context, String text, int duration) {
        cancel();
        // The application context keeps the stored toast from holding on to a screen.
        mToast = Toast.makeText(context.getApplicationContext(), text, duration);
        mToast.show();
    }

    public static void cancel() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
}
