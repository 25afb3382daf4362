/*
 * Shows social insurance contribution details as an expandable list, one group per CollDetail. The
 * group row shows the insurance type and amounts. Through setViewData, each amount appears either
 * as a formatted number or as a status icon chosen from the record's coll_stat, and which amounts
 * appear depends on whether the current user is a worker. A group has one child, giving the
 * collecting organisation name and county, only when its coll_info stat is "1"; otherwise the
 * arrow is hidden and there is nothing to expand. setData copies the records into mData.
 */
package com.valrevan.ebao.hall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.UserHelper;
import com.valrevan.ebao.util.NumberUtils;
import com.valrevan.ebao.util.StringUtils;
import com.valrevan.ebao123.std.pay.dto.SocInsDetDTO;
import com.valrevan.ebao123.std.pay.dto.SocInsDetDTO.CollDetail;

import java.util.ArrayList;
import java.util.List;

public class CusSiPaymentDetailAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	/**
	 * Owned by the adapter: setData copies into it, so later changes to the caller's list do not
	 * show until setData runs again.
	 */
	private ArrayList<CollDetail> mData = new ArrayList<SocInsDetDTO.CollDetail>();


	/**
	 * Status codes compared with coll_stat in setViewData to pick an icon when an amount is empty.
	 */
	private String STATU_FLAG_PAY = "1";
	private String STATU_FLAG_NOPAY = "2";
	private String STATU_FLAG_NOTIINSURED = "3";

	private LayoutInflater mInflater;

	public CusSiPaymentDetailAdapter(Context ctx) {
		this.mContext = ctx;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * The given list must not be null, since addAll reads it; an empty list clears the display.
	 */
	public void setData(List<CollDetail> list) {
		mData.clear();
		mData.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Chooses per cell between text and icon. For example, data "123.4" shows the doubleFormat2
	 * text with no drawable, and empty data with statu "2" shows the unpaid icon and no text.
	 * Empty data with a statu outside the three codes leaves the text empty and sets no drawable.
	 */
	private void setViewData(TextView view, String data, String statu) {

		// Cleared first so a recycled view never keeps an earlier group's amount next to an icon.
		view.setText("");
		if (!TextUtils.isEmpty(data)) {
			// "-1.0" is shown as the paid icon instead of an amount
			if (data.equals("-1.0")) {
				view.setCompoundDrawablesWithIntrinsicBounds(null, null,
						mContext.getResources().getDrawable(
								R.drawable.social_icon_pay), null);
			} else {
				view.setText(NumberUtils.doubleFormat2(data));
				view.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
						null);
			}
		} else {
			if (STATU_FLAG_PAY.equals(statu)) {
				view.setCompoundDrawablesWithIntrinsicBounds(null, null,
						mContext.getResources().getDrawable(
								R.drawable.social_icon_pay), null);
			} else if (STATU_FLAG_NOPAY.equals(statu)) {
				view.setCompoundDrawablesWithIntrinsicBounds(null, null,
						mContext.getResources().getDrawable(
								R.drawable.social_icon_unpaid), null);
			} else if (STATU_FLAG_NOTIINSURED.equals(statu)) {
				view.setCompoundDrawablesWithIntrinsicBounds(null, null,
						mContext.getResources().getDrawable(
								R.drawable.social_icon_nothing), null);
			}
		}
	}



	@Override
	public int getGroupCount() {
		return mData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Reads coll_info and its stat without null checks, so every CollDetail must carry both;
		// stat "1" gives the single child, any other value gives none.
		return mData.get(groupPosition).getColl_info().getStat().equals("1")?1:0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the position itself, boxed as an Integer, not the CollDetail.
		return groupPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The child is the group's coll_info whatever childPosition is, since a group has at most
		// one child.
		return mData.get(groupPosition).getColl_info();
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
		return false;
	}

	/**
	 * Used for both group and child rows, each filling only its own fields; the expandable list
	 * passes recycled group views only to getGroupView and child views only to getChildView.
	 */
	class ViewHodler {
		TextView mSiType;
		TextView mBaseLine;
		TextView mUnitPay;
		TextView mPersonPay;

		TextView tvSiOrgName;
		TextView tvCounty;

		LinearLayout mDownDetail;
		ImageView mDownTag;
		ImageView imgArrow;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHodler mHodler = null;
		if (convertView == null) {
			mHodler = new ViewHodler();
			convertView = mInflater.inflate(R.layout.item_sipayment_detail_parent,
					null);
			mHodler.mSiType = (TextView) convertView.findViewById(R.id.si_type);
			mHodler.mBaseLine = (TextView) convertView.findViewById(R.id.si_base_line);
			mHodler.mUnitPay = (TextView) convertView.findViewById(R.id.si_unity);
			mHodler.mPersonPay = (TextView) convertView
					.findViewById(R.id.si_person);
			mHodler.imgArrow = (ImageView) convertView
					.findViewById(R.id.img_arrow);
			convertView.setTag(mHodler);
		} else {
			mHodler = (ViewHodler) convertView.getTag();
		}

		CollDetail detail = mData.get(groupPosition);

		String statu = detail.getColl_stat();

		mHodler.mSiType.setText(StringUtils.replaceDefaultString(detail.getSi_cat()));
		setViewData(mHodler.mPersonPay, detail.getSelf_coll(), statu);
		// Workers see the contribution base and the unit's amount; others see coll_lvl as plain
		// text in the base field and grv_coll in the unit field. The personal amount is shown in
		// both cases.
		if(UserHelper.getInstance().isWorker()){
			setViewData(mHodler.mBaseLine, detail.getColl_base(), statu);
			setViewData(mHodler.mUnitPay, detail.getOrg_coll(), statu);
		} else {
			mHodler.mBaseLine.setText(StringUtils.replaceDefaultString(detail.getColl_lvl()));
			setViewData(mHodler.mUnitPay, detail.getGrv_coll(), statu);
		}
		// Matches the test in getChildrenCount, so the arrow appears only on groups that have a
		// child to expand.
		if("1".equals(detail.getColl_info().getStat())) {
			if (isExpanded) {
				mHodler.imgArrow.setImageResource(R.drawable.health_icon_arrow_unfold);
			} else {
				mHodler.imgArrow.setImageResource(R.drawable.health_icon_arrow_packup);
			}
			mHodler.imgArrow.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the arrow's space in the row layout.
			mHodler.imgArrow.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHodler mHodler = null;
		if (convertView == null) {
			mHodler = new ViewHodler();
			convertView = mInflater.inflate(
					R.layout.item_sipayment_detail_child, null);
			mHodler.tvSiOrgName = (TextView) convertView.findViewById(R.id.tv_si_org_name);
			mHodler.tvCounty = (TextView) convertView.findViewById(R.id.tv_county);
			convertView.setTag(mHodler);
		} else {
			mHodler = (ViewHodler) convertView.getTag();
		}
		mHodler.tvSiOrgName.setText(mData.get(groupPosition).getColl_info().getSi_org_name());
		mHodler.tvCounty.setText(mData.get(groupPosition).getColl_info().getCounty());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows do not accept clicks; they only show organisation and county.
		return false;
	}

}
