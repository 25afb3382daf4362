package com.valrevan.ebao.convenient.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valrevan.ebao123.std.organization.dto.TmEvStarColDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds star-rating items; each row is an empty view, since the items carry no fields to show.
 */
public class HospitalEvaluateAdapter extends BaseAdapter {

    private Context context;
    private List<TmEvStarColDTO> evaluateList = new ArrayList<TmEvStarColDTO>();
    private Dialog dialog;

    public HospitalEvaluateAdapter(Context context) {
        this.context = context;
    }

    public HospitalEvaluateAdapter(Context context, List<TmEvStarColDTO> evaluateList) {
        this.context = context;
        this.evaluateList = evaluateList;
    }

    /**
     * Appends rather than replaces. A null list is ignored, but the list still refreshes. If a
     * list was given to the constructor, that same list object grows.
     */
    public void setData(List<TmEvStarColDTO> evaluateList) {
        if (evaluateList != null) {
            this.evaluateList.addAll(evaluateList);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return evaluateList.size();
    }

    @Override
    public TmEvStarColDTO getItem(int position) {
        return evaluateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The items carry no fields to show, so a row is an empty view.
        return convertView != null ? convertView : new View(context);
    }
}
