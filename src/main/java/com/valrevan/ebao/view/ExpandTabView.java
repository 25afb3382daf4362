package com.valrevan.ebao.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import java.util.ArrayList;

/**
 * A row of filter tabs. Tapping a tab opens its panel below the row, tapping it again or
 * {@link #onPressBack()} closes it.
 */
public class ExpandTabView extends LinearLayout {
	private ArrayList<ToggleButton> mTabs = new ArrayList<ToggleButton>();
	private ArrayList<View> mPanels = new ArrayList<View>();
	private FrameLayout mContainer;
	private PopupWindow mPopup;
	private int mShown = -1;

	public ExpandTabView(Context context) {
		super(context);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setValue(ArrayList<String> titles, ArrayList<View> panels) {
		removeAllViews();
		mTabs.clear();
		mPanels.clear();
		mPanels.addAll(panels);
		for (int i = 0; i < titles.size(); i++) {
			final int index = i;
			ToggleButton tab = new ToggleButton(getContext());
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean open = mShown != index;
					onPressBack();
					if (open) {
						show(index);
					}
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			mTabs.add(tab);
			setTitle(titles.get(i), i);
		}
	}

	public void setTitle(String title, int index) {
		if (index < mTabs.size()) {
			ToggleButton tab = mTabs.get(index);
			tab.setTextOn(title);
			tab.setTextOff(title);
			tab.setText(title);
		}
	}

	/** Closes the open panel; returns whether one was open. */
	public boolean onPressBack() {
		if (mPopup != null && mPopup.isShowing()) {
			mPopup.dismiss();
			return true;
		}
		return false;
	}

	private void show(int index) {
		if (mPopup == null) {
			mContainer = new FrameLayout(getContext());
			mPopup = new PopupWindow(mContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mPopup.setBackgroundDrawable(new ColorDrawable(0xffffffff));
			mPopup.setOutsideTouchable(true);
			mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					if (mShown >= 0 && mShown < mTabs.size()) {
						mTabs.get(mShown).setChecked(false);
					}
					mShown = -1;
				}
			});
		}
		mContainer.removeAllViews();
		mContainer.addView(mPanels.get(index));
		mShown = index;
		mTabs.get(index).setChecked(true);
		mPopup.showAsDropDown(this);
	}
}
