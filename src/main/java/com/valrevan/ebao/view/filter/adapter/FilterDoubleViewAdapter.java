/*
 * Turns each DoubleFilterObj into a vertical block: the group name as a title, above a four-column
 * grid. Each grid is backed by a new FilterDoubleViewChildAdapter that carries the panel index,
 * the group position and the listener. Every child adapter made is kept, so reset can select entry
 * 0 in each grid.
 */
package com.valrevan.ebao.view.filter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.view.filter.inter.OnClickFilterDoubleItem;
import com.valrevan.ebao.view.filter.obj.DoubleFilterObj;

import java.util.ArrayList;

/**
 * Groups of a two-level filter: each row is the group name over a grid of its entries.
 */
public class FilterDoubleViewAdapter extends BaseAdapter {
	/** The grid last built; the child cells size themselves from its width. */
	public static GridView mGridView;

	private Context mContext;
	private ArrayList<DoubleFilterObj> mData;
	private OnClickFilterDoubleItem mListener;
	private int mIndex;
	/**
	 * One entry is added per getView call, so calling getView twice for the same position
	 * registers two adapters.
	 */
	private ArrayList<FilterDoubleViewChildAdapter> mChildAdapters = new ArrayList<FilterDoubleViewChildAdapter>();

	public FilterDoubleViewAdapter(Context context, ArrayList<DoubleFilterObj> data, int index, OnClickFilterDoubleItem l) {
		mContext = context;
		mData = data;
		mIndex = index;
		mListener = l;
	}

	/** Selects the first entry of every group built so far. */
	public void reset() {
		for (FilterDoubleViewChildAdapter child : mChildAdapters) {
			child.setSelectPosition(0);
		}
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, and a fresh block is built on each call.
		LinearLayout group = new LinearLayout(mContext);
		group.setOrientation(LinearLayout.VERTICAL);
		group.setPadding(20, 10, 20, 10);
		TextView title = new TextView(mContext);
		title.setText(mData.get(position).getName());
		title.setTextColor(mContext.getResources().getColor(R.color.module_title_black));
		group.addView(title);
		GridView grid = new GridView(mContext) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// An AT_MOST height this large lets the grid measure at the full height of all its
				// rows, so inside the outer scroll view it shows every entry instead of scrolling
				// itself. MAX_VALUE >> 2 fits in the 30 bits a MeasureSpec size holds.
				super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
			}
		};
		grid.setNumColumns(4);
		FilterDoubleViewChildAdapter child = new FilterDoubleViewChildAdapter(mContext, mData.get(position).getList());
		child.setIndex(mIndex);
		// The parent position lets a tap report which group it came from.
		child.setParentPosition(position);
		child.setOnClickFilterDoubleListItem(mListener);
		mChildAdapters.add(child);
		grid.setAdapter(child);
		// Each group overwrites this, so afterwards it holds the last grid built.
		mGridView = grid;
		group.addView(grid);
		return group;
	}
}
