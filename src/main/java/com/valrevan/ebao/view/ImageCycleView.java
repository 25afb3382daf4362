package com.valrevan.ebao.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Banner pager that moves to the next image every few seconds while cycling, with a page indicator
 * ("1/3"). The images are loaded by the listener.
 */
public class ImageCycleView extends FrameLayout {
	private static final long INTERVAL = 3000;
	private final ViewPager pager;
	private final TextView indicator;
	private final ArrayList<ImageView> images = new ArrayList<ImageView>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean cycling;
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (images.size() > 1) {
				pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
			}
			handler.postDelayed(this, INTERVAL);
		}
	};

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicator = new TextView(context);
		indicator.setTextColor(0xffffffff);
		indicator.setBackgroundColor(0x66000000);
		indicator.setPadding(dp(6), 0, dp(6), 0);
		indicator.setVisibility(GONE);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
		lp.setMargins(0, 0, dp(8), dp(6));
		addView(indicator, lp);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
	}

	public void setImageResources(ArrayList<String> imageUrlList, final ImageCycleViewListener listener) {
		images.clear();
		for (int i = 0; i < imageUrlList.size(); i++) {
			final int position = i;
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onImageClick(position, v);
				}
			});
			listener.displayImage(imageUrlList.get(i), imageView);
			images.add(imageView);
		}
		pager.setAdapter(new ImageAdapter());
		showIndicator(0);
		if (cycling) {
			startImageCycle();
		}
	}

	public void startImageCycle() {
		cycling = true;
		handler.removeCallbacks(next);
		handler.postDelayed(next, INTERVAL);
	}

	public void pushImageCycle() {
		cycling = false;
		handler.removeCallbacks(next);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Holds the automatic move while a finger is on the banner.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			handler.removeCallbacks(next);
		} else if (cycling && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)) {
			startImageCycle();
		}
		return super.dispatchTouchEvent(ev);
	}

	private void showIndicator(int position) {
		indicator.setVisibility(images.isEmpty() ? GONE : VISIBLE);
		indicator.setText((position + 1) + "/" + images.size());
	}

	private int dp(int v) {
		return (int) (v * getResources().getDisplayMetrics().density);
	}

	private class ImageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = images.get(position);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	public interface ImageCycleViewListener {
		void displayImage(String imageURL, ImageView imageView);

		void onImageClick(int position, View imageView);
	}
}
