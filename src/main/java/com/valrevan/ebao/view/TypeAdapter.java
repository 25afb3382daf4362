/*
 * Shows condition types as one-TextView rows, and the row at selectedPos takes the selected
 * background and text colour. A tap marks its row selected and redraws the list. It then passes
 * the view and position to the optional OnItemClickListener.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valrevan.ebao.model.ConditionType;
import com.valrevan.ebao.sengong.R;

import java.util.List;

/**
 * Single-choice list for SecondRelateView: the selected row gets background sId (and text colour
 * selTextColor when given), the others nId (and unSelTextColor).
 */
public class TypeAdapter extends ArrayAdapter<ConditionType> {
	private final Context mContext;
	private final int sId;
	private final int nId;
	private int selTextColor;
	private int unSelTextColor;
	private int layout = R.layout.first_choose_item;
	/**
	 * -1 means no row is selected, so every row draws with nId until a position is set.
	 */
	private int selectedPos = -1;
	private OnItemClickListener mOnItemClickListener;

	/**
	 * Uses the given layout and leaves both text colours at 0. The other constructor keeps
	 * first_choose_item and sets the colours.
	 */
	public TypeAdapter(Context context, List<ConditionType> listData, int sId, int nId, int layout) {
		super(context, layout, listData);
		mContext = context;
		this.sId = sId;
		this.nId = nId;
		this.layout = layout;
	}

	public TypeAdapter(Context context, List<ConditionType> listData, int sId, int nId, int selTextColor, int unSelTextColor) {
		super(context, R.layout.first_choose_item, listData);
		mContext = context;
		this.sId = sId;
		this.nId = nId;
		this.selTextColor = selTextColor;
		this.unSelTextColor = unSelTextColor;
	}

	public void setSelectedPosition(int pos) {
		selectedPos = pos;
		notifyDataSetChanged();
	}

	/**
	 * Rows already drawn keep their old look until the list is next redrawn.
	 */
	public void setSelectedPositionNoNotify(int pos) {
		selectedPos = pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The root of the inflated layout must be a TextView, or this cast fails.
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(mContext).inflate(layout, parent, false));
		ConditionType ct = getItem(position);
		view.setText(ct == null ? "" : ct.getName());
		boolean selected = position == selectedPos;
		view.setBackgroundResource(selected ? sId : nId);
		// A colour of 0 means none was given, so the text colour is left unchanged.
		int color = selected ? selTextColor : unSelTextColor;
		if (color != 0) view.setTextColor(mContext.getResources().getColor(color));
		// The listener is replaced on every bind, so the captured position always matches the row
		// this view now shows.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectedPosition(position);
				if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, position);
			}
		});
		return view;
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
}
