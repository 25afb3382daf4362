package com.valrevan.ebao.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tip row, added as a list footer: a text with an optional icon on its left.
 */
public class TipView extends LinearLayout {
	private TextView textView;

	public TipView(Context context, int stringRes) {
		super(context);
		int p = (int) (12 * context.getResources().getDisplayMetrics().density);
		setPadding(p, p, p, p);
		textView = new TextView(context);
		textView.setText(stringRes);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setCompoundDrawablePadding(p / 2);
		addView(textView);
	}

	public void setLeftDrawable(int drawableRes) {
		textView.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
	}

	public TextView getTextView() {
		return textView;
	}

	public void setText(String text) {
		textView.setText(text);
	}
}
