/*
 * Lists service agencies one row each, showing name, address, the first phone number and a rounded
 * distance. Each row has two actions: dialing that number and opening a map detail screen. Data
 * arrives through a constructor or setData, which swaps the whole list and asks the list view to
 * redraw. getView binds each row through a cached holder. It creates fresh click listeners on each
 * bind, so they capture the current item and not the one a recycled row showed before.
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
import com.valrevan.ebao123.std.organization.dto.HandleDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FindAgenciesAdatper extends BaseAdapter {

    private Context context;
    private List<HandleDTO> agencies = new ArrayList<HandleDTO>();

    public FindAgenciesAdatper(Context context) {
        this.context = context;
    }

    public FindAgenciesAdatper(Context context, List<HandleDTO> agencies) {
        this.context = context;
        this.agencies = agencies;
    }

    /**
     * Replaces the list rather than appending to it; notifyDataSetChanged makes the attached list
     * view call getCount and getView again, and the new list must not be null.
     */
    public void setData(List<HandleDTO> agencies) {
        this.agencies = agencies;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return agencies.size();
    }

    @Override
    public HandleDTO getItem(int position) {
        return agencies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item when setData changes the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_side_service,
                    null);
            holder = new ViewHolder();
            holder.mAgencieName = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.mAgenciePhone = (TextView) convertView.findViewById(R.id.tv_item_tel);
            holder.mAgencieAddress = (TextView) convertView.findViewById(R.id.tv_item_addr);
            holder.mAgencieDistance = (TextView) convertView.findViewById(R.id.tv_item_distance);
            holder.mLinearCall = (LinearLayout) convertView.findViewById(R.id.layout_call);
            holder.mLinearGo = (LinearLayout) convertView.findViewById(R.id.layout_goto);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final HandleDTO dto = getItem(position);

        holder.mAgencieName.setText(dto.getAgency_name());
        holder.mAgencieAddress.setText("地址 : " + dto.getAddr());

        if (TextUtils.isEmpty(dto.getPhone())) {
            holder.mAgenciePhone.setVisibility(View.GONE);
        } else {
            holder.mAgenciePhone.setVisibility(View.VISIBLE);
            // Only the first of the comma-separated numbers is shown. The empty-list branch covers
            // input such as a lone comma, since ",".split(",") drops trailing empty strings and
            // returns an empty array.
            List<String> phoneList = Arrays.asList(dto.getPhone().split(","));
            if (phoneList != null && !phoneList.isEmpty()) {
                holder.mAgenciePhone.setText("电话 ： " + phoneList.get(0));
            } else {
                holder.mAgenciePhone.setVisibility(View.GONE);
            }
        }

        // A null or non-numeric distance makes parsing throw, the exception is caught, and dis
        // stays 0, which the first branch below treats as unknown and hides.
        double dis = 0;
        try {
            dis = Double.parseDouble(dto.getDistance());
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.mAgencieDistance.setVisibility(View.VISIBLE);

        // The value is read as metres. For example, 0.4 truncates to 0 and is hidden, 850.7 shows
        // "850m", and 20000 or more shows ">20.0km". A value of 3456 is divided to 3.456 and
        // passed to keepOneDecimal before "km" is added. VISIBLE is set first, so a recycled row
        // hidden earlier shows again.
        if ((int) dis == 0) {
            holder.mAgencieDistance.setVisibility(View.INVISIBLE);
        } else if (dis < 1000) {
            holder.mAgencieDistance.setText(((int) dis) + "m");
        } else if (dis >= 20000) {
            holder.mAgencieDistance.setText(">20.0km");
        } else {
            double fdis = dis / 1000;
            holder.mAgencieDistance.setText(DigitalUtil.keepOneDecimal(fdis) + "km");
        }

        holder.mLinearCall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Checks the phone again at click time and dials the same first number the row
                // shows, falling back to a toast when there is none.
                String phone = dto.getPhone();
                if (!TextUtils.isEmpty(phone)) {
                    List<String> phoneList = Arrays.asList(dto.getPhone().split(","));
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
                // The map screen always opens; the item is attached as the "dto" extra only when
                // both coordinates are non-empty and neither is the string "0".
                if (dto != null && !TextUtils.isEmpty(dto.getLatitude()) && !TextUtils.isEmpty(dto.getLongitude())
                        && !"0".equals(dto.getLatitude()) && !"0".equals(dto.getLongitude())) {
                    intent.putExtra("dto", dto);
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
        TextView mAgencieName, mAgencieDistance,
                mAgencieType, mAgencieAddress,
                mAgencieLevel, mAgenciePhone;

        LinearLayout mLinearCall, mLinearGo;

    }
}
