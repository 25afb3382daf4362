/*
 * Shows claim payment lines as an expandable list. Each top-level ClmPayDTO is a group showing a
 * name and an amount, and the entries of its getDtl_list are that group's children. Group rows and
 * child rows each cache their views in their own holder class, stored as the view tag. The group's
 * arrow appears only when the group has at least one child and a positive amount, and its image
 * follows the expanded state.
 */
package com.valrevan.ebao.convenient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.util.NumberUtils;
import com.valrevan.ebao123.std.clmana.dto.ClmPayDTO;

import java.util.ArrayList;
import java.util.List;

public class PayformAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater mInflater;

	/**
	 * The constructor replaces this initial list with its argument.
	 */
	private List<ClmPayDTO> mList = new ArrayList<ClmPayDTO>();

	public PayformAdapter(Context context, List<ClmPayDTO> arrayList) {
		this.context = context;
		// Keeps the caller's list reference rather than a copy, so every count and lookup reads
		// whatever that list holds at the time.
		this.mList = arrayList;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {

		return mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mList.get(groupPosition).getDtl_list().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);

	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mList.get(groupPosition).getDtl_list().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, since they are plain child positions; hasStableIds
		// returns false, so they are not treated as stable.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {

		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ClmPayDTO clmPayDTO = mList.get(groupPosition);
		GroupViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_statement_form, null);
			holder = new GroupViewHolder();
			holder.statements_disp_name = (TextView) convertView
					.findViewById(R.id.statements_disp_name);
			holder.statements_disp_money = (TextView) convertView
					.findViewById(R.id.statements_disp_money);
			holder.statements_arrow = (ImageView) convertView
					.findViewById(R.id.statements_arrow);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// Arrow choice, for example: a group with 2 children and money 12.5 gets the unfold arrow
		// while expanded and the packup arrow while collapsed. The same group with money 0, or a
		// group with no children, gets image 0.
		if (mList.get(groupPosition).getDtl_list() != null
				&& getChildrenCount(groupPosition) >= 1) {
			// The money value is parsed with Float.valueOf before it is compared against zero.
			if (Float.valueOf(mList.get(groupPosition).getMoney()) > 0) {
				if (isExpanded) {
					holder.statements_arrow
							.setImageResource(R.drawable.health_icon_arrow_unfold);
				} else {
					holder.statements_arrow
							.setImageResource(R.drawable.health_icon_arrow_packup);
				}
			} else {
				// Resource id 0 clears the image, so a recycled row does not keep the arrow from
				// the previous group it showed.
				holder.statements_arrow.setImageResource(0);
			}
		} else {
			holder.statements_arrow.setImageResource(0);
		}

		holder.statements_disp_name.setText(clmPayDTO.getDisp_name());
		holder.statements_disp_money.setText(NumberUtils.doubleFormat2(clmPayDTO.getMoney()));

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// Child entries are ClmPayDTO objects as well, but a child row shows only their name and
		// formatted amount.
		ClmPayDTO clmPayDTO = mList.get(groupPosition).getDtl_list()
				.get(childPosition);
		ChildViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_statements_detail, null);
			holder = new ChildViewHolder();
			holder.payform_detail_name = (TextView) convertView
					.findViewById(R.id.payform_detail_name);
			holder.payform_detail_money = (TextView) convertView
					.findViewById(R.id.payform_detail_money);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		holder.payform_detail_name.setText(clmPayDTO.getDisp_name());
		holder.payform_detail_money.setText(NumberUtils.doubleFormat2(clmPayDTO.getMoney()));

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children count as selectable only in a group whose detail list is non-null and has at
		// least one entry.
		return (mList.get(groupPosition).getDtl_list() != null && getChildrenCount(groupPosition) >= 1);
	}

	class GroupViewHolder {
		TextView statements_disp_name;
		TextView statements_disp_money;
		ImageView statements_arrow;
	}

	class ChildViewHolder {
		TextView payform_detail_name;
		TextView payform_detail_money;
	}

}
