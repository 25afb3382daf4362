/*
 * Lists policy and law documents, each row showing a formatted title and up to three label chips.
 * setData replaces the held documents and notifies the list. getView reuses rows through a
 * ViewHolder tag and rebuilds the label container from scratch on every bind. It hides that
 * container when a document has no labels. The constructor loads a label text size and three
 * background and colour pairs from resources.
 */
package com.valrevan.ebao.convenient.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.util.StringUtils;
import com.valrevan.ebao123.std.docss.dto.DocSsListDTO;

import java.util.ArrayList;
import java.util.List;

public class PolicyLawAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private float labelTexSize;
    private ArrayList<DocSsListDTO.Doc> mDocs = new ArrayList<DocSsListDTO.Doc>();
    private ArrayList<TextViewColor> mColors = new ArrayList<TextViewColor>();

    public PolicyLawAdapter(Context mContext) {
        this.mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        Resources res = mContext.getResources();
        labelTexSize = res.getDimension(R.dimen.pocliy_law_label_textsize);
        mColors.add(new TextViewColor(R.drawable.textview_bg_circle_conner1, res.getColor(R.color.textview_bg_circle_color1)));
        mColors.add(new TextViewColor(R.drawable.textview_bg_circle_conner2, res.getColor(R.color.textview_bg_circle_color2)));
        mColors.add(new TextViewColor(R.drawable.textview_bg_circle_conner3, res.getColor(R.color.textview_bg_circle_color3)));
    }

    /**
     * Clears the held list and copies the given entries into it, so later changes to the caller's
     * list do not reach the adapter until setData is called again.
     */
    public void setData(List<DocSsListDTO.Doc> mdArrayList) {
        mDocs.clear();
        mDocs.addAll(mdArrayList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDocs.size();
    }

    @Override
    public Object getItem(int position) {
        return mDocs.get(position);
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
            convertView = mInflater.inflate(R.layout.item_policy_law_adapter, null);
            mHolder.mTitle = (TextView) convertView.findViewById(R.id.item_policy_lay_title);
            mHolder.mLables = (LinearLayout) convertView.findViewById(R.id.item_policy_lay_labels);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // The title passes through StringUtils.formatAddspace before it is shown.
        mHolder.mTitle.setText(StringUtils.formatAddspace(mDocs.get(position).getTitle()));
        List<String> labels = mDocs.get(position).getLabels();
        // 设置查询出来的标签
        if (labels != null && labels.size() > 0) {
            mHolder.mLables.setVisibility(View.VISIBLE);
            // Removes the old chips first, because a recycled row still holds the labels of the
            // document it showed before.
            mHolder.mLables.removeAllViews();
            int len = labels.size();
            for (int i = 0; i < len; i++) {
                // Only the first three labels become chips. With five labels the loop still runs
                // five times but adds three chips.
                if (i < 3) {
                    TextView mTextView = new TextView(mContext);
                    LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mTextView.setText(labels.get(i));
                    // The size 11 is read in scaled pixels, the default unit of setTextSize, while
                    // the padding of 3 is in raw pixels.
                    mTextView.setTextSize(11);
                    mTextView.setPadding(3, 3, 3, 3);
                    mTextView.setTextColor(mContext.getResources().getColor(R.color.color_green_92cb2d));
                    // Every chip after the first gets a left margin of 8 pixels, so the chips are
                    // separated but the first one lines up with the container's edge.
                    if(i != 0){
                        mParams.leftMargin=8;
                    }
                    mTextView.setBackgroundResource(R.drawable.would_green_item);
                    mHolder.mLables.addView(mTextView, mParams);
                }
            }
        } else {
            // A null or empty label list hides the container with GONE, so it takes no space in
            // the row.
            mHolder.mLables.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Pairs a background drawable id with a text colour read from resources.
     */
    class TextViewColor {
        TextViewColor(int bgDraw, int txtCol) {
            this.textColor = txtCol;
            this.bgDraw = bgDraw;
        }

        int textColor;
        int bgDraw;
    }

    class ViewHolder {
        TextView mTitle;
        LinearLayout mLables;
    }

}
