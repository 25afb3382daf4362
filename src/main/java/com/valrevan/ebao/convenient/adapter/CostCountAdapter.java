/*
 * Feeds an expandable list of yearly cost statistics. Each group is a cost item with a fee, a
 * percentage share, a colour chip and an arrow, and each child is one payment line from that
 * item's medical list. The owner passes the list at construction, may replace it with setData, and
 * must call setType before groups are drawn, since the arrow style depends on it. Only the medical
 * insurance payment group with at least one child has selectable children.
 */
package com.valrevan.ebao.convenient.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.util.NumberUtils;
import com.valrevan.ebao123.std.statistics.dto.YearStatDTO;

import java.util.ArrayList;
import java.util.List;

public class CostCountAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<YearStatDTO.StatItem> mList = new ArrayList<YearStatDTO.StatItem>();

	/**
	 * Group colour chips are picked from these five drawables by group position, in turn.
	 */
	private Integer[] colorChips = new Integer[] { R.drawable.convinent_pic_orange, R.drawable.convinent_pic_blue, R.drawable.convinent_pic_red, R.drawable.convinent_pic_green,
			R.drawable.convinent_pic_yellow };

	/**
	 * Arrow mode for group rows: "1" shows expand and collapse arrows, and any other value shows a
	 * fixed arrow. It must be set before a group with a positive fee is bound.
	 */
	private String type;

	public CostCountAdapter(Context context, List<YearStatDTO.StatItem> statItemList) {
		this.mContext = context;
		// The caller's list is held as given; setData swaps in a new list and refreshes the view.
		this.mList = statItemList;
		mInflater = LayoutInflater.from(mContext);
	}

	public void setType(String type){
		this.type = type;
	}
	
	public void setData(List<YearStatDTO.StatItem> statItemList) {
		this.mList = statItemList;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group's medical list must be non-null, since counts and children are read from it
		// directly.
		return mList.get(groupPosition).getMedicalList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mList.get(groupPosition).getMedicalList().get(childPosition);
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
		// Ids are positions within the current list, so they are not stable.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		YearStatDTO.StatItem statItem = mList.get(groupPosition);
		GroupViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_cost_count, null);
			holder = new GroupViewHolder();
			holder.cost_item_name = (TextView) convertView.findViewById(R.id.cost_item_name);
			holder.cost_item_fee = (TextView) convertView.findViewById(R.id.cost_item_fee);
			holder.cost_item_percent = (TextView) convertView.findViewById(R.id.cost_item_percent);
			holder.cost_arrow = (ImageView) convertView.findViewById(R.id.cost_arrow);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		// Chips repeat every five groups: group 6 gives 6 % 5 = 1, the blue chip.
		Drawable top = mContext.getResources().getDrawable(colorChips[groupPosition % colorChips.length]);
		holder.cost_item_name.setCompoundDrawablesWithIntrinsicBounds(top, null, null, null);
		holder.cost_item_name.setText(statItem.getItem_name());
		// Fee and percent are formatted together; a parse failure is swallowed and leaves both
		// texts as they were, which on a recycled row are the previous group's.
		try {
			holder.cost_item_fee.setText(NumberUtils.doubleFormat2(statItem.getFee()));
			// The percent arrives as a fraction string, e.g. "0.256" becomes 25.6 before
			// NumberUtils.double2 formats it and a percent sign is appended.
			holder.cost_item_percent.setText(NumberUtils.double2(Float.parseFloat(statItem.getPercent()) * 100) + "%");
		} catch (Exception e) {
		}
		// Only items with a positive fee get an arrow; zero or negative fees hide it with
		// INVISIBLE, which keeps its space in the row.
		if(Float.valueOf(statItem.getFee())>0){
			if(type.equals("1")){
				 holder.cost_arrow.setVisibility(View.VISIBLE);
				 // In mode "1" the icon follows the group's expanded state.
				 if (isExpanded) {
					 holder.cost_arrow.setImageResource(R.drawable.health_icon_arrow_unfold);
				 } else {
					 holder.cost_arrow.setImageResource(R.drawable.health_icon_arrow_packup);
				 }
			}else{
				holder.cost_arrow.setVisibility(View.VISIBLE);
				holder.cost_arrow.setImageResource(R.drawable.convenient_icon_arrow);
			}
		}else{
			holder.cost_arrow.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		YearStatDTO.StatItem.Medicalpay medicalpay = mList.get(groupPosition).getMedicalList().get(childPosition);
		ChildViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_statements_detail, null);
			holder = new ChildViewHolder();
			holder.payform_detail_name = (TextView) convertView.findViewById(R.id.payform_detail_name);
			holder.payform_detail_money = (TextView) convertView.findViewById(R.id.payform_detail_money);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		holder.payform_detail_name.setText(medicalpay.getItem_name());
		holder.payform_detail_money.setText(NumberUtils.doubleFormat2(medicalpay.getFee()));

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are selectable only under the group whose item name equals the literal here,
		// and only when its medical list is non-null with at least one entry.
		return (mList.get(groupPosition).getItem_name().equals("医保支付") && mList.get(groupPosition).getMedicalList() != null && getChildrenCount(groupPosition) >= 1);

	}

	class GroupViewHolder {
		private TextView cost_item_name;
		private TextView cost_item_fee;
		private TextView cost_item_percent;
		private ImageView cost_arrow;
	}

	class ChildViewHolder {
		TextView payform_detail_name;
		TextView payform_detail_money;
	}
}
