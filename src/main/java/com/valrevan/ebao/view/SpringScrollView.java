/*
 * Lets a vertical scroll view be pulled past either end by up to 60 density-independent pixels
 * while it is being dragged, and not at all during flings, after which the platform springs the
 * content back.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that lets its content overscroll a little at either end and spring back.
 */
public class SpringScrollView extends ScrollView {

	public SpringScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOverScrollMode(OVER_SCROLL_ALWAYS);
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// For example, at a density of 2 this is 120 pixels.
		int spring = (int) (60 * getResources().getDisplayMetrics().density);
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, isTouchEvent ? spring : 0, isTouchEvent);
	}
}
