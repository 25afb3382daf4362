/*
 * Lists hospitals with name, region, level, a non-insurance badge, a distance label and a
 * thumbnail loaded through an image loader obtained at construction. The list comes from the
 * constructor or setData, and getView fills a holder cached per row. getView also tags each row
 * with the hospital id under a separate key. Code holding the row view can then read the id back
 * with getTag(R.id.comment_view_tag).
 */
package com.valrevan.ebao.convenient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valrevan.ebao.application.AndroidApplication;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.ImageDisplayOptions;
import com.valrevan.ebao.util.DigitalUtil;
import com.valrevan.ebao123.std.organization.dto.HospitalDTO;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FindHospictalAdatper extends BaseAdapter {

    private Context context;
    private List<HospitalDTO> hospitalList = new ArrayList<HospitalDTO>();
    private ImageLoader imageLoader;

    public FindHospictalAdatper(Context context) {
        this.context = context;
        // The loader is fetched from the application object once per adapter instance, not once
        // per row.
        imageLoader = AndroidApplication.getInstance().initImageLoader(context);
    }

    public FindHospictalAdatper(Context context, List<HospitalDTO> hospitalList) {
        this.context = context;
        this.hospitalList = hospitalList;
        imageLoader = AndroidApplication.getInstance().initImageLoader(context);
    }

    /**
     * Replaces rather than appends, then redraws; the list must not be null because getCount reads
     * its size.
     */
    public void setData(List<HospitalDTO> hospitalList) {
        this.hospitalList = hospitalList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return hospitalList.size();
    }

    @Override
    public HospitalDTO getItem(int position) {
        return hospitalList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_side_hospital, null);
            holder = new ViewHolder();
            holder.mHospitalIcon = (ImageView) convertView
                    .findViewById(R.id.img_hostictal);
            holder.mHospitalName = (TextView) convertView
                    .findViewById(R.id.tv_honpital_name);
            holder.mHospitalLevel = (TextView) convertView
                    .findViewById(R.id.tv_hospital_level);
            holder.mHospitalSelfPay = (TextView) convertView
                    .findViewById(R.id.tv_hospital_selfpay);
            holder.mRatingBar = (RatingBar) convertView
                    .findViewById(R.id.ratingBar_honpital);
            holder.mHospitalAddress = (TextView) convertView
                    .findViewById(R.id.tv_honpital_addr);
            holder.mHospitalDistance = (TextView) convertView
                    .findViewById(R.id.tv_hospital_distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HospitalDTO dto = hospitalList.get(position);

        // A tag stored under a resource key does not touch the plain tag, so the ViewHolder kept
        // with setTag(holder) survives.
        convertView.setTag(R.id.comment_view_tag, dto.getHosp_id());

        holder.mHospitalName.setText(dto.getHosp_name());
        holder.mHospitalAddress.setText(dto.getRegn_name());

        // Each optional field sets visibility in both branches, because a recycled row may still
        // carry the state of another hospital.
        if (!TextUtils.isEmpty(dto.getLevel())) {
            holder.mHospitalLevel.setText(dto.getLevel());
            holder.mHospitalLevel.setVisibility(View.VISIBLE);
        } else {
            holder.mHospitalLevel.setVisibility(View.GONE);
        }

        // Only the exact string "true" shows the badge; null, "TRUE" or any other value hides it.
        if ("true".equals(dto.getIs_selfpay())) {
            holder.mHospitalSelfPay.setVisibility(View.VISIBLE);
            holder.mHospitalSelfPay.setText("非医保");
        } else {
            holder.mHospitalSelfPay.setVisibility(View.GONE);
        }

        // The rating bar is hidden on every row but still takes its space, since INVISIBLE is used
        // rather than GONE.
        holder.mRatingBar.setVisibility(View.INVISIBLE);

        double dis = 0;
        try {
            dis = Double.parseDouble(dto.getDistance());
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.mHospitalDistance.setVisibility(View.VISIBLE);

        // For example, 0.5 truncates to 0 and is hidden, and 999.9 shows "999m". Only values
        // strictly above 20000 show ">20.0km". Exactly 20000 reaches the km branch, where 20.0
        // goes to keepOneDecimal.
        if ((int) dis == 0) {
            holder.mHospitalDistance.setVisibility(View.INVISIBLE);
        } else if (dis < 1000) {
            holder.mHospitalDistance.setText(((int) dis) + "m");
        } else if (dis > 20000) {
            holder.mHospitalDistance.setText(">20.0km");
        } else {
            double fdis = dis / 1000;
            holder.mHospitalDistance.setText(DigitalUtil.keepOneDecimal(fdis) + "km");
        }

        // The image URL is first turned into a thumbnail URL by ImageDisplayOptions.getThumbUrl,
        // and the shared default display options are applied.
        imageLoader.displayImage(ImageDisplayOptions.getThumbUrl(dto.getImage()), holder.mHospitalIcon,ImageDisplayOptions.getInstance().defaultImageDisplayOptions);

        return convertView;
    }

    class ViewHolder {

        ImageView mHospitalIcon;
        TextView mHospitalName,
                mHospitalDistance,
                mHospitalAddress,
                mHospitalLevel,
                mHospitalSelfPay;
        RatingBar mRatingBar;
    }
}
