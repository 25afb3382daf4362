/*
 * Draws a fixed sequence of progress steps, with titles and icons loaded from array resources in
 * the constructor. Each step is marked done, current or pending according to the step number in
 * the last setListData result. Only the current step shows the operation time and, for the later
 * steps, a detail line built from the result's name and place. Until setListData runs, index stays
 * -1 and every step is drawn as pending.
 */
package com.valrevan.ebao.hall.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao123.std.bussiness.dto.SiCardStateQueryDTO;

public class ProgressQueryListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	int[] itemIcon;
	String[] itemText;
	private SiCardStateQueryDTO mSiCardStateQueryDTO;

	/**
	 * The 1-based number of the current step; -1 means no state has arrived yet.
	 */
	int index=-1;

	public ProgressQueryListAdapter(Context context){
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		getListData();
	}

	/**
	 * 设置当前进度，currentState 从 1 开始计数，对应列表第 currentState 项
	 */
	public void setListData(SiCardStateQueryDTO siCardStateQueryDTO) {
		// Example: a state of 3 makes positions 0 and 1 done, position 2 current, and every later
		// position pending.
		index = Integer.valueOf(siCardStateQueryDTO.getCurrentState());
		mSiCardStateQueryDTO = siCardStateQueryDTO;
		notifyDataSetChanged();
	}


	private void getListData(){
		// getCount uses the icon count and getView indexes itemText by the same position, so the
		// text array must be at least as long as the icon array.
		itemText = mContext.getResources().getStringArray(R.array.progress_query_text);

		TypedArray typedArray =mContext.getResources().obtainTypedArray(R.array.progress_query_img_num);
		int len=typedArray.length();
		itemIcon=new int[len];
		for(int i=0;i<len;i++){
			itemIcon[i] = typedArray.getResourceId(i, 0);
		}
		// The TypedArray is recycled once its ids have been copied into itemIcon, and it is not
		// read afterwards.
		typedArray.recycle();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_progress_query, null);

			mViewHolder = new ViewHolder();
			mViewHolder.imgNum = (ImageView) convertView.findViewById(R.id.img_num);
			mViewHolder.line = convertView.findViewById(R.id.line);
			mViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_tag_name);
			mViewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			mViewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);

			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		mViewHolder.tvTitle.setText(itemText[position]);
		mViewHolder.imgNum.setImageResource(itemIcon[position]);
		//默认
		mViewHolder.tvDate.setVisibility(View.INVISIBLE);
		// These are reset on every bind, because a reused row may have been the current step and
		// could still show its date and content.
		mViewHolder.tvContent.setVisibility(View.GONE);
		// The last step draws no connecting line below it.
		if(position==itemIcon.length-1){
			mViewHolder.line.setVisibility(View.GONE);
		}else{
			mViewHolder.line.setVisibility(View.VISIBLE);
		}
		//完成的进度
		if(index>position+1){
			// Done steps keep the icon enabled but not pressed, the current step is enabled and
			// pressed, and pending steps are disabled. This lets the icon drawable differ by
			// state.
			mViewHolder.imgNum.setEnabled(true);
			mViewHolder.imgNum.setPressed(false);
			mViewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_green_b7db82));
		}else if(index == position+1){//当前进度
			mViewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_green_92cb2d));
			mViewHolder.tvDate.setVisibility(View.VISIBLE);
			mViewHolder.tvContent.setVisibility(View.VISIBLE);
			mViewHolder.imgNum.setEnabled(true);
			mViewHolder.imgNum.setPressed(true);
		}else{//未完成
			mViewHolder.imgNum.setEnabled(false);
			mViewHolder.imgNum.setPressed(false);
			mViewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_black_666666));
		}

		// Only the current step's row gets the operation time and detail text.
		if(mSiCardStateQueryDTO!=null&&index == position+1){
			mViewHolder.tvDate.setText(mSiCardStateQueryDTO.getOperTime());
			String content;
			// Positions 0 to 4 show only the time. Position 5 formats prigress_f, and positions 6
			// and 7 format prigress_finish, each with the result's name and place. Any other
			// position matches no case and keeps the content visibility set above.
			switch (position) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
					mViewHolder.tvDate.setText(mSiCardStateQueryDTO.getOperTime());
					mViewHolder.tvContent.setVisibility(View.GONE);
					break;
				case 5:
					mViewHolder.tvContent.setVisibility(View.VISIBLE);
					content = String.format(mContext.getResources().getString(R.string.prigress_f),mSiCardStateQueryDTO.getName(),mSiCardStateQueryDTO.getPlace());
					mViewHolder.tvContent.setText(content);
					break;
				case 6:
				case 7:
					mViewHolder.tvContent.setVisibility(View.VISIBLE);
					content = String.format(mContext.getResources().getString(R.string.prigress_finish),mSiCardStateQueryDTO.getName(),mSiCardStateQueryDTO.getPlace());
					mViewHolder.tvContent.setText(content);
					break;
			}

		}
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		// Items are the icon resource ids, not step data.
		return itemIcon[position];
	}

	@Override
	public int getCount() {
		return itemIcon.length;
	}

	class ViewHolder {
		ImageView imgNum;	//图片
		TextView tvTitle;   //标题
		TextView tvDate;    //更新时间
		TextView tvContent; //进度详情
		View line;
	}
}
