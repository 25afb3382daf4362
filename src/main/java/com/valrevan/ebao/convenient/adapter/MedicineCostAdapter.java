/*
 * Shows claim detail lines, each with item name, copay type, count and money amount, bound through
 * a holder cached on recycled rows. A flag set by the caller decides whether the count gets a box
 * unit suffix.
 */
package com.valrevan.ebao.convenient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao123.std.clmana.dto.ClmDtlDTO;

import java.util.ArrayList;
import java.util.List;

public class MedicineCostAdapter extends BaseAdapter {
	private List<ClmDtlDTO.ClmDetail> mList = new ArrayList<ClmDtlDTO.ClmDetail>();
	private Context mContext;
	private LayoutInflater mInflater;
	private String flag;

	/**
	 * Keeps the caller's list itself rather than a copy; it must not be null.
	 */
	public MedicineCostAdapter(Context context, List<ClmDtlDTO.ClmDetail> list) {
		this.mContext = context;
		this.mList = list;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Must be called before the list is drawn, because getView calls flag.equals and a flag left
	 * null throws there.
	 */
	public void setFlag(String flag) {
		this.flag = flag;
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
		final ClmDtlDTO.ClmDetail dto = mList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_cost_detail, null);
			holder = new ViewHolder();
			holder.cost_medicine_name=(TextView)convertView.findViewById(R.id.cost_medicine_name);
			holder.tex_medicine_type=(TextView)convertView.findViewById(R.id.tex_medicine_type);
			holder.tex_box_num=(TextView)convertView.findViewById(R.id.tex_box_num);
			holder.cost_medicine_money=(TextView)convertView.findViewById(R.id.cost_medicine_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The amount is shown as returned by getSum_money with "元" appended, with no further
		// formatting.
		holder.cost_medicine_money.setText(dto.getSum_money()+"元");
		holder.cost_medicine_name.setText(dto.getItem_name());
		holder.tex_medicine_type.setText(dto.getCopay_type());
		// With flag "1", a count of 3 shows as "3盒"; any other flag shows just "3".
		holder.tex_box_num.setText(dto.getCnt()+(flag.equals("1")?"盒":""));
		return convertView;
    }
    
    class ViewHolder {
    	private TextView cost_medicine_name;
    	private TextView cost_medicine_money;
    	private TextView tex_box_num;
    	private TextView tex_medicine_type;
	}
    
}
