/*
 * Lists claim records as rows that show a date, an organisation and a styled treatment-type label,
 * and uses the holder pattern to reuse row views.
 */
package com.valrevan.ebao.convenient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.ebao.personal.common.PersonalUtil;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.util.DateUtils;
import com.valrevan.ebao123.std.clmana.dto.ClmListDTO;

import java.util.ArrayList;
import java.util.List;

public class ClmListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ClmListDTO.ClmDTO> mList = new ArrayList<>();

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show once the
     * owner calls notifyDataSetChanged.
     */
    public ClmListAdapter(Context mContext, List<ClmListDTO.ClmDTO> clmDTOs) {
        this.mContext = mContext;
        this.mList = clmDTOs;
        mInflater = LayoutInflater.from(mContext);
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
        // Ids are plain positions, so they are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClmListDTO.ClmDTO clmDTO = mList.get(position);
        ViewHolder viewHolder = null;
        // A new row is inflated and its three labels are looked up once; recycled rows get the
        // holder back from their tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_select_year, null);
            viewHolder = new ViewHolder();
            viewHolder.select_diagnose_date = (TextView) convertView.findViewById(R.id.select_diagnose_date);
            viewHolder.select_diagnose_ent = (TextView) convertView.findViewById(R.id.select_diagnose_ent);
            viewHolder.select_diagnose_type = (TextView) convertView.findViewById(R.id.select_diagnose_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.select_diagnose_date.setText(DateUtils.formatToEmptyString(clmDTO.getClm_date()));
        viewHolder.select_diagnose_ent.setText(clmDTO.getEnt());
        // The type label style is applied on every bind, not only at inflation, because recycled
        // rows pass through here too.
        PersonalUtil.setTreatTpyeStyle( mContext, viewHolder.select_diagnose_type);
        viewHolder.select_diagnose_type.setText(clmDTO.getMed_type());

        return convertView;
    }

    class ViewHolder {
        TextView select_diagnose_date;
        TextView select_diagnose_ent;
        TextView select_diagnose_type;
    }
}
