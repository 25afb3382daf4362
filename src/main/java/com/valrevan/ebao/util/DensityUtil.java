/*
 * Converts dp to whole pixels, rounding to nearest: 10 dp at density 1.5 gives 15.5, which becomes
 * 15.
 */
package com.valrevan.ebao.util;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
