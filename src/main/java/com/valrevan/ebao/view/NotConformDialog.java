/*
 * Shows a centered message dialog whose exit view sends the user back to login. On click it trims
 * the activity stack down to HomeActivity, starts LoginActivity and dismisses itself. The message
 * is applied in show(), because the text view is only looked up in onCreate.
 */
package com.valrevan.ebao.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.login.activity.LoginActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.ActivityHelper;
import com.valrevan.ebao.util.UIUtils;

public class NotConformDialog extends Dialog {
	private Context mContext;
	private String msg;
	private TextView mMsgTextView;
	
	public NotConformDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
	}
	
	public NotConformDialog(Context context,String msg) {
		super(context,R.style.lock_user_dialog);
		this.msg=msg;
		mContext = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_not_conform);
		// Touches outside the window don't close it.
		setCanceledOnTouchOutside(false);
		
		findViewById(R.id.not_confrom_out).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stack is cleared before LoginActivity starts, so login ends up on top of the
				// remaining HomeActivity.
				ActivityHelper.getInstance().popAllActivityExceptOne(HomeActivity.class);
				Intent intent=new Intent(mContext,LoginActivity.class);
		        mContext.startActivity(intent);
				dismiss();
			}
		});
		
		mMsgTextView = ((TextView)findViewById(R.id.not_confrom_msg));
	}

	@Override
	public void show() {
		super.show();
		Window w = getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Width is 80% of the screen width, truncated to int; a 1080 px wide screen gives 864 px.
		double width = (UIUtils.getScreenWidth(getContext())*0.8);
		lp.width = (int) width;
		w.setAttributes(lp);
		// Set after super.show() because the first show() runs onCreate, which is where
		// mMsgTextView gets assigned.
		mMsgTextView.setText(msg);
	}
}
