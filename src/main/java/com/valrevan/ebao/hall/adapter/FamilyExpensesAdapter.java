/*
 * Binds reimbursement items to list rows, one row per item, each showing the item's totals, dates,
 * workplace, leave days and fee parts. The list passed to the constructor is held as is, so the
 * row count follows that list's size. Rows are inflated once and then reused through a ViewHolder
 * kept in the view's tag.
 */
package com.valrevan.ebao.hall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.util.DateUtils;
import com.valrevan.ebao.util.NumberUtils;
import com.valrevan.ebao.util.StringUtils;
import com.valrevan.ebao123.std.query.dto.MaternReimbDTO;

import java.util.ArrayList;
import java.util.List;

public class FamilyExpensesAdapter extends BaseAdapter{
	private Context mContext;
	private List<MaternReimbDTO.MaternReimbItem> mList = new ArrayList<MaternReimbDTO.MaternReimbItem>();
	private LayoutInflater mInflater;
	private String flag;

	public FamilyExpensesAdapter(Context mContext,List<MaternReimbDTO.MaternReimbItem> mList){
		this.mContext = mContext;
		// The caller's list is kept by reference and not copied, replacing the empty list from the
		// field initializer. Later changes to that list show up the next time the list view asks
		// for rows.
		this.mList = mList;
		this.mInflater = LayoutInflater.from(mContext);
	}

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
		// Ids are just positions, so they are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item is read before the view is built, so a position outside the list throws from
		// List.get before any inflation happens.
		MaternReimbDTO.MaternReimbItem reimbItem = mList.get(position);
		ViewHolder viewHolder;
		// A new row is inflated and its ten TextViews are looked up only once. On reuse, the
		// holder stored in the tag gives them back without calling findViewById again.
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.itme_family_expenses,null);
			viewHolder.reim_total_amount = (TextView) convertView.findViewById(R.id.reim_total_amount);
			viewHolder.reimbursement_date = (TextView) convertView.findViewById(R.id.reimbursement_date);
			viewHolder.bearing_time = (TextView) convertView.findViewById(R.id.bearing_time);
			viewHolder.unit = (TextView) convertView.findViewById(R.id.unit);
			viewHolder.cardinal_num = (TextView) convertView.findViewById(R.id.cardinal_num);
			viewHolder.baby_break = (TextView) convertView.findViewById(R.id.baby_break);
			viewHolder.medical_fee = (TextView) convertView.findViewById(R.id.medical_fee);
			viewHolder.benefit = (TextView) convertView.findViewById(R.id.benefit);
			viewHolder.subsidy = (TextView) convertView.findViewById(R.id.subsidy);
			viewHolder.treatment_amount = (TextView) convertView.findViewById(R.id.treatment_amount);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Every field is set on each bind, because a reused row still holds the text of the item
		// it showed before. The total goes through NumberUtils.double2 while the other amounts use
		// doubleFormat2, and the two dates use different DateUtils helpers.
		viewHolder.reim_total_amount.setText(NumberUtils.double2(reimbItem.getReimb_sum()));
		viewHolder.reimbursement_date.setText(DateUtils.formatToEmptyString(reimbItem.getReimb_date()));
		viewHolder.bearing_time.setText(DateUtils.formatToString(reimbItem.getBear_date()));
		viewHolder.unit.setText(StringUtils.replaceDefaultString(reimbItem.getWork_station()));
		viewHolder.cardinal_num.setText(NumberUtils.doubleFormat2(reimbItem.getBenefit_base()));
		viewHolder.baby_break.setText(StringUtils.replaceDefaultString(reimbItem.getMatern_leavedays()));
		viewHolder.medical_fee.setText(NumberUtils.doubleFormat2(reimbItem.getMedical_fee()));
		viewHolder.benefit.setText(NumberUtils.doubleFormat2(reimbItem.getBenefit()));
		viewHolder.subsidy.setText(NumberUtils.doubleFormat2(reimbItem.getSubsidy()));
		viewHolder.treatment_amount.setText(NumberUtils.doubleFormat2(reimbItem.getMatern_fee_sum()));

		return convertView;
	}

	class ViewHolder{
		private TextView reim_total_amount;//总报销金额
		private TextView reimbursement_date;//报销日期
		private TextView bearing_time;//分娩时间
		private TextView unit;//单位
		private TextView cardinal_num;//基数
		private TextView baby_break;//产假
		private TextView medical_fee;//医疗费
		private TextView benefit;//津贴
		private TextView subsidy;//一次性补助
		private TextView treatment_amount;//处理金额
	}

}
