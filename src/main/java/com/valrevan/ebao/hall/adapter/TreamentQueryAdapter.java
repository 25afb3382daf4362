/*
 * Binds TurnoutDTO.TurnoutItem records to list rows, inflating one itme_treament_query layout per
 * row. getView reuses recycled rows through a ViewHolder kept in the view tag. It then fills the
 * approval date, current hospital, transfer hospital, clinical cause and a province label from the
 * item at that position.
 */
package com.valrevan.ebao.hall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.util.DateUtils;
import com.valrevan.ebao.util.StringUtils;
import com.valrevan.ebao123.std.query.dto.TurnoutDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 就诊备案查询
 * 
 */
public class TreamentQueryAdapter extends BaseAdapter
{

	private Context mContext;
	/** 界面属性数据源 */
	private List<TurnoutDTO.TurnoutItem> mList = new ArrayList<TurnoutDTO.TurnoutItem>();
	private LayoutInflater mInflater;
	private String flag;

	public TreamentQueryAdapter(Context mContext, List<TurnoutDTO.TurnoutItem> mList)
	{
		this.mContext = mContext;
		this.mList = mList;
		mInflater = LayoutInflater.from(mContext);
	}

	public void setFlag(String flag)
	{
		this.flag = flag;
	}

	@Override
	public int getCount()
	{
		return mList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup)
	{
		TurnoutDTO.TurnoutItem item = mList.get(i);
		// Only a fresh row is inflated and has its TextViews looked up; a recycled convertView
		// already carries its ViewHolder in its tag, which is read back below.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.itme_treament_query, null);
			ViewHolder mHolder = new ViewHolder();
			mHolder.auditing_date = (TextView) convertView.findViewById(R.id.auditing_date);
			mHolder.place_hospital = (TextView) convertView.findViewById(R.id.place_hospital);
			mHolder.turn_hospital = (TextView) convertView.findViewById(R.id.turn_hospital);
			mHolder.treament_province = (TextView) convertView.findViewById(R.id.treament_province);
			mHolder.clinic_pathogeny = (TextView) convertView.findViewById(R.id.clinic_pathogeny);
			convertView.setTag(mHolder);
		}
		ViewHolder mHolder = (ViewHolder) convertView.getTag();
		mHolder.auditing_date.setText(DateUtils.formatToString(item.getApproval_date()));
		mHolder.place_hospital.setText(StringUtils.replaceDefaultString(item.getNow_hospital()));
		mHolder.turn_hospital.setText(StringUtils.replaceDefaultString(item.getTo_hospita()));
		mHolder.clinic_pathogeny.setText(StringUtils.replaceDefaultString(item.getClinical_cause()));
		// Maps the province code: "1" gives 省内, "2" gives 省外, any other non-empty value is shown
		// as is, and null or empty shows "--". Every branch sets the text, so a recycled row never
		// keeps a stale label.
		if (!TextUtils.isEmpty(item.getProvince_in_out()))
		{

			if (item.getProvince_in_out().equals("1"))
			{
				mHolder.treament_province.setText("省内");
			}
			else if (item.getProvince_in_out().equals("2"))
			{
				mHolder.treament_province.setText("省外");
			}
			else
			{
				mHolder.treament_province.setText(item.getProvince_in_out());

			}
		}
		else
		{
			mHolder.treament_province.setText("--");
		}
		return convertView;
	}

	/**
	 * Caches one row's TextViews so getView skips repeated findViewById calls on recycled rows.
	 */
	class ViewHolder
	{
		private TextView place_hospital;// 就诊医院
		private TextView auditing_date;// 审批日期
		private TextView turn_hospital;// 转诊医院
		private TextView treament_province;// 省内省外
		private TextView clinic_pathogeny;// 就诊病原
	}
}
