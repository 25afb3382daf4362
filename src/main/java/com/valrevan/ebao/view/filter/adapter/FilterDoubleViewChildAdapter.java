/*
 * Feeds a grid of filter options. The constructor copies the options, orders them with
 * SortByStringLength and pads the list with blank entries, and getView turns each entry into a
 * MyText cell. Names longer than MIN_TXT_LENGTH are sized to the full inner width of
 * FilterDoubleViewAdapter.mGridView and shorter ones to a quarter of it. Blank entries are drawn
 * invisible, so they only take up cells. A tap stores the tapped position as the selection,
 * redraws, and reports index, parentPos, position and the entry to the registered
 * OnClickFilterDoubleItem.
 */
package com.valrevan.ebao.view.filter.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.view.filter.SortByStringLength;
import com.valrevan.ebao.view.filter.inter.OnClickFilterDoubleItem;
import com.valrevan.ebao.view.filter.obj.SingleFilterObj;

import java.util.ArrayList;
import java.util.Collections;

public class FilterDoubleViewChildAdapter extends BaseAdapter {

	/**
	 * Length cutoff shared by the layout params, onMeasure and addSortObj: a name with more than
	 * five characters counts as long.
	 */
	private static final int MIN_TXT_LENGTH = 5;

	private Context mContext;
	private int defalutColor;
	private int selectColor;
	private int transColor;
	private ArrayList<SingleFilterObj> mData = new ArrayList<SingleFilterObj>();
	/**
	 * Highlighted cell position, which starts at 0 so the first entry shows as selected until
	 * setSelectPosition changes it. Positions count the blank padding entries too.
	 */
	private int curSelPos = 0;
	private int textHeight = 0;
	private OnClickFilterDoubleItem mListener;
	/**
	 * index and parentPos are not used for layout; they are passed back unchanged to the listener
	 * on each click.
	 */
	private int index;
	private int parentPos;

	public FilterDoubleViewChildAdapter(Context context, ArrayList<SingleFilterObj> data) {
		mContext = context;
		defalutColor = mContext.getResources().getColor(R.color.default_filter_color);
		selectColor = mContext.getResources().getColor(R.color.select_filter_color);
		transColor = mContext.getResources().getColor(R.color.transparentcolor);
		textHeight = (int) mContext.getResources().getDimension(R.dimen.filter_text_height);
		mData.clear();
		mData.addAll(data);
		// Sorting must come before addSortObj, because the padding starts at the first long name
		// found by scanning from index 0.
		Collections.sort(mData, new SortByStringLength());
		addSortObj();
	}

	/**
	 * Replaces the list as given, without the sort and padding the constructor applies, and does
	 * not call notifyDataSetChanged.
	 */
	public void setData(ArrayList<SingleFilterObj> data) {
		mData.clear();
		mData.addAll(data);
	}

	/**
	 * Moves the highlight and redraws the visible cells through notifyDataSetChanged.
	 */
	public void setSelectPosition(int pos) {
		curSelPos = pos;
		notifyDataSetChanged();
	}

	public void setOnClickFilterDoubleListItem(OnClickFilterDoubleItem l) {
		mListener = l;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setParentPosition(int pos) {
		parentPos = pos;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new MyText is built on every call; convertView is ignored.
		MyText mText = new MyText(mContext);
		mText.setText(mData.get(position).getName());
		AbsListView.LayoutParams params = null;
		// Long names wrap their width and short names fill the parent. MyText.onMeasure then
		// replaces either width.
		if(mData.get(position).getName().length() > MIN_TXT_LENGTH){
			params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
					textHeight);
		}else{
			params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					textHeight);
		}

		mText.setLayoutParams(params);
		mText.setGravity(Gravity.CENTER);
		// position is final and captured here, so each cell reports its own index.
		mText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectPosition(position);
				if (mListener != null) {
					mListener.onClickFilterDoubleItem(index, parentPos,
							position, (SingleFilterObj) getItem(position));
				}
			}
		});
		// Padding entries from addSortObj have empty names; INVISIBLE keeps their space in the
		// grid while hiding them.
		if (mData.get(position).getName().length() == 0) {
			mText.setVisibility(View.INVISIBLE);
		} else {
			mText.setVisibility(View.VISIBLE);
		}
		if (position == curSelPos) {
			mText.setTextColor(selectColor);
			mText.setBackgroundResource(R.drawable.filter_double_checked);
		} else {
			mText.setTextColor(defalutColor);
			mText.setBackgroundResource(R.drawable.filter_double_default);
		}
		return mText;
	}

	/**
	 * TextView whose width comes from the grid's measured width rather than from its layout
	 * params.
	 */
	class MyText extends TextView {

		public MyText(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			// The second super.onMeasure call overrides the first one, keeping the incoming width
			// mode but substituting the computed width. Example: a grid 400 wide with 10 padding
			// on each side gives 380, so a short name measures 95 wide.
			int width = FilterDoubleViewAdapter.mGridView.getMeasuredWidth()
					- FilterDoubleViewAdapter.mGridView.getPaddingLeft()
					- FilterDoubleViewAdapter.mGridView.getPaddingRight();
			// long texts span the whole row, short ones take a quarter of it
			if (super.getText().length() > MIN_TXT_LENGTH)
				super.onMeasure(MeasureSpec.makeMeasureSpec(width,
						MeasureSpec.getMode(widthMeasureSpec)), heightMeasureSpec);
			else
				super.onMeasure(MeasureSpec.makeMeasureSpec(width / 4,
						MeasureSpec.getMode(widthMeasureSpec)), heightMeasureSpec);
		}
	}

	/**
	 * Inserts blank SingleFilterObj entries after long names, with the count chosen by start % 4,
	 * where start is the first index whose name exceeds MIN_TXT_LENGTH. If no name is long, the
	 * list is left as it is.
	 */
	private void addSortObj() {
		int start = -1;
		int len = mData.size();
		// 获取 所需要加入的起点
		for (int i = 0; i < len; i++) {
			if (mData.get(i).getName().length() > MIN_TXT_LENGTH) {
				start = i;
				break;
			}
		}
		if (start >= 0) {

			ArrayList<SingleFilterObj> mArrayList = new ArrayList<SingleFilterObj>();
			// Example for start = 5 (case 1): entries 0 to 4 stay at positions 0 to 4, entry 5 is
			// followed by two blanks and each later entry by one, so entry 6 lands at position 8.
			// Cases 0 and 2 produce the same output. In case 3 the entry just before start also
			// gets one blank.
			switch (start % 4) {
			case 0:

				for (int i = 0; i < len; i++) {
					mArrayList.add(mData.get(i));
					if (i >= start) {
						mArrayList.add(new SingleFilterObj("", ""));
					}
				}
				break;
			case 1:

				for (int i = 0; i < len; i++) {
					mArrayList.add(mData.get(i));
					if (i == start) {
						mArrayList.add(new SingleFilterObj("", ""));
						mArrayList.add(new SingleFilterObj("", ""));
					} else if (i > start) {
						mArrayList.add(new SingleFilterObj("", ""));
					}
				}

				break;
			case 2:
				for (int i = 0; i < len; i++) {
					mArrayList.add(mData.get(i));
					if (i >= start) {
						mArrayList.add(new SingleFilterObj("", ""));
					}
				}
				break;
			case 3:
				for (int i = 0; i < len; i++) {
					mArrayList.add(mData.get(i));
					if (i == start - 1) {
						mArrayList.add(new SingleFilterObj("", ""));
					} else if (i >= start) {
						mArrayList.add(new SingleFilterObj("", ""));
					}
				}

				break;
			}

			// mData is refilled in place, so later getCount and getView calls see the padded list.
			mData.clear();
			mData.addAll(mArrayList);

		}

	}
}
