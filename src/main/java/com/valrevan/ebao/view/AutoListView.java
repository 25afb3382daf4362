package com.valrevan.ebao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Paging list: a pull-to-refresh header row (removed by setHeaderVisible(false)) and a load-more
 * footer. onLoad fires when the end is reached while the last page was a full page.
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {
	private TextView header;
	private TextView footer;
	private OnLoadListener onLoadListener;
	private OnRefreshListener onRefreshListener;
	private int pageSize = 10;
	private boolean isLoading;
	private boolean isLoadFull = true;
	private boolean isRefreshing;
	private float downY = -1;

	public AutoListView(Context context) {
		super(context);
		init(context);
	}

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		header = newRow(context, "下拉刷新");
		footer = newRow(context, "加载更多");
		footer.setVisibility(View.GONE);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				load();
			}
		});
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		super.setOnScrollListener(this);
	}

	private TextView newRow(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		int p = (int) (12 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(p, p, p, p);
		return tv;
	}

	public void setHeaderVisible(boolean visible) {
		if (!visible) {
			removeHeaderView(header);
		} else if (getHeaderViewsCount() == 0) {
			addHeaderView(header, null, false);
		}
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/** Rows of the page just received: a short page means there is no more to load. */
	public void setResultSize(int resultSize) {
		isLoadFull = resultSize < pageSize;
		footer.setText("加载更多");
		footer.setVisibility(isLoadFull ? View.GONE : View.VISIBLE);
	}

	public void onLoadComplete() {
		isLoading = false;
		footer.setText("加载更多");
	}

	public void onRefreshComplete() {
		isRefreshing = false;
		header.setText("下拉刷新");
	}

	public void onRefreshCompleteFinish() {
		onRefreshComplete();
		header.setText("刷新完成");
	}

	public void setOnLoadListener(OnLoadListener l) {
		onLoadListener = l;
	}

	public void setOnRefreshListener(OnRefreshListener l) {
		onRefreshListener = l;
	}

	private void load() {
		if (isLoading || isLoadFull || onLoadListener == null) return;
		isLoading = true;
		footer.setText("正在加载...");
		onLoadListener.onLoad();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getHeaderViewsCount() > 0 && onRefreshListener != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_UP:
				if (downY >= 0 && !isRefreshing && ev.getY() - downY > header.getHeight()) {
					isRefreshing = true;
					header.setText("正在刷新...");
					onRefreshListener.onRefresh();
				}
				downY = -1;
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& totalItemCount > getHeaderViewsCount() + getFooterViewsCount()) {
			load();
		}
	}

	public interface OnLoadListener {
		void onLoad();
	}

	public interface OnRefreshListener {
		void onRefresh();
	}
}
