/*
 * Screen helpers: toasts routed through ToastUtils, a dial intent, the display size in pixels and
 * dp conversion, each taking the caller's Context.
 */
package com.valrevan.ebao.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class UIUtils {

    public static void showToast(Context context, String text) {
        ToastUtils.makeText(context, text);
    }

    /**
     * A centred toast with a tick above the text, for successes.
     */
    public static void showImageToast(Context context, String text) {
        // Clears the ToastUtils toast first; this custom toast is not stored there, so a later
        // ToastUtils.cancel cannot hide it.
        ToastUtils.cancel();
        Context app = context.getApplicationContext();
        TextView view = new TextView(app);
        view.setText(text);
        view.setTextColor(0xFFFFFFFF);
        view.setBackgroundColor(0xCC333333);
        view.setGravity(Gravity.CENTER);
        int pad = dip2px(app, 16);
        view.setPadding(pad, pad, pad, pad);
        // The tick is a platform drawable, put above the text through the top slot of the compound
        // drawables.
        view.setCompoundDrawablesWithIntrinsicBounds(0, android.R.drawable.checkbox_on_background, 0, 0);
        Toast toast = Toast.makeText(app, text, Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Opens the dialler with the number filled in.
     */
    public static void sendActionDial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-activity context, such as the application, start the dialler.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixels in the current orientation, as the display metrics report them.
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }
}
