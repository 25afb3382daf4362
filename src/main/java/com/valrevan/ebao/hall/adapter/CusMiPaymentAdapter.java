/*
 * Shows medical insurance payment records as an expandable list in which each MedBx record is one
 * group with exactly one child. The collapsed group row shows the date, the all-pay, cash and
 * personal-pay amounts, and an arrow icon that follows the expanded state. The child row shows the
 * same record in more detail, with medical type, place and the cur_ amount fields. Both rows read
 * the record straight from mList by group position, and refreshListData replaces that list as a
 * whole.
 */
package com.valrevan.ebao.hall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.util.DateUtils;
import com.valrevan.ebao.util.NumberUtils;
import com.valrevan.ebao.util.StringUtils;
import com.valrevan.ebao123.std.medbx.dto.MedBxListDTO.MedBx;

import java.util.ArrayList;
import java.util.List;

public class CusMiPaymentAdapter extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * Starts empty so both counts are zero before refreshListData; after that it holds the
	 * caller's list itself, not a copy.
	 */
	private List<MedBx> mList = new ArrayList<MedBx>();
	private LayoutInflater inflater;

	public CusMiPaymentAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	class GroupViewHolder {
		public ImageView arrow;
		TextView tvPayDate;
		TextView tvPayTotal;
		TextView tvPayCash;
		TextView tvPersonAccount;
		public LinearLayout gerenmoneyLayout;
	}

	class ChildViewHolder {
		TextView tvCheckoutDate;
		TextView tvMedicalType;
		TextView tvPayAddr;
		TextView tvTotalPrice;
		TextView tvPersonalPrice;
		TextView tvCashPrice;
		LinearLayout layoutTypes;
	}

	/**
	 * The list must not be null, since getGroupCount calls size on it at the next layout pass.
	 */
	public void refreshListData(List<MedBx> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Each group has a single child, so the child is the group's own record and childPosition
		// is not used.
		return mList.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = inflater.inflate(
					R.layout.item_mi_payment_detail_worker, null);
			holder.tvCheckoutDate = (TextView) convertView
					.findViewById(R.id.tv_checkout_date);
			holder.tvMedicalType = (TextView) convertView
					.findViewById(R.id.tv_medical_type);
			holder.tvPayAddr = (TextView) convertView
					.findViewById(R.id.tv_pay_addr);
			holder.tvMedicalType = (TextView) convertView
					.findViewById(R.id.tv_medical_type);
			holder.tvTotalPrice = (TextView) convertView
					.findViewById(R.id.tv_total_price);
			holder.tvPersonalPrice = (TextView) convertView
					.findViewById(R.id.tv_personal_price);
			holder.tvCashPrice = (TextView) convertView
					.findViewById(R.id.tv_cash_price);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		// A null entry is tolerated: no text is set and the fields are left as they are.
		MedBx bean = mList.get(groupPosition);
		if (bean != null) {
			holder.tvCheckoutDate.setText(DateUtils.formatToEmptyString(bean
					.getDate()));
			holder.tvMedicalType.setText(StringUtils.replaceDefaultString(bean
					.getMed_type()));
			holder.tvPayAddr.setText(StringUtils.replaceDefaultString(bean
					.getEnt()));
			// The child uses getCur_all_pay and getCur_personal_pay, while the group row uses
			// getAll_pay and getPersonal_pay; getCash_pay feeds the cash field in both.
			holder.tvTotalPrice.setText(NumberUtils.doubleFormat2(bean
					.getCur_all_pay()));
			holder.tvPersonalPrice.setText(NumberUtils.doubleFormat2(bean
					.getCur_personal_pay()));
			holder.tvCashPrice.setText(NumberUtils.doubleFormat2(bean
					.getCash_pay()));
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Exactly one child per group, so every group can expand into its detail row.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup arg3) {
		GroupViewHolder holder = null;
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_mi_payment, null);
			holder.tvPayDate = (TextView) convertView
					.findViewById(R.id.tv_pay_date);
			holder.tvPayTotal = (TextView) convertView
					.findViewById(R.id.tv_pay_total);
			holder.tvPayCash = (TextView) convertView
					.findViewById(R.id.tv_pay_cash);
			holder.tvPersonAccount = (TextView) convertView
					.findViewById(R.id.tv_person_account);
			holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// Set on every bind, because a recycled group view may come from a group that was in the
		// other state.
		if (isExpanded) {
			holder.arrow.setImageResource(R.drawable.health_icon_arrow_unfold);
		} else {
			holder.arrow.setImageResource(R.drawable.health_icon_arrow_packup);
		}

		MedBx bean = mList.get(groupPosition);
		if (bean != null) {
			holder.tvPayDate.setText(DateUtils.formatToEmptyString(bean
					.getDate()));
			holder.tvPayTotal.setText(NumberUtils.doubleFormat2(bean
					.getAll_pay()));
			holder.tvPayCash.setText(NumberUtils.doubleFormat2(bean
					.getCash_pay()));
			holder.tvPersonAccount.setText(NumberUtils.doubleFormat2(bean
					.getPersonal_pay()));
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are only positions, which shift when refreshListData swaps the list, so they are not
		// declared stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows accept clicks, so a child click listener on the list receives the detail row.
		return true;
	}
}
