/*
 * Offers the current year and the four before it, as strings, newest first, in a drop-down popup
 * that is built on the first show and reused after that. The row at currentPosition is drawn in
 * the selected colour. Tapping a row stores its position, closes the popup and passes the year
 * string to the listener. setCurrentYearPosition lets callers move the mark before the next show.
 */
package com.valrevan.ebao.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valrevan.ebao.sengong.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Popup list of recent years, newest first. A tap hands the year to the listener and closes the
 * popup; the current year position marks the row shown as selected.
 */
public class YearsPicker {
	private static final int YEARS = 5;
	private final Activity activity;
	private final OnYearsSelectedListener listener;
	private final List<String> years = new ArrayList<String>();
	private PopupWindow popupWindow;
	private ArrayAdapter<String> adapter;
	private int currentPosition = 0;

	public YearsPicker(Activity activity, OnYearsSelectedListener listener) {
		this.activity = activity;
		this.listener = listener;
		// The list is fixed when the picker is built. If the year is then Y, the list is Y, Y-1,
		// Y-2, Y-3, Y-4, and it does not change if the year turns while the picker lives.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		for (int i = 0; i < YEARS; i++) {
			years.add(String.valueOf(year - i));
		}
	}

	public void showPopupWindow(View anchor) {
		if (popupWindow == null) {
			ListView listView = new ListView(activity);
			listView.setBackgroundColor(Color.WHITE);
			adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, years) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// The root of simple_list_item_1 is a TextView, so this cast holds.
					TextView tv = (TextView) super.getView(position, convertView, parent);
					tv.setTextColor(activity.getResources().getColor(
							position == currentPosition ? R.color.type_selected : R.color.black));
					return tv;
				}
			};
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The position is stored before the popup closes, so the next show draws this
					// row as selected.
					currentPosition = position;
					dismissPopupWindow();
					listener.onYearsSelected(years.get(position));
				}
			});
			// The width is a third of the screen width in pixels. Passing focusable true lets
			// outside touches and back close the popup.
			popupWindow = new PopupWindow(listView, anchor.getResources().getDisplayMetrics().widthPixels / 3,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
			popupWindow.setOutsideTouchable(true);
		}
		// Redraws the rows so that a position set while the popup was hidden shows as marked.
		adapter.notifyDataSetChanged();
		popupWindow.showAsDropDown(anchor);
	}

	public void dismissPopupWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/** Marks the year a reply was for; a date-like value is read by its first four digits. */
	public void setCurrentYearPosition(String year) {
		if (year != null && year.length() >= 4) {
			// A value shorter than four characters, or a year not in the list, leaves the mark
			// where it was.
			int index = years.indexOf(year.substring(0, 4));
			if (index >= 0) currentPosition = index;
		}
	}

	public void setStatementsCurrentYearPosition(String year) {
		setCurrentYearPosition(year);
	}

	public interface OnYearsSelectedListener {
		void onYearsSelected(String year);
	}
}
