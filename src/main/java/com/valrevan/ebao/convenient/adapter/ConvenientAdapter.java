/*
 * Backs the convenience menu with entries built from three resource arrays: titles, matching icon
 * ids, and a set of titles that act as section tags. A title found in the tag list is drawn as a
 * text-only header row, and any other title as an icon item row. getItemViewType and getView
 * decide the kind of row the same way. Icons are looked up by list position in itemIcon, so each
 * position needs an icon entry.
 */
package com.valrevan.ebao.convenient.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevan.ebao.convenient.bean.ConvenientShowBean;
import com.valrevan.ebao.sengong.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConvenientAdapter extends BaseAdapter {

    private ArrayList<ConvenientShowBean> mDefaultShow = new ArrayList<>();

    /**
     * Titles listed here render as section headers instead of icon items.
     */
    private List<String> tagList = new ArrayList<>();

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Icon resource ids in array order; getView reads them by list position, also after setData or
     * addData have replaced the entries.
     */
    private int[] itemIcon;

    public ConvenientAdapter(Context context) {
        this.mContext = context;
        // 获取系统布局管理器
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        loadDefaultShow();
    }

    private void loadDefaultShow() {
        tagList = Arrays.asList(mContext.getResources().getStringArray(R.array.pac_people_tag));

        TypedArray typedArray = mContext.getResources().obtainTypedArray(R.array.pac_people_top_item_icon);
        // Each entry that is not a resource becomes 0, the default passed to getResourceId; the
        // TypedArray is recycled once the ids are copied.
        int len = typedArray.length();
        itemIcon = new int[len];
        for (int i = 0; i < len; i++) {
            itemIcon[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();
        String[] itemTitle = mContext.getResources().getStringArray(R.array.pac_people_item);
        // Titles pair with icons by index, so the icon array needs at least as many entries as the
        // title array, e.g. ten titles need ten icon entries.
        for (int j = 0; j < itemTitle.length; j++) {
            mDefaultShow.add(new ConvenientShowBean(itemIcon[j], itemTitle[j]));
        }
    }

    /**
     * Neither setData nor addData notifies the list; the caller has to call notifyDataSetChanged
     * afterwards.
     */
    public void setData(ArrayList<ConvenientShowBean> mDataBeans) {
        mDefaultShow.clear();
        mDefaultShow.addAll(mDataBeans);
    }

    public void addData(ArrayList<ConvenientShowBean> mDataBeans) {
        mDefaultShow.addAll(mDataBeans);
    }

    @Override
    public boolean isEnabled(int position) {        
        return super.isEnabled(position);
    }

    @Override
    public int getCount() {
        return mDefaultShow.size();
    }

    @Override
    public ConvenientShowBean getItem(int position) {
        return mDefaultShow.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Tag and icon rows use different layouts, so a recycled row is reused only for its own kind.
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks a header row and 1 an icon item, matching the layout choice in getView, so a
        // recycled row always has the right layout.
        return tagList.contains(getItem(position).getTitle()) ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            // Header rows have no image, so mImageView stays null in their holder.
            if (tagList.contains(getItem(position).getTitle())) {
                convertView = mInflater.inflate(R.layout.facpeople_common_tag, null);
            } else {
                convertView = mInflater.inflate(R.layout.facpeople_common_item, null);
                mHolder.mImageView = (ImageView) convertView.findViewById(R.id.img_moduleIcon);
            }
            mHolder.mText = (TextView) convertView.findViewById(R.id.tv_moduleName);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // The icon id is also stored under a separate tag key, so code that holds only the row
        // view can read it back.
        convertView.setTag(R.id.comment_view_tag, itemIcon[position]);
        // bind的时候设置对应的文字
        mHolder.mText.setText(mDefaultShow.get(position).getTitle());

        // The null check guards header holders, which never got an image view.
        if (!tagList.contains(getItem(position).getTitle())){
            if(null != mHolder.mImageView)
            mHolder.mImageView.setImageResource(itemIcon[position]);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView mImageView;
        TextView mText;
    }

}
