/*
 * A row that inflates facpeople_common_item and shows a title with an icon on the left and a fixed
 * arrow on the right, both taken from XML attributes. Only the attribute constructor inflates the
 * layout, so a view built with just a context has no child views.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.ebao.sengong.R;

public class FacPeopleItemView extends LinearLayout{
	private TextView tvTitle;

	public FacPeopleItemView(Context context) {
		super(context);
	}

	public FacPeopleItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.facpeople_common_item, this, true);	
		tvTitle=(TextView) findViewById(R.id.tv_moduleName);
		tvTitle.setTextColor(getResources().getColor(R.color.module_title_black));
		tvTitle.setCompoundDrawablePadding(10);
		// Values are read by index in styleable order: 0 is the icon, 1 the title and 2 the
		// content. A missing icon falls back to the launcher icon.
		TypedArray t=getContext().obtainStyledAttributes(attrs, R.styleable.FacPeopleItemView);
		int iconId = t.getResourceId(0, R.drawable.ic_launcher);
		String textTiTle = t.getString(1);
		String textContent = t.getString(2);
		// The TypedArray is returned to the system once its values have been copied out.
		t.recycle();
		setViewInfo(textTiTle,textContent,iconId);
	}

	/**
	 * 更新标题
	 * @param title
	 */
	public void setViewTitle(String title){
		tvTitle.setText(title);
	}
	
	/**
	 * 更新标题
	 */
	public void setViewInfo(String title,String content,int iconId){
		tvTitle.setText(title);
		// Left and right drawables are set at their intrinsic sizes, with nothing on top or
		// bottom.
		tvTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(iconId), null, getResources().getDrawable(R.drawable.account_icon_arrow), null);
	}
}
