/*
 * Renders DbSsInfo news entries in one of three row styles, chosen by each entry's display type,
 * and loads images through Universal Image Loader. With isIndex set, the list is capped at six
 * rows; otherwise every entry is shown. The list is held by reference, so the owner fills it and
 * calls notifyDataSetChanged.
 */
package com.valrevan.ebao.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valrevan.app.sql.greendao.DbSsInfo;

import com.valrevan.ebao.application.AndroidApplication;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.support.ImageDisplayOptions;
import com.valrevan.ebao.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class InformationListAdapter extends BaseAdapter
{
	private Context mContext;
	private List<DbSsInfo> listDate;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;
	private boolean isIndex;// true:首页
	private AndroidApplication application = AndroidApplication.getInstance();

	public InformationListAdapter(Context mContext, List<DbSsInfo> listDate, boolean isIndex)
	{
		this.mContext = mContext;
		// The image loader comes from the application object's initImageLoader and is used in
		// getView for every row image.
		this.imageLoader = application.initImageLoader(mContext);
		this.isIndex = isIndex;
		this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listDate = listDate;
	}

	/** {@inheritDoc} */
	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/** {@inheritDoc} */
	@Override
	public Object getItem(int position)
	{
		return listDate.get(position);
	}

	/** {@inheritDoc} */
	@Override
	public int getCount()
	{
		// Caps the count at six only when isIndex is true: 10 entries give 6 rows on the index and
		// 10 otherwise, while 4 entries give 4 either way.
		if (listDate.size() > 6 && isIndex)
		{
			return 6;
		}
		else
		{
			return listDate.size();
		}
	}

	/** {@inheritDoc} */
	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup)
	{
		// General ListView item layout - title
		DbSsInfo mData = listDate.get(i);
		ViewHolder mViewHolder;
		// A new row inflates item_information_common and caches its views in a ViewHolder tag; a
		// recycled row just reads that tag back.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_information_common, null);
			mViewHolder = new ViewHolder();
			mViewHolder.tv_information_title = (TextView) convertView.findViewById(R.id.tv_information_title);
			mViewHolder.lay_information_photo = (LinearLayout) convertView.findViewById(R.id.lay_information_photo);
			mViewHolder.information_normal_lay = (LinearLayout) convertView.findViewById(R.id.information_normal_lay);
			mViewHolder.information_oneimg_lay = (RelativeLayout) convertView.findViewById(R.id.information_oneimg_lay);
			mViewHolder.tv_oneimg_title = (TextView) convertView.findViewById(R.id.tv_oneimg_title);
			mViewHolder.tv_information_icon = (ImageView) convertView.findViewById(R.id.tv_information_icon);

			mViewHolder.tv_information_one_icon = (ImageView) convertView.findViewById(R.id.tv_information_one_icon);
			mViewHolder.tv_information_two_icon = (ImageView) convertView.findViewById(R.id.tv_information_two_icon);
			mViewHolder.tv_information_three_icon = (ImageView) convertView.findViewById(R.id.tv_information_three_icon);
			convertView.setTag(mViewHolder);
		}
		else
		{
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// Type "1" shows only information_normal_lay. Type "2" shows only information_oneimg_lay,
		// with imgId1. Any other value shows information_normal_lay plus lay_information_photo,
		// with imgId1 to imgId3. Each branch sets all three visibilities because a recycled row
		// may still hold another style.
		if (mData.getDispType().equals("1"))
		{
			mViewHolder.lay_information_photo.setVisibility(View.GONE);
			mViewHolder.information_normal_lay.setVisibility(View.VISIBLE);
			mViewHolder.information_oneimg_lay.setVisibility(View.GONE);

		}
		else if (mData.getDispType().equals("2"))
		{
			mViewHolder.lay_information_photo.setVisibility(View.GONE);
			mViewHolder.information_normal_lay.setVisibility(View.GONE);
			mViewHolder.information_oneimg_lay.setVisibility(View.VISIBLE);
			// The single-image style loads only imgId1 into tv_information_icon, using the shared
			// informationPhotoOptions.
			imageLoader.displayImage(ImageDisplayOptions.getImageUrl(mData.getImgId1()), mViewHolder.tv_information_icon, ImageDisplayOptions.getInstance().informationPhotoOptions);
		}
		else
		{
			mViewHolder.lay_information_photo.setVisibility(View.VISIBLE);
			mViewHolder.information_oneimg_lay.setVisibility(View.GONE);
			mViewHolder.information_normal_lay.setVisibility(View.VISIBLE);
			imageLoader.displayImage(ImageDisplayOptions.getImageUrl(mData.getImgId1()), mViewHolder.tv_information_one_icon, ImageDisplayOptions.getInstance().informationPhotoOptions);
			imageLoader.displayImage(ImageDisplayOptions.getImageUrl(mData.getImgId2()), mViewHolder.tv_information_two_icon, ImageDisplayOptions.getInstance().informationPhotoOptions);
			imageLoader.displayImage(ImageDisplayOptions.getImageUrl(mData.getImgId3()), mViewHolder.tv_information_three_icon, ImageDisplayOptions.getInstance().informationPhotoOptions);
		}
		// Both title views are set for every style, so neither keeps a previous entry's title
		// after recycling; only tv_information_title goes through formatAddspace.
		mViewHolder.tv_information_title.setText(StringUtils.formatAddspace(mData.getInfoTitle()));
		mViewHolder.tv_oneimg_title.setText(mData.getInfoTitle());
		return convertView;
	}

	// 定义的一个内部类，来缓存列表项的引用
	class ViewHolder
	{
		TextView tv_information_title;
		LinearLayout lay_information_photo;
		LinearLayout information_normal_lay;
		RelativeLayout information_oneimg_lay;
		TextView tv_oneimg_title;
		ImageView tv_information_icon;
		ImageView tv_information_one_icon, tv_information_two_icon, tv_information_three_icon;
	}
}
