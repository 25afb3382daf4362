/*
 * Feeds a list view with catalogue entries, one row per entry, built from the item_micat layout.
 * Callers either append with setData or replace with setDefaultData, and both then notify the list
 * so it rebuilds its rows. getView reuses recycled rows through a ViewHolder kept as the view tag
 * and fills in name, code and manufacturer. It then branches on flag: with INTENT_DRUGS it shows
 * the spec text and tags the row with the entry's document id; otherwise it hides the spec text
 * and icon and shows the level value instead.
 */
package com.valrevan.ebao.convenient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevan.ebao.convenient.activity.MicatListActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao123.std.micat.dto.MiCatListDTO;

import java.util.ArrayList;
import java.util.List;

public class MicatListAdapter extends BaseAdapter {

	private Context context;
	private List<MiCatListDTO.MiCat> mList = new ArrayList<>();
	/**
	 * Set only by the two-argument constructor. The one-argument constructor leaves it at 0, and
	 * getView compares it with MicatListActivity.INTENT_DRUGS to pick a row style.
	 */
	private int flag;

	public MicatListAdapter(Context context) {
		this.context = context;
	}

	public MicatListAdapter(Context context, int flag) {
		super();
		this.context = context;
		this.flag = flag;
	}

	/**
	 * Appends to the entries already held, so two calls with 10 items each leave 20 rows. A null
	 * list adds nothing, but the list is still notified.
	 */
	public void setData(List<MiCatListDTO.MiCat> list) {
		if (list != null) {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * Clears the held entries first, so passing null empties the adapter.
	 */
	public void setDefaultData(List<MiCatListDTO.MiCat> list) {
		mList.clear();
		if (list != null) {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public MiCatListDTO.MiCat getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes whenever entries before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_micat, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvmiItemLvlValue = (TextView) convertView.findViewById(R.id.tv_miItemLvlValue);
			holder.middleLayout = (RelativeLayout) convertView.findViewById(R.id.layout_middle);
			holder.tvMiItemCode = (TextView) convertView.findViewById(R.id.tv_miItemCode);
			holder.tvSpecDesc = (TextView) convertView.findViewById(R.id.tv_specDesc);
			holder.tvManufName = (TextView) convertView.findViewById(R.id.tv_manufName);
			holder.img_specDesc = (ImageView) convertView.findViewById(R.id.img_specDesc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MiCatListDTO.MiCat dto = mList.get(position);
		holder.tvName.setText(dto.getMiItemName());
		holder.tvMiItemCode.setText(dto.getMiItemCode());
		// Hides the manufacturer view when the name is null or empty. VISIBLE is set again in the
		// else branch because a recycled row may have been hidden for an earlier entry.
		if(TextUtils.isEmpty(dto.getManufName())){
			holder.tvManufName.setVisibility(View.GONE);
		}else {
			holder.tvManufName.setText(dto.getManufName());
			holder.tvManufName.setVisibility(View.VISIBLE);
		}
		if (flag == MicatListActivity.INTENT_DRUGS) {
			holder.tvSpecDesc.setText(dto.getSpecDesc());
			// Stores the document id on the row under the comment_view_tag key, so a click handler
			// can read it from the row view without the adapter.
			convertView.setTag(R.id.comment_view_tag, dto.getDocId());
		}else{
			holder.tvSpecDesc.setVisibility(View.GONE);
			holder.img_specDesc.setVisibility(View.GONE);
			holder.tvmiItemLvlValue.setVisibility(View.VISIBLE);
			holder.tvmiItemLvlValue.setText(dto.getMiItemLvlValue());
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated, not on
	 * every bind.
	 */
	class ViewHolder {
		TextView tvName;
		TextView tvmiItemLvlValue;
		RelativeLayout middleLayout;
		TextView tvMiItemCode;
		TextView tvSpecDesc;
		TextView tvManufName;
		ImageView img_specDesc;

	}

}
