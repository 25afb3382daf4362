/*
 * Shows medical claim records, one row per record with its date, total cost, medical type and
 * institution, and tags each row with the record's claim id. refreshListData swaps in a new list
 * and addData appends to the one currently held; each then calls notifyDataSetChanged.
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
import com.valrevan.ebao123.std.medbx.dto.MedBxListDTO;

import java.util.ArrayList;
import java.util.List;

public class MedicaSubmitAdapter extends BaseAdapter {

    private Context context;

    private List<MedBxListDTO.MedBx> mList = new ArrayList<MedBxListDTO.MedBx>();


    public MedicaSubmitAdapter(Context context) {
        this.context = context;
    }

    public void refreshListData(List<MedBxListDTO.MedBx> list) {
        // The given list is held by reference, so a later addData appends into that same
        // caller-owned list.
        this.mList = list;
        notifyDataSetChanged();
    }

    public void addData(List<MedBxListDTO.MedBx> list) {
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public MedBxListDTO.MedBx getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            // Views are looked up once per inflated row and cached in the holder through the plain
            // tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_medica_submit, null);
            holder = new ViewHolder();
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvAmount = (TextView) convertView.findViewById(R.id.tv_cost);
            holder.tvSelfpay = (TextView) convertView.findViewById(R.id.tv_pay);
            holder.tvFundpay = (TextView) convertView.findViewById(R.id.tv_fund_pay);
            holder.tvEnt = (TextView) convertView.findViewById(R.id.tv_ent);
            holder.tvMedType = (TextView) convertView.findViewById(R.id.tv_med_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MedBxListDTO.MedBx dto = getItem(position);
        holder.tvDate.setText(DateUtils.formatToEmptyString(dto.getDate()));
        // The formatted amount is inserted into the medical_cost_all string resource, which must
        // contain a matching format specifier.
        holder.tvAmount.setText(String.format(context.getResources().getString(R.string.medical_cost_all), NumberUtils.doubleFormat2(dto.getAll_pay())));
        holder.tvMedType.setText(dto.getMed_type());
        holder.tvEnt.setText(dto.getEnt());

        // The keyed tag sits beside the plain tag that carries the holder, so both survive. Code
        // that handles a row click can read the claim id from this tag.
        convertView.setTag(R.id.comment_view_tag, dto.getClm_id());

        return convertView;
    }

    class ViewHolder {
        TextView tvDate;//日期
        TextView tvAmount;//费用总额
        TextView tvMedType;//医疗类别
        TextView tvEnt;//医疗机构
        TextView tvSelfpay;//自费金额
        TextView tvFundpay;//统筹支付
    }


}
