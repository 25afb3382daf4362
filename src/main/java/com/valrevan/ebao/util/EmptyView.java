/*
 * Builds and updates a placeholder view for an empty list. getEmptyView inflates the view,
 * attaches it to the list's parent and shows the default state. changeViewState and
 * changeViewStateNoPic then switch among a search-miss state, an offline state that reloads on
 * tap, and a plain no-data state. The isNeedNet flag and the stored text decide which state and
 * message are shown.
 */
package com.valrevan.ebao.util;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevan.ebao.sengong.R;

public class EmptyView {
	View mEmptyView;
	TextView mTextView;
	String emptyTxt;
	Context context;
	/**
	 * When false, the offline state is skipped, so the view shows the no-data message even without
	 * a network connection.
	 */
	boolean isNeedNet=true;
	public boolean isNeedNet() {
		return isNeedNet;
	}
	public void setNeedNet(boolean isNeedNet) {
		this.isNeedNet = isNeedNet;
	}
	public EmptyView(Context mContext){
		this.context=mContext;
	}
	public void setReLoadViewDataListener(ReLoadViewDataListener listener)
	{
		mReLoadViewDataListener=listener;
	}
	/**
	 * The list view must already have a ViewGroup parent, or the cast and addView fail. Each call
	 * inflates and adds another view and replaces the stored references to the earlier one.
	 */
	public View getEmptyView(ListView mListView,String emptyTxt)
	{
		this.emptyTxt=emptyTxt;
		mEmptyView=LayoutInflater.from(context).inflate(R.layout.view_empty, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		ViewGroup viewGroup = (ViewGroup) mListView.getParent();
		viewGroup.addView(mEmptyView, params); 
		mTextView = (TextView) mEmptyView.findViewById(android.R.id.empty);
		// Starts in the non-search state, which is the offline state or the no-data state
		// depending on the network check.
		changeViewState(false);
		return mEmptyView;
	}
	/**
	 * Works only after getEmptyView has set mTextView; before that it does nothing. The search
	 * state takes precedence over the network check.
	 */
	public void changeViewState(boolean isSearch)
	{
		if(mTextView!=null){
			if(isSearch){
				mTextView.setCompoundDrawablesWithIntrinsicBounds(null,context.getResources().getDrawable(R.drawable.common_noresult1), null, null);
				mTextView.setText("未搜到符合要求的结果");
			
				mEmptyView.setClickable(false);
			}else if(isNeedNet&&(!NetworkUtils.isNetworkAvailable())){
				mEmptyView.setClickable(true);
				mTextView.setCompoundDrawablesWithIntrinsicBounds(null,context.getResources().getDrawable(R.drawable.common_network_failure), null, null);
				mTextView.setText(Html.fromHtml(context.getResources().getString(R.string.no_net)));
				mTextView.setLineSpacing(20.0f, 1.2f); 
				mEmptyView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) {
						if(mReLoadViewDataListener!=null)
						{
							mReLoadViewDataListener.onReLoadViewData();
						}
					}
				});
			}else
			{
				mTextView.setCompoundDrawablesWithIntrinsicBounds(null,context.getResources().getDrawable(R.drawable.common_blank), null, null);
				// The default message is written back into emptyTxt, so later calls reuse it
				// without checking again.
				if(TextUtils.isEmpty(emptyTxt))
				{
					emptyTxt="抱歉，暂无数据信息哦";
				}
				mTextView.setText(emptyTxt);
				
				// Turning clicks off keeps an earlier reload listener from firing once the data
				// state is shown.
				mEmptyView.setClickable(false);
			}
		}
	}
	/**
	 * Same as the non-search path of changeViewState, except that the no-data state does not set
	 * an icon. Whatever drawable an earlier call set stays in place.
	 */
	public void changeViewStateNoPic()
	{
		if(mTextView!=null){
			if(isNeedNet&&(!NetworkUtils.isNetworkAvailable())){
				mEmptyView.setClickable(true);
				mTextView.setCompoundDrawablesWithIntrinsicBounds(null,context.getResources().getDrawable(R.drawable.common_network_failure), null, null);
				mTextView.setText(Html.fromHtml(context.getResources().getString(R.string.no_net)));
				mTextView.setLineSpacing(20.0f, 1.2f); 
				mEmptyView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) {
						if(mReLoadViewDataListener!=null)
						{
							mReLoadViewDataListener.onReLoadViewData();
						}
					}
				});
			}else
			{
				if(TextUtils.isEmpty(emptyTxt))
				{
					emptyTxt="抱歉，暂无数据信息哦";
				}
				mTextView.setText(emptyTxt);
				
				mEmptyView.setClickable(false);
			}
		}
	}
	
	ReLoadViewDataListener mReLoadViewDataListener;
	/**
	 * Needs getEmptyView to have run first; otherwise mTextView is null and this throws.
	 */
	public void setText(String str) {
		mTextView.setText(str);
		
	}

	public interface ReLoadViewDataListener
	{
		public void onReLoadViewData();
	}
}
