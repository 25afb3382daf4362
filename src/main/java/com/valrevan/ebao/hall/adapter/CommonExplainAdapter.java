/*
 * Shows a list of DocSsOther records as rows, each holding only the record's title after
 * StringUtils.formatAddspace. A row is inflated from itme_common_explain once. It is then reused
 * through a ViewHolder kept as the view's tag, so a recycled row skips the findViewById lookup.
 */
package com.valrevan.ebao.hall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.ebao.application.AndroidApplication;
import com.valrevan.ebao.sengong.R;
import com.valrevan.ebao.util.StringUtils;
import com.valrevan.ebao123.std.docssother.DocSsOtherDTO;
import com.valrevan.ebao123.std.docssother.DocSsOtherDTO.DocSsOther;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CommonExplainAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Replaced by the constructor argument, which is kept rather than copied; getCount, getItem
	 * and getView read it directly, so the list passed in must not be null.
	 */
	private List<DocSsOther> mList = new ArrayList<DocSsOtherDTO.DocSsOther>();
	private LayoutInflater mInflater;
	private AndroidApplication application = AndroidApplication.getInstance();
	private ImageLoader imageLoader;
	private String flag;

	public CommonExplainAdapter(Context context, List<DocSsOther> list) {
		imageLoader = application.initImageLoader(context);
		this.mContext = context;
		this.mList = list;
		mInflater = LayoutInflater.from(mContext);
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		DocSsOther DocSsOther = mList.get(position);
		if (convertView == null) {
			// Inflated with a null parent, so the layout_ attributes on the row's root are not
			// applied against the ListView.
			convertView = mInflater.inflate(R.layout.itme_common_explain, null);
			holder = new ViewHolder();
			holder.explain_title = (TextView) convertView
					.findViewById(R.id.explain_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every call, whether the row is new or recycled, so a reused row never keeps the
		// title of the record it showed before.
		holder.explain_title.setText(StringUtils.formatAddspace(DocSsOther
				.getTitle()));

		return convertView;
	}

	class ViewHolder {
		private TextView explain_title;
	}
}
