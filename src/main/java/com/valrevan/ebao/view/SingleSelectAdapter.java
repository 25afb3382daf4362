/*
 * ArrayAdapter over a list or an array of ConditionType that renders a single-choice list of
 * names. The selection is kept as both an index and the selected name. Rows are highlighted by
 * comparing their name with that name, and they get the color and check icon only when the
 * matching color resource id is non-zero. Every row shares one click listener, which reads the row
 * position from the view tag, selects that row and forwards the click to OnItemClickListener.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevan.ebao.model.ConditionType;
import com.valrevan.ebao.sengong.R;

import java.util.List;

public class SingleSelectAdapter extends ArrayAdapter<ConditionType>{
	private Context mContext;
	private List<ConditionType> mListData;
	private ConditionType[] mArrayData;
	private View.OnClickListener onClickListener;
	private OnItemClickListener mOnItemClickListener;
	/**
	 * -1 until something is selected; getView ignores it and highlights by selectedText instead.
	 */
	private int selectedPos = -1;// 选中的位置
	private int selTextColor;
	private int unSelTextColor;
	private String selectedText = "";
	
	public SingleSelectAdapter(Context context, List<ConditionType> listData, int sId, int nId){
		super(context, R.string.no_data, listData);
		mContext = context;
		mListData = listData;
		init();
	}
	
	public SingleSelectAdapter(Context context, List<ConditionType> listData, int sId, int nId, int layout){
		super(context, R.string.no_data, listData);
		mContext = context;
		mListData = listData;
		init();
	}
	
	public SingleSelectAdapter(Context context, List<ConditionType> listData, int sId, int nId, int selTextColor, int unSelTextColor, int layout){
		super(context, R.string.no_data, listData);
		mContext = context;
		mListData = listData;
		this.selTextColor = selTextColor;
		this.unSelTextColor = unSelTextColor;
		init();
	}
	
	public SingleSelectAdapter(Context context, List<ConditionType> listData, int sId, int nId, int selTextColor, int unSelTextColor){
		super(context, R.string.no_data, listData);
		mContext = context;
		mListData = listData;
		this.selTextColor = selTextColor;
		this.unSelTextColor = unSelTextColor;
		init();
	}
	
	public SingleSelectAdapter(Context context, ConditionType[] arrayData, int sId, int nId){
		super(context, R.string.no_data, arrayData);
		mContext = context;
		mArrayData = arrayData;
		init();
	}
	
	private void init(){
		// Relies on getView tagging each row with its Integer position; the row is selected, which
		// notifies, before the listener is called.
		onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedPos = (Integer)v.getTag();
				setSelectedPosition(selectedPos);
				if (mOnItemClickListener != null)
					mOnItemClickListener.onItemClick(v, selectedPos);
			}
		};
	}
	
	/**
	 * Positions at or past the end are ignored and leave the old selection; with a 3-item list,
	 * pos 3 changes nothing. The list is checked before the array.
	 */
	public void setSelectedPosition(int pos) {
		if(mListData!=null && pos<mListData.size()){
			selectedPos = pos;
			ConditionType ct = mListData.get(pos);
			selectedText = ct.getName();
			notifyDataSetChanged();
		} else if(mArrayData!=null && pos<mArrayData.length){
			selectedPos = pos;
			ConditionType ct = mArrayData[pos];
			selectedText = ct.getName();
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Stores pos even when it is out of range, keeping the old selectedText in that case, and
	 * skips notifyDataSetChanged.
	 */
	public void setSelectedPositionNoNotify(int pos) {
		selectedPos = pos;
		if(mListData!=null && pos<mListData.size()){
			ConditionType ct = mListData.get(pos);
			selectedText = ct.getName();
		} else if(mArrayData!=null && pos<mArrayData.length){
			ConditionType ct = mArrayData[pos];
			selectedText = ct.getName();
		}
	}

	/**
	 * Returns -1 when the stored index is past the end of whichever collection exists, or when
	 * neither exists.
	 */
	public int getSelectedPosition() {
		if(mArrayData!=null && selectedPos < mArrayData.length){
			return selectedPos;
		} else if(mListData!=null && selectedPos < mListData.size()){
			return selectedPos;
		}
		
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused and the holder is not
		// kept.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_single_selected, null);
		ViewHolder holder = new ViewHolder();
		holder.img = (ImageView) view.findViewById(R.id.item_single_img);
		holder.text = (TextView) view.findViewById(R.id.item_single_tv);
		view.setTag(position);
		String mString = "";
		if(mListData!=null){
			if(position<mListData.size()){
				ConditionType ct = mListData.get(position);
				mString = ct.getName();
			}
		} else if(mArrayData!=null && position < mArrayData.length){
			ConditionType ct = mArrayData[position];
			mString = ct.getName();
		}
		// Any name containing 不限 is shown as just 不限, while the selection test below still uses
		// the full name.
		if(mString.contains("不限"))
		{
			holder.text.setText("不限");
		}else
		{
			holder.text.setText(mString);
		}

		//设置选中与非选中不同的字体颜色
		if (selectedText != null && selectedText.equals(mString)) {
			if (selTextColor != 0) {
				holder.text.setTextColor(mContext.getResources().getColor(selTextColor));
				holder.img.setImageResource(R.drawable.fyfx_selected);
			}
		} else {
			if (unSelTextColor != 0) {
				holder.text.setTextColor(mContext.getResources().getColor(unSelTextColor));
				holder.img.setImageResource(R.drawable.fyfx_unselected);
			}
		}

		view.setOnClickListener(onClickListener);
		return view;
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
	}
	
	public interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}
	
	class ViewHolder{
		ImageView img;
		TextView text;
	}
}
