/*
 * Binds home-module beans to grid cells: getView reuses or inflates a cell and sets its icon and
 * name from the bean at that position. The list is held by reference, so after a change the caller
 * must call notifyDataSetChanged.
 */
package com.valrevan.ebao.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevan.ebao.index.Bean.IndexModuleBean;
import com.valrevan.ebao.sengong.R;

import java.util.ArrayList;

/**
 * Cells of the home page module grid: icon above name.
 */
public class IndexModuleAdapter extends BaseAdapter
{
	private ArrayList<IndexModuleBean> list;
	private LayoutInflater mInflater;

	public IndexModuleAdapter(Context mContext, ArrayList<IndexModuleBean> list)
	{
		this.list = list;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = mInflater.inflate(R.layout.item_index_module, parent, false);
		// Both fields are set on every call, so a recycled cell keeps nothing from its earlier
		// bean.
		IndexModuleBean bean = list.get(position);
		((ImageView) convertView.findViewById(R.id.img_module_icon)).setImageResource(bean.getModuleIcon());
		((TextView) convertView.findViewById(R.id.tv_module_name)).setText(bean.getModuleName());
		return convertView;
	}
}
