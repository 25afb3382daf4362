/*
 * Lists qualification records, each row showing the record's time and its status text. The records
 * come either from the two-argument constructor or from setData, which refills the held list in
 * place.
 */
package com.valrevan.ebao.hall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.util.StringUtils;
import com.valrevan.ebao123.std.survival.dto.ExistenceDTO;

import java.util.ArrayList;
import java.util.List;

public class SurvivalAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	List<ExistenceDTO.ListBean> mList = new ArrayList<ExistenceDTO.ListBean>();


	public SurvivalAdapter(Context mContext){
		this.mInflater = LayoutInflater.from(mContext);
	}

	public SurvivalAdapter(Context mContext,List<ExistenceDTO.ListBean> mList){
		// The caller's list is kept by reference, so a later setData clears and refills that same
		// list.
		this.mList =mList;
		this.mInflater = LayoutInflater.from(mContext);
	}

	public void setData(List<ExistenceDTO.ListBean> mdArrayList){
		mList.clear();
		// Elements are copied into the held list, so later edits to mdArrayList do not change the
		// rows.
		mList.addAll(mdArrayList);
		notifyDataSetChanged();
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
		ExistenceDTO.ListBean listBean = mList.get(position);
		ViewHolder holder;
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.item_survival_existencelist,null);
			holder = new ViewHolder();
			holder.times = (TextView) convertView.findViewById(R.id.survival_time);
			holder.pass = (TextView) convertView.findViewById(R.id.survival_whether_pass);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The time is set as is, while the status goes through StringUtils.replaceDefaultString.
		// Both are set on every bind because rows are reused.
		holder.times.setText(listBean.getQualification_time());
		holder.pass.setText(StringUtils.replaceDefaultString(listBean.getQualification_status()));
		return convertView;
	}

	class ViewHolder{
		TextView times;
		TextView pass;
	}
}
