/*
 * A white list whose rows are TextViews built by an inner adapter over mData; the row at mSelected
 * takes the selected filter colour. A tap moves the selection, redraws the list and reports the
 * panel index, position and entry to the listener. setFirstSelection moves the mark back to row 0
 * without reporting.
 */
package com.valrevan.ebao.view.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.view.filter.inter.OnClickFilterSingleListItem;
import com.valrevan.ebao.view.filter.obj.SingleFilterObj;

import java.util.ArrayList;

/**
 * One-level filter panel: a list of entries of which one is selected.
 */
public class FilterSingleListView extends ListView implements AdapterView.OnItemClickListener {
	private ArrayList<SingleFilterObj> mData = new ArrayList<SingleFilterObj>();
	private int mIndex;
	/**
	 * Starts at 0, so the first entry shows as selected before any tap.
	 */
	private int mSelected = 0;
	private OnClickFilterSingleListItem mListener;
	private final BaseAdapter mAdapter = new BaseAdapter() {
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
			TextView tv = convertView == null ? new TextView(getContext()) : (TextView) convertView;
			// These paddings are raw pixels and are not scaled by density.
			tv.setPadding(30, 24, 30, 24);
			tv.setText(mData.get(position).getName());
			tv.setTextColor(getResources().getColor(position == mSelected
					? R.color.select_filter_color : R.color.default_filter_color));
			return tv;
		}
	};

	public FilterSingleListView(Context context) {
		super(context);
		setBackgroundColor(0xffffffff);
		setAdapter(mAdapter);
		setOnItemClickListener(this);
	}

	public void setIndex(int index) {
		mIndex = index;
	}

	public void setOnClickFilterSingleListItem(OnClickFilterSingleListItem l) {
		mListener = l;
	}

	/** Keeps the list given, so entries added to it later show on the next change. */
	public void setFilterData(ArrayList<SingleFilterObj> data) {
		mData = data;
		mAdapter.notifyDataSetChanged();
	}

	public void setFirstSelection() {
		mSelected = 0;
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The listener is told after the redraw. mIndex tells it which panel sent the tap.
		mSelected = position;
		mAdapter.notifyDataSetChanged();
		if (mListener != null) {
			mListener.onClickFilterSingeItem(mIndex, position, mData.get(position));
		}
	}
}
