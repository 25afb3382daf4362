/*
 * Shows medical-account history records in an expandable list as flat rows. Each record is one
 * group, and getChildrenCount returns 0, so no group has children. refreshListData swaps in a new
 * list and redraws, and getGroupView fills a reused or newly inflated row from the record at that
 * position.
 */
package com.valrevan.ebao.hall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.util.DateUtils;
import com.valrevan.ebao.util.NumberUtils;
import com.valrevan.ebao.util.StringUtils;
import com.valrevan.ebao123.std.medacc.dto.AccHisRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Medical-account records, one group row each (date, type, amount, balance) with no children.
 */
public class MedicaAccountAdapter extends BaseExpandableListAdapter {
	private final LayoutInflater inflater;
	private List<AccHisRecord> mList = new ArrayList<AccHisRecord>();

	public MedicaAccountAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/** A null list shows nothing. */
	public void refreshListData(List<AccHisRecord> list) {
		// A null list is replaced by an empty one, so getGroupCount and getGroupView never
		// dereference null.
		mList = list != null ? list : new ArrayList<AccHisRecord>();
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// There are no children, so the child lookups return placeholders.
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, and a position can point to a different record after refreshListData,
		// so ids are not stable.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled row is offered; a recycled row is rewritten
			// field by field below.
			convertView = inflater.inflate(R.layout.item_medica_account, parent, false);
		}
		// DateUtils.formatToString shows "--" for an empty date, yyyy-MM-dd for a readable one and
		// the raw text otherwise.
		AccHisRecord record = mList.get(groupPosition);
		((TextView) convertView.findViewById(R.id.tv_date)).setText(DateUtils.formatToString(record.getDate()));
		((TextView) convertView.findViewById(R.id.tv_type)).setText(StringUtils.replaceDefaultString(record.getType()));
		((TextView) convertView.findViewById(R.id.tv_money)).setText(NumberUtils.double2(record.getMoney()));
		((TextView) convertView.findViewById(R.id.tv_balance)).setText(NumberUtils.double2(record.getBalance()));
		return convertView;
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
