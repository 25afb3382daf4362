/*
 * Feeds a grid of hall entries, each an icon with a title, starting from a fixed set chosen by the
 * constructor's id. The set can then be replaced with setData or extended with addData. After
 * every change the list is padded with blank entries whose image id is 0, so its length is a
 * multiple of 3 and every row is full. getView draws those blanks as invisible cells, and addData
 * strips them first so new entries follow the real ones.
 */
package com.valrevan.ebao.hall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevan.ebao.hall.HallConfig;
import com.valrevan.ebao.sengong.R;

import java.util.ArrayList;

/**
 * Frame 大厅默认展示页
 */
public class HallShowAdapter extends BaseAdapter {
    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Holds both real entries and padding blanks. An image id of 0 is the only thing that marks a
     * blank.
     */
    private ArrayList<HallShowBean> mDefaultShow = new ArrayList<HallShowBean>();

    public HallShowAdapter(Context mContext, int what) {
        super();
        this.mContext = mContext;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // An id that matches none of the cases leaves the list empty. Padding then adds nothing,
        // because 0 % 3 is 0.
        loadDefaultShow(what);
    }

    //根据传过来的事项ID 加载默认展示项
    private void loadDefaultShow(int what) {
        // Case AUTH adds one item, so padding brings it to 3. Cases TOTAL and MEDICAL already fill
        // one row of 3.
        switch (what) {
            case HallConfig.TOTAL:
                mDefaultShow.add(new HallShowBean(R.drawable.hall_icon_information, "基本信息查询"));
                mDefaultShow.add(new HallShowBean(R.drawable.hall_icon_turn_out_a_doctor, "转外就医查询"));
                mDefaultShow.add(new HallShowBean(R.drawable.hall_icon_chronic_disease, "慢性病待遇查询"));
                break;
            case HallConfig.AUTH://生存认证
                mDefaultShow.add(new HallShowBean(R.drawable.hall_icon_aged, "生存认证"));
                break;
            case HallConfig.MEDICAL://医保查询
                mDefaultShow.add(new HallShowBean(R.drawable.hall_icon_account, "医保账户查询"));
                mDefaultShow.add(new HallShowBean(R.drawable.hall_icon_healthinsurance, "医保消费查询"));
                mDefaultShow.add(new HallShowBean(R.drawable.hall_icon_pay, "医保缴费查询"));
                break;
        }

        addRemainItem(mDefaultShow.size());
    }

    public void setData(ArrayList<HallShowBean> mDataBeans) {
        // The default entries are dropped, not kept. The new ones are copied in, so later changes
        // to the caller's list do not reach the grid.
        mDefaultShow.clear();
        mDefaultShow.addAll(mDataBeans);

        addRemainItem(mDefaultShow.size());
        notifyDataSetChanged();
    }

    /**
     * The blanks that padded the last row are dropped first, so the new items follow the real
     * ones and padding is worked out again over the whole list.
     */
    public void addData(ArrayList<HallShowBean> mDataBeans) {
        // Example: after case AUTH the list holds 1 entry plus 2 blanks. Adding 4 entries strips
        // the blanks to leave 1, appends to reach 5, and padding then adds 1 blank for a total of
        // 6.
        while (!mDefaultShow.isEmpty() && mDefaultShow.get(mDefaultShow.size() - 1).getImgPath() == 0) {
            mDefaultShow.remove(mDefaultShow.size() - 1);
        }
        mDefaultShow.addAll(mDataBeans);

        addRemainItem(mDefaultShow.size());
        notifyDataSetChanged();
    }


    // 用空白项补齐，使每行满 3 个
    private void addRemainItem(int size) {
        // Example: a size of 7 gives remain 1, so 2 blanks are added for a total of 9. A size of 6
        // gives remain 0, and nothing is added.
        int remain = size % 3;

        if (remain != 0) {
            int mRemain = 3 - remain;

            for (int i = 0; i < mRemain; i++) {
                mDefaultShow.add(new HallShowBean(0, ""));
            }
        }
    }

    @Override
    public int getCount() {
        return mDefaultShow.size();
    }

    @Override
    public Object getItem(int position) {
        return mDefaultShow.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mHolder;

        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_hall_gridview, null);

            mHolder.mImg = (ImageView) convertView.findViewById(R.id.item_hall_img);
            mHolder.mText = (TextView) convertView.findViewById(R.id.item_hall_text);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Blanks use INVISIBLE rather than GONE so the cell keeps its space in the row. Both
        // branches set visibility, because a reused cell may have been a blank the last time it
        // was drawn.
        if (mDefaultShow.get(position).getImgPath() == 0) {
            mHolder.mImg.setVisibility(View.INVISIBLE);
            mHolder.mText.setVisibility(View.INVISIBLE);
        } else {
            mHolder.mImg.setVisibility(View.VISIBLE);
            mHolder.mText.setVisibility(View.VISIBLE);
            mHolder.mImg.setImageResource(mDefaultShow.get(position).getImgPath());
            mHolder.mText.setText(mDefaultShow.get(position).getTitle());
        }

        return convertView;
    }

    class ViewHolder {
        ImageView mImg;
        TextView mText;
    }

}
