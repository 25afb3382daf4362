/*
 * Lists complaint history records, one row per ComplainHistroy showing its record number, date,
 * organisation and a team-flag text. The list comes in through setListData, and getCount, getItem
 * and getView read it live. Each filled row also carries the record's bcId under the
 * comment_view_tag key, so code that receives the row view can read the id from it without going
 * back to the list.
 */
package com.valrevan.ebao.hall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao123.std.bussiness.dto.ComplaintHistroyDTO.ComplainHistroy;

import java.util.ArrayList;
import java.util.List;

public class ComplainListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty so getCount returns 0 before setListData is called; after that it is the
     * caller's own list object.
     */
    private List<ComplainHistroy> listDate = new ArrayList<ComplainHistroy>();
    private LayoutInflater mInflater;

    public ComplainListAdapter(Context ctx) {
        this.mContext = ctx;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the rows with the given list, which is kept as is and not copied. A previous list
     * other than the given one is cleared first, so anyone still holding that list sees it emptied.
     */
    public void setListData(List<ComplainHistroy> mList) {
        if (listDate != null && listDate != mList) {
            listDate.clear();
        }
        listDate = mList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_complain, null);
            mViewHolder = new ViewHolder();
            mViewHolder.tvId = (TextView) convertView.findViewById(R.id.tv_complain_id);
            mViewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            mViewHolder.tvOrgName = (TextView) convertView.findViewById(R.id.tv_complain_org_name);
            mViewHolder.tvTeamFlg = (TextView) convertView.findViewById(R.id.tv_teamflag);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        ComplainHistroy info = (ComplainHistroy) getItem(position);
        mViewHolder.tvId.setText(info.getRecordNo());
        mViewHolder.tvDate.setText(info.getDate());
        mViewHolder.tvOrgName.setText(info.getOrg());
        // Only the exact string "1" gives 是; null or any other value gives 否.
        mViewHolder.tvTeamFlg.setText("1".equals(info.getTeamFlg()) ?  "是": "否");
        // A keyed tag, separate from the unkeyed ViewHolder tag set above, so getTag() still
        // returns the holder while this key holds the record's bcId.
        convertView.setTag(R.id.comment_view_tag,info.getBcId());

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
        // Guards a null list handed to setListData; getItem has no such check and relies on
        // callers staying below this count.
        return listDate == null ? 0 : listDate.size();
    }

    class ViewHolder {
        TextView tvId, tvDate, tvOrgName,tvTeamFlg;
    }
}
