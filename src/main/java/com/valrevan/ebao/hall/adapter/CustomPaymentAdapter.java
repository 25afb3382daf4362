/*
 * Shows one row per PayStat, giving a period label and five status icons, one per insurance kind.
 * setData copies the list into mData. getView fills the period from coll_mon, formatted as a year
 * when si_type is "1" and as year-month otherwise, and turns each kind's coll_stat code into an
 * icon through getPayImage. The row also carries coll_mon and si_type as keyed tags for code that
 * handles the row view.
 */
package com.valrevan.ebao.hall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.util.DateUtils;
import com.valrevan.ebao123.std.pay.dto.SocInsStatDTO;
import com.valrevan.ebao123.std.pay.dto.SocInsStatDTO.PayStat;

import java.util.ArrayList;
import java.util.List;

public class CustomPaymentAdapter extends BaseAdapter {

	private ArrayList<PayStat> mData = new ArrayList<SocInsStatDTO.PayStat>();
	private LayoutInflater mInflater;

	/**
	 * Public codes that getPayImage maps to icons; any other value, including null, gives the
	 * nothing icon.
	 */
	public static final String HAVE_PAY = "1";
	public static final String WOULD_PAY = "2";
	public static final String NO_JOIN = "3";

	public CustomPaymentAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setData(List<PayStat> list) {
		mData.clear();
		mData.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public PayStat getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.item_activity_search_payment, null);
			// Views are found by position inside the first child of the row's root, not by id. The
			// layout must keep the year text first and the five icons in this order, or a cast
			// fails or an icon lands in the wrong field.
			mHolder.mYear = (TextView) ((ViewGroup) ((ViewGroup) convertView)
					.getChildAt(0)).getChildAt(0);

			mHolder.mOld = (ImageView) ((ViewGroup) ((ViewGroup) convertView)
					.getChildAt(0)).getChildAt(1);

			mHolder.mMedical = (ImageView) ((ViewGroup) ((ViewGroup) convertView)
					.getChildAt(0)).getChildAt(2);

			mHolder.mBorn = (ImageView) ((ViewGroup) ((ViewGroup) convertView)
					.getChildAt(0)).getChildAt(3);

			mHolder.mJobHurt = (ImageView) ((ViewGroup) ((ViewGroup) convertView)
					.getChildAt(0)).getChildAt(4);

			mHolder.mMisJob = (ImageView) ((ViewGroup) ((ViewGroup) convertView)
					.getChildAt(0)).getChildAt(5);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// si_type must not be null, since equals is called on it; for example "1" formats coll_mon
		// with "yyyy", while "2" uses "yyyy-MM".
		if (getItem(position).getSi_type().equals("1")) {
			mHolder.mYear.setText(DateUtils.formatDate(getItem(position)
					.getColl_mon(), "yyyy"));
		} else {
			mHolder.mYear.setText(DateUtils.formatDate(getItem(position)
					.getColl_mon(), "yyyy-MM"));
		}
		// Keyed tags sit beside the unkeyed ViewHolder tag, so getTag() still returns the holder
		// on reuse.
		convertView.setTag(R.id.pension_month, getItem(position).getColl_mon());
		convertView.setTag(R.id.comment_view_tag, getItem(position).getSi_type());
		// Each status getter feeds a fixed holder field: yl to mOld, yil to mMedical, sye to
		// mMisJob, gs to mJobHurt and sy to mBorn.
		mHolder.mOld.setImageResource(getPayImage((mData.get(position)
				.getYl_coll_stat())));
		mHolder.mMedical.setImageResource(getPayImage((mData.get(position)
				.getYil_coll_stat())));
		mHolder.mMisJob.setImageResource(getPayImage((mData.get(position)
				.getSye_coll_stat())));
		mHolder.mJobHurt.setImageResource(getPayImage((mData.get(position)
				.getGs_coll_stat())));
		mHolder.mBorn.setImageResource(getPayImage((mData.get(position)
				.getSy_coll_stat())));
		return convertView;
	}

	int getPayImage(String index) {

		// The default covers null and unknown codes, so NO_JOIN gives the same icon as falling
		// through; for example "2" gives social_icon_unpaid and "7" gives social_icon_nothing.
		int image = R.drawable.social_icon_nothing;

		if (HAVE_PAY.equals(index)) {
			image = R.drawable.social_icon_pay;

		} else if (WOULD_PAY.equals(index)) {
			image = R.drawable.social_icon_unpaid;

		} else if (NO_JOIN.equals(index)) {
			image = R.drawable.social_icon_nothing;
		}

		return image;
	}

	class ViewHolder {
		TextView mYear;
		ImageView mOld;
		ImageView mMedical;
		ImageView mBorn;
		ImageView mJobHurt;
		ImageView mMisJob;

	}
}
