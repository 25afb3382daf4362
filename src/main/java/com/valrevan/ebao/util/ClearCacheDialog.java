/*
 * A confirmation dialog in the CustomDialog style, built from a layout with a title, a message and
 * OK and Cancel buttons. Constructors only store the texts. init applies them when the dialog is
 * first created, sizes the window, and sends button clicks to the ClickListenerInterface
 * registered through setClicklistener.
 */
package com.valrevan.ebao.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valrevan.ebao.sengong.R;

public class ClearCacheDialog extends Dialog{
	private String title;
	private String content;
	private String confirm;
	private String cancel;
	private ClickListenerInterface clickListenerInterface;
	
	private Context context;
	private TextView clear_title;
	private TextView clear_cache_content;
	
	public ClearCacheDialog(Context context, String title, String content) {
		super(context, R.style.CustomDialog);
		this.context = context;
		this.title = title;
		this.content = content;
	}
	
	/**
	 * The argument order is title, OK text, Cancel text, then content, which differs from the
	 * order of the fields.
	 */
	public ClearCacheDialog(Context context, String title,String btn_ok,String btn_cancel, String content) {
		super(context, R.style.CustomDialog);
		this.context = context;
		this.title = title;
		this.content = content;
		this.confirm = btn_ok;
		this.cancel = btn_cancel;
	}

	public ClearCacheDialog(Context context) {
		super(context,R.style.CustomDialog);
		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view tree is built here, not in a constructor, so the text fields are read at first
		// creation. Later changes to them are not shown.
		init();
	}
	
	public void init(){
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_clean_cache, null);
		setContentView(view);
		clear_title = (TextView) view.findViewById(R.id.clear_title);
		clear_cache_content = (TextView) view.findViewById(R.id.clear_cache_content);
		TextView clear_cache_ok = (TextView) view.findViewById(R.id.clear_cache_ok);
		TextView clear_cache_cancel = (TextView) view.findViewById(R.id.clear_cache_cancel);
		// Null or empty strings keep the text defined in the layout, so the one-argument
		// constructor shows all of the layout's default text.
		if(!TextUtils.isEmpty(title)){
			clear_title.setText(title);
		}
		if(!TextUtils.isEmpty(content)){
			clear_cache_content.setText(content);
		}
		if(!TextUtils.isEmpty(cancel)){
			clear_cache_cancel.setText(cancel);
		}
		if(!TextUtils.isEmpty(confirm)){
			clear_cache_ok.setText(confirm);
		}
		clear_cache_ok.setOnClickListener(new clickListener());
		clear_cache_cancel.setOnClickListener(new clickListener());
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = context.getResources().getDisplayMetrics();
		// Width is 80% of the screen width, truncated to an int, so a 1080-pixel-wide display
		// gives 864 pixels. The height keeps the window's own value.
		lp.width = (int) (d.widthPixels * 0.8); 
		dialogWindow.setAttributes(lp);
	}
	
	/**
	 * Must be called before either button can be clicked. onClick calls the listener without a
	 * null check, so an unset listener throws NullPointerException.
	 */
	public void setClicklistener(ClickListenerInterface clickListenerInterface){
		this.clickListenerInterface = clickListenerInterface;
		
	}
	
	private class clickListener implements android.view.View.OnClickListener{
		@Override
		public void onClick(android.view.View v) {
			int id = v.getId();
			// Both buttons share this listener class, so the view id picks the callback. Nothing
			// here dismisses the dialog; that is left to the callbacks.
			switch (id) {
			case R.id.clear_cache_cancel:
				clickListenerInterface.doCancel();
				break;
			case R.id.clear_cache_ok:
				clickListenerInterface.doConfirm();
			default:
				break;
			}
			
		}
		
	}
	
	public interface ClickListenerInterface {
		
		public void doConfirm();	
		public void doCancel();
	}

}
