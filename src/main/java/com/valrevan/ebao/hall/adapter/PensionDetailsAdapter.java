/*
 * Lists the monthly entries of a pension detail result and ends them with one extra total row,
 * which setData builds from the result's summed amount. getView colors the last row differently
 * from the others, so the total has to stay the final entry.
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
import com.valrevan.ebao123.std.pension.dto.PensionDetDTO;

import java.util.ArrayList;
import java.util.List;

public class PensionDetailsAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<PensionDetDTO.PensionDet> listDate = new ArrayList<PensionDetDTO.PensionDet>();
    private Context mContext;
    private PensionDetDTO bean = new PensionDetDTO();

    public PensionDetailsAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Must be called before any rows can show. Until then the list is empty and getCount returns
     * 0.
     */
    public void setData(PensionDetDTO dto) {
        bean = dto;
        // clear() empties the list held until now, and the reference is then swapped for the dto's
        // own list rather than a copy. As a result, the total row below is appended to the dto's
        // list itself.
        listDate.clear();
        listDate = dto.getDet_list();

        //获取共计信息
        PensionDetDTO.PensionDet pensionDet = new PensionDetDTO.PensionDet();
        // The total row reuses the PensionDet shape. Type holds the label, money holds the raw
        // summed amount (getView formats it), and month is empty.
        pensionDet.setType("共计：");
        pensionDet.setMoney(bean.getSum_money());
        pensionDet.setMonth("");
        listDate.add(pensionDet);

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_pensionquery_details, null);

            mViewHolder = new ViewHolder();
            mViewHolder.tvYear = (TextView) convertView.findViewById(R.id.tv_year);
            mViewHolder.tvAmount = (TextView) convertView.findViewById(R.id.tv_amount);
            mViewHolder.tvType = (TextView) convertView.findViewById(R.id.tv_type);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // getItem returns Object, so this cast relies on listDate holding only PensionDet entries.
        PensionDetDTO.PensionDet info = (PensionDetDTO.PensionDet) getItem(position);

        // Each month is formatted with a year-month pattern. The total row passes an empty month
        // here.
        mViewHolder.tvYear.setText(DateUtils.formatDate(info.getMonth(), "yyyy-MM"));
        mViewHolder.tvAmount.setText(NumberUtils.doubleFormat2(info.getMoney()));
        mViewHolder.tvType.setText(info.getType());

        //设置共计字体颜色
        int textColor = position == (listDate.size() - 1) ? mContext.getResources().getColor(R.color.type_selected)
                : mContext.getResources().getColor(R.color.color_black_484747);
        // Colors are set on every bind: the last position, which is the total, gets type_selected
        // and every other row gets the dark color. This also resets a reused row that last showed
        // the total.
        mViewHolder.tvYear.setTextColor(textColor);
        mViewHolder.tvAmount.setTextColor(textColor);
        mViewHolder.tvType.setTextColor(textColor);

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
        return listDate.size();
    }

    class ViewHolder {
        TextView tvYear;   //年月
        TextView tvAmount; //到账金额
        TextView tvType;   //类型
    }
}
