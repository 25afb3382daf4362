/*
 * Exposes each CostFormBean as a group with no children in an expandable list. Group views are
 * plain TextViews that are reused or newly created, and none of the bean's data is written into
 * them.
 */
package com.valrevan.ebao.convenient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valrevan.ebao.convenient.bean.CostFormBean;

import java.util.List;

/**
 * Cost groups of a settlement statement; a group has no lines of its own.
 */
public class CostformAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	/**
	 * The caller's list is kept by reference, and its size is read afresh on each getGroupCount.
	 */
	private List<CostFormBean> mList;

	public CostformAdapter(Context context, List<CostFormBean> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getGroupCount() {
		return mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// With zero children the list never asks for child views, so the child methods below are
		// not used to draw anything.
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Positions serve as ids; because hasStableIds returns false, the list does not rely on
		// them across data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A recycled view is returned unchanged, otherwise a new empty TextView is created; no
		// text from the bean is set here.
		return convertView != null ? convertView : new TextView(mContext);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
