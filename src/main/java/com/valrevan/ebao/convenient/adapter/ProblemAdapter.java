/*
 * Feeds a list view with document rows: getView reuses or inflates a row, sets the title, rebuilds
 * the label strip and tags the row with the document's id. The list is read live on each call, so
 * it stays in step only if the caller calls notifyDataSetChanged after changing it.
 */
package com.valrevan.ebao.convenient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao123.std.docss.dto.DocSsListDTO;

import java.util.List;

/**
 * Common problems: the title and labels of each document, whose id is kept in the row's
 * comment_view_tag. The caller's list is kept by reference.
 */
public class ProblemAdapter extends BaseAdapter {
	private Context mContext;
	private List<DocSsListDTO.Doc> mList;

	public ProblemAdapter(Context context, List<DocSsListDTO.Doc> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_policy_law_adapter, parent, false);
		}
		DocSsListDTO.Doc doc = mList.get(position);
		((TextView) convertView.findViewById(R.id.item_policy_lay_title)).setText(doc.getTitle());
		ViewGroup labels = (ViewGroup) convertView.findViewById(R.id.item_policy_lay_labels);
		// A recycled row still holds the previous document's label view, so the strip is emptied
		// first; without this, labels would pile up as rows scroll.
		labels.removeAllViews();
		// All labels share one small TextView, joined by two spaces, so ["A", "B"] shows "A  B"; a
		// null or empty label list leaves the strip empty.
		if (doc.getLabels() != null && doc.getLabels().size() > 0) {
			TextView tv = new TextView(mContext);
			tv.setTextSize(11);
			tv.setTextColor(mContext.getResources().getColor(R.color.color_green_92cb2d));
			tv.setText(TextUtils.join("  ", doc.getLabels()));
			labels.addView(tv);
		}
		convertView.setTag(R.id.comment_view_tag, doc.getDocSsId());
		return convertView;
	}
}
