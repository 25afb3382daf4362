/*
 * Builds a white vertical panel: a scrolling column of group views on top, and below it a row of
 * reset and complete buttons that share the width equally. setDoubleFilterData makes a new
 * FilterDoubleViewAdapter from the current index and listener. For that reason, setIndex and
 * setOnClickFilterDoubleListItem must be called before it for the grids to use them.
 */
package com.valrevan.ebao.view.filter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.valrevan.ebao.view.filter.adapter.FilterDoubleViewAdapter;
import com.valrevan.ebao.view.filter.inter.OnClickFilterDoubleItem;
import com.valrevan.ebao.view.filter.obj.DoubleFilterObj;

import java.util.ArrayList;

/**
 * Two-level filter panel: one grid per group, with reset and complete buttons below.
 */
public class FilterDoubleListView extends LinearLayout {
	private LinearLayout mGroups;
	private int mIndex;
	private OnClickFilterDoubleItem mListener;
	private FilterDoubleViewAdapter mAdapter;

	public FilterDoubleListView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(0xffffffff);
		ScrollView scroll = new ScrollView(context);
		mGroups = new LinearLayout(context);
		mGroups.setOrientation(VERTICAL);
		scroll.addView(mGroups);
		// A height of 0 with weight 1 gives the scroll area all the height the buttons leave over.
		addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout buttons = new LinearLayout(context);
		addView(buttons);
		Button reset = new Button(context);
		reset.setText("重置");
		reset.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The buttons only notify the listener. Clearing the selections is left to
				// clickReset.
				if (mListener != null) mListener.onClickReset();
			}
		});
		Button complete = new Button(context);
		complete.setText("完成");
		complete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) mListener.onClickComplete();
			}
		});
		buttons.addView(reset, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(complete, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public void setIndex(int index) {
		mIndex = index;
	}

	public void setOnClickFilterDoubleListItem(OnClickFilterDoubleItem l) {
		mListener = l;
	}

	public void setDoubleFilterData(ArrayList<DoubleFilterObj> data) {
		mAdapter = new FilterDoubleViewAdapter(getContext(), data, mIndex, mListener);
		mGroups.removeAllViews();
		for (int i = 0; i < mAdapter.getCount(); i++) {
			// Views are taken straight from the adapter, without a ListView, so every group is
			// built at once. Each call also registers that group's child adapter for reset.
			mGroups.addView(mAdapter.getView(i, null, mGroups));
		}
	}

	public void clickReset() {
		// Before any data is set, this does nothing.
		if (mAdapter != null) mAdapter.reset();
	}
}
