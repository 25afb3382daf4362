/*
 * Shows yearly statistics detail items as cost rows, and each recycled row reuses a holder of
 * cached views. The caller supplies the item list and a cost name at construction. getView then
 * fills each row from one item with its paid total, claim date and organization name. Every row
 * shares the same title, built from that cost name.
 */
package com.valrevan.ebao.convenient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.util.DateUtils;
import com.valrevan.ebao.util.NumberUtils;
import com.valrevan.ebao123.std.statistics.dto.YearStatDtlDTO;

import java.util.ArrayList;
import java.util.List;

public class CostRankAdapter extends BaseAdapter {	
	private List<YearStatDtlDTO.DtlItem> mList = new ArrayList<YearStatDtlDTO.DtlItem>();
	private Context mContext;
	private LayoutInflater mInflater;
	private String sta_type;

	private String cost_name;

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to it show once the list
	 * view redraws; the list must not be null because getCount calls size on it.
	 */
	public CostRankAdapter(Context context, List<YearStatDtlDTO.DtlItem> list,String sta_type,String cost_name) {
		this.mContext = context;
		this.mList = list;
		this.sta_type = sta_type;
		this.cost_name = cost_name;
		mInflater = LayoutInflater.from(context);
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
		final YearStatDtlDTO.DtlItem dtlItem = mList.get(position);
		ViewHolder holder = null;
		// A fresh row is inflated and its child views looked up once; recycled rows take the
		// holder back from their tag, which avoids repeated findViewById calls while scrolling.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_cost_rank, null);
			holder = new ViewHolder();
			holder.rank_medicine_name=(TextView)convertView.findViewById(R.id.rank_medicine_name);
			holder.rank_medicine_fee=(TextView)convertView.findViewById(R.id.rank_medicine_fee);
			holder.rank_cost_date=(TextView)convertView.findViewById(R.id.rank_cost_date);
			holder.rank_cost_ent=(TextView)convertView.findViewById(R.id.rank_cost_ent);
			holder.rank_itme_type=(TextView)convertView.findViewById(R.id.rank_itme_type);
			holder.rank_hospitalize_lay=(RelativeLayout)convertView.findViewById(R.id.rank_hospitalize_lay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.rank_medicine_name.setText(cost_name+"费用");
		// Both views are hidden on every bind, recycled rows included, so these rows never show an
		// item type or hospitalization block.
		holder.rank_itme_type.setVisibility(View.GONE);
		holder.rank_hospitalize_lay.setVisibility(View.GONE);
		// The fee goes through NumberUtils.doubleFormat2 before the currency suffix is added,
		// while the date goes through DateUtils.formatToEmptyString.
		holder.rank_medicine_fee.setText(NumberUtils.doubleFormat2(dtlItem.getPay_tot())+"元");
		holder.rank_cost_date.setText(DateUtils.formatToEmptyString(dtlItem.getClm_date()));
		holder.rank_cost_ent.setText(dtlItem.getOrg_name());
		return convertView;
    }
    
    class ViewHolder {
    	private TextView rank_medicine_name;//费用名称
    	private TextView rank_medicine_fee;//费用金额
    	private RelativeLayout rank_hospitalize_lay;
    	private TextView rank_cost_date;//日期
    	private TextView rank_cost_ent;//就诊单位
    	private TextView rank_itme_type;//出院/在住院
	}
    
}
