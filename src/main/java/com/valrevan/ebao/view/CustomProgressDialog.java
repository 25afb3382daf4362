package com.valrevan.ebao.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A progress dialog showing the given message.
 */
public class CustomProgressDialog extends ProgressDialog {
	public CustomProgressDialog(Context context, String message) {
		super(context);
		setMessage(message);
	}
}
