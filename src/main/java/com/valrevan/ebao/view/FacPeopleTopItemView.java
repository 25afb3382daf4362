/*
 * A header view with an icon, a title and a grey description line, filled from FacPeopleItemView
 * attributes when it is inflated. Both constructors run init, and the context-only one passes null
 * attrs, so the view starts with defaults. setViewInfo sets all three parts together, while the
 * other setters change one part each.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.ebao.sengong.R;

public class FacPeopleTopItemView extends LinearLayout{
	private Context mContext;
	private TextView tvTitle,tvContent;
	private ImageView ivIcon;
	
	public FacPeopleTopItemView(Context context) {
		super(context);
		init(context, null);
	}

	public FacPeopleTopItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		mContext=context;
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.facpeople_top_view, this, true);	
		ivIcon=(ImageView) findViewById(R.id.img_icon);
		tvTitle=(TextView) findViewById(R.id.tv_title);
		tvContent=(TextView) findViewById(R.id.tv_content);
		tvTitle.setTextColor(getResources().getColor(R.color.module_title_black));
		tvContent.setTextColor(getResources().getColor(R.color.module_title_gray));
		// Uses the FacPeopleItemView attribute set with the same index order: icon, title,
		// content.
		TypedArray t=getContext().obtainStyledAttributes(attrs, R.styleable.FacPeopleItemView);
		// Unlike the item view, a missing icon attribute yields 0 rather than a fallback drawable.
		int iconId = t.getResourceId(0, 0);
		String textTiTle = t.getString(1);
		String textContent = t.getString(2);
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
	 * 设置view显示图标
	 * @param iconId
	 */
	public void setViewIcon(int iconId){
		ivIcon.setImageResource(iconId);
	}

	/**
	 * 更新描述
	 * @param content
	 */
	public void setViewContent(String content){
		tvContent.setText(content);
	}

	/**
	 * 更新view信息
	 */
	public void setViewInfo(String title,String content,int iconId){
		tvTitle.setText(title);
		ivIcon.setImageResource(iconId);
		tvContent.setText(content);
	}
}
