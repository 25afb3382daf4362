/*
 * Lists drugstores with name, address, a non-insurance badge, the first listed phone number and a
 * distance label. Each row has two actions: dialing that number or opening the map detail screen
 * for the store. The list comes from a constructor or setData, and getView binds each row through
 * a holder cached in the row's tag. Listeners are recreated on every bind, so they capture the
 * drugstore a recycled row now shows.
 */
package com.valrevan.ebao.convenient.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.ebao.convenient.activity.map.MapDetailActivity;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.util.DigitalUtil;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.ebao.util.UIUtils;
import com.valrevan.ebao123.std.organization.dto.DrugstoreDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FindPharmacyAdatper extends BaseAdapter {

    private Context context;
    private List<DrugstoreDTO> pharmacies = new ArrayList<DrugstoreDTO>();

    public FindPharmacyAdatper(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list as is; it must be non-null because getCount and getItem read it
     * directly.
     */
    public FindPharmacyAdatper(Context context, List<DrugstoreDTO> pharmacies) {
        this.context = context;
        this.pharmacies = pharmacies;
    }

    /**
     * Replaces the whole list instead of appending, then notifies the list view so it rebuilds the
     * visible rows.
     */
    public void setData(List<DrugstoreDTO> pharmacies) {
        this.pharmacies = pharmacies;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pharmacies.size();
    }

    @Override
    public DrugstoreDTO getItem(int position) {
        return pharmacies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_side_service,
                    null);
            holder = new ViewHolder();
            holder.mPharmacyName = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.mPharmacyPhone = (TextView) convertView.findViewById(R.id.tv_item_tel);
            holder.mPharmacyAddress = (TextView) convertView.findViewById(R.id.tv_item_addr);
            holder.mPharmacyDistance = (TextView) convertView.findViewById(R.id.tv_item_distance);
            // The agency adapter inflates this same layout. This adapter also looks up the
            // self-pay container and its label.
            holder.mLayoutSelfpay = (LinearLayout) convertView.findViewById(R.id.layout_selfpay);
            holder.mPharmacyIsSelfpay = (TextView) convertView.findViewById(R.id.tv_item_selfpay);
            holder.mLinearCall = (LinearLayout) convertView.findViewById(R.id.layout_call);
            holder.mLinearGo = (LinearLayout) convertView.findViewById(R.id.layout_goto);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DrugstoreDTO mPharmacy = getItem(position);

        holder.mPharmacyName.setText(mPharmacy.getDrugstore_name());

        holder.mPharmacyAddress.setText("地址 : " + mPharmacy.getAddr());

        // The whole container is toggled, not just the label. Both branches set it, so a recycled
        // row never keeps a stale badge. Only the exact string "true" shows it.
        if ("true".equals(mPharmacy.getIs_selfpay())) {
            holder.mPharmacyIsSelfpay.setText("非医保");
            holder.mLayoutSelfpay.setVisibility(View.VISIBLE);
        } else {
            holder.mLayoutSelfpay.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(mPharmacy.getPhone1())) {
            holder.mPharmacyPhone.setVisibility(View.GONE);
        } else {
            holder.mPharmacyPhone.setVisibility(View.VISIBLE);
            // Phone1 may hold several comma-separated numbers, and only the first is shown; input
            // of just "," splits to an empty array, which the else branch hides.
            List<String> phoneList1 = Arrays.asList(mPharmacy.getPhone1().split(","));
            if (phoneList1 != null && !phoneList1.isEmpty()) {
                holder.mPharmacyPhone.setText("电话 : " + phoneList1.get(0));
            } else {
                holder.mPharmacyPhone.setVisibility(View.GONE);
            }
        }

        // If the distance is null or not a number, parsing throws, the exception is caught and dis
        // stays 0, so the label ends up hidden.
        double dis = 0;
        try {
            dis = Double.parseDouble(mPharmacy.getDistance());
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.mPharmacyDistance.setVisibility(View.VISIBLE);

        // For example, 0.9 truncates to 0 and is hidden, 640.2 shows "640m", and 25000 shows
        // ">20.0km". A value of 1850 becomes 1.85 before keepOneDecimal and the "km" suffix.
        // Exactly 20000 takes the km branch.
        if ((int) dis == 0) {
            holder.mPharmacyDistance.setVisibility(View.INVISIBLE);
        } else if (dis < 1000) {
            holder.mPharmacyDistance.setText(((int) dis) + "m");
        } else if (dis > 20000) {
            holder.mPharmacyDistance.setText(">20.0km");
        } else {
            double fdis = dis / 1000;
            holder.mPharmacyDistance.setText(DigitalUtil.keepOneDecimal(fdis) + "km");
        }

        holder.mLinearCall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Reads the phone again when clicked, from the item captured for this bind, and
                // dials its first number or shows a toast when there is none.
                String phone = mPharmacy.getPhone1();
                if (!TextUtils.isEmpty(phone)) {
                    List<String> phoneList = Arrays.asList(mPharmacy.getPhone1().split(","));
                    if (phoneList != null && !phoneList.isEmpty()) {
                        call(phoneList.get(0));
                    } else {
                        ToastUtils.makeText(context, "暂无电话");
                    }
                } else {
                    ToastUtils.makeText(context, "暂无电话");
                }

            }
        });

        holder.mLinearGo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MapDetailActivity.class);
                // MapDetailActivity starts in every case; the drugstore is added as the "dto"
                // extra only when latitude and longitude are both set and neither is "0".
                if (mPharmacy != null && !TextUtils.isEmpty(mPharmacy.getLatitude())
                        && !TextUtils.isEmpty(mPharmacy.getLongitude()) && !"0".equals(mPharmacy.getLatitude()) && !"0".equals(mPharmacy.getLongitude())) {
                    intent.putExtra("dto", mPharmacy);
                }
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private void call(String phone) {
        UIUtils.sendActionDial(context, phone);
    }

    class ViewHolder {

        TextView mPharmacyName, mPharmacyDistance, mPharmacyType, mPharmacyAddress, mPharmacyLevel,
                mPharmacyPhone, mPharmacyIsSelfpay;

        LinearLayout mLinearCall, mLinearGo, mLayoutSelfpay;

    }
}
