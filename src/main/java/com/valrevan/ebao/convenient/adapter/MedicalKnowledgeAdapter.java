/*
 * Lists ClmDocDTO.Doc items, one row each. A row layout is inflated only when there is no recycled
 * view to reuse. The fixed icon is set once at inflation, and the title is set on every bind.
 */
package com.valrevan.ebao.convenient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao123.std.clmana.dto.ClmDocDTO;

import java.util.List;

/**
 * Knowledge documents related to a claim, one row each. The caller's list is kept by reference.
 */
public class MedicalKnowledgeAdapter extends BaseAdapter {
	/**
	 * Protected so that ClmDocAdapter can read the context and the items when handling taps.
	 */
	protected Context mContext;
	protected List<ClmDocDTO.Doc> mList;

	public MedicalKnowledgeAdapter(Context context, List<ClmDocDTO.Doc> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, which change whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The icon is the same for every row, so it is set only at inflation. Passing parent
			// with false takes the parent's layout params without attaching the view, which the
			// list does itself.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.facpeople_common_item, parent, false);
			((android.widget.ImageView) convertView.findViewById(R.id.img_moduleIcon)).setImageResource(R.drawable.convenient_icon_regulation);
		}
		((TextView) convertView.findViewById(R.id.tv_moduleName)).setText(mList.get(position).getTitle());
		return convertView;
	}
}
