/*
 * A centred dialog showing a message with a single acknowledge button that dismisses it, and
 * touches outside it do not close it. show() sizes the window to 80% of the screen width and puts
 * the message into its text view.
 */
package com.valrevan.ebao.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.util.UIUtils;

public class LockUserDialog extends Dialog{
    private TextView mMsgTextView;
    private String msg;

    /**
     * This constructor leaves msg null, so show() sets an empty message.
     */
    public LockUserDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public LockUserDialog(Context context, String msg){
        super(context,R.style.lock_user_dialog);
        this.msg=msg;
   }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lock_user);
        setCanceledOnTouchOutside(false);
        this.findViewById(R.id.have_know_lock_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mMsgTextView = this.findViewById(R.id.lock_user_msg);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first call, so the window content and mMsgTextView
        // exist only after it returns.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width is truncated to an int, so a 1080 px wide screen gives a 864 px wide dialog.
        layoutParams.width = (int) (UIUtils.getScreenWidth(getContext()) * 0.8);
        window.setAttributes(layoutParams);
        mMsgTextView.setText(msg);
    }
}
