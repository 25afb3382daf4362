/*
 * Shows pension payments, one row per month with its formatted date and amount, and tags each row
 * with its raw month value. The rows come from setListData, which takes the pension list out of a
 * result object.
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
import com.valrevan.ebao123.std.pension.dto.PensionListDTO;

import java.util.ArrayList;
import java.util.List;

public class PensionListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<PensionListDTO.Pension> listDate = new ArrayList<PensionListDTO.Pension>();
    private Context mContext;


    public PensionListAdapter(Context context, PensionListDTO dto) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setListData(PensionListDTO mList) {
        // The held list is emptied, then the reference is replaced by the dto's own list with no
        // copy made.
        listDate.clear();
        listDate = mList.getPension_list();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_pensionquery, null);

            mViewHolder = new ViewHolder();
            mViewHolder.tvYear = (TextView) convertView.findViewById(R.id.tv_year);
            mViewHolder.tvAmount = (TextView) convertView.findViewById(R.id.tv_amount);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        PensionListDTO.Pension info = (PensionListDTO.Pension) getItem(position);

        // The month is shown formatted with a year-month pattern, while the raw value goes into
        // the keyed tag below.
        mViewHolder.tvYear.setText(DateUtils.formatDate(info.getMonth(), "yyyy-MM"));
        mViewHolder.tvAmount.setText(NumberUtils.doubleFormat2(info.getMoney()));
        // This keyed tag is separate from the holder tag, so a click handler can read the row's
        // month straight from the view.
        convertView.setTag(R.id.pension_month, info.getMonth());

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return listDate.get(position);
    }

    @Override
    public int getCount() {
        // Before setListData runs, this is the empty initial list, so no rows show.
        return listDate.size();
    }

    class ViewHolder {
        TextView tvYear;   //年月
        TextView tvAmount; //金额
    }
}
