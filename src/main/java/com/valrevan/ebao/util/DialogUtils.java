package com.valrevan.ebao.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The one progress dialog: showing it again for the same screen does nothing, and dismissing it
 * when none shows, or its screen is gone, is harmless.
 */
public class DialogUtils {
    private static Dialog mDialog;
    private static Context mOwner;

    public static void showProgressDialog(Context context) {
        if (mDialog != null && mDialog.isShowing() && mOwner == context) {
            return;
        }
        dismissProgressDialog();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        mDialog = dialog;
        mOwner = context;
    }

    public static void dismissProgressDialog() {
        if (mDialog != null) {
            try {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            } catch (RuntimeException e) {
                // its window is already gone
            }
            mDialog = null;
            mOwner = null;
        }
    }
}
