/*
 * Wraps the platform date dialog. A Builder collects the fragment manager, listener and optional
 * initial, minimum and maximum dates, and build copies them into a picker. show then gives that
 * picker to a new PickerFragment, which reads the picker's fields when it creates its dialog and
 * reports the chosen day, or a cancel, back to the listener.
 */
package com.valrevan.ebao.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A date picker dialog limited to a range, reporting to a {@link SlideDateTimeListener}.
 */
public class SlideDateTimePicker {
	private FragmentManager mManager;
	private SlideDateTimeListener mListener;
	private Date mInitial, mMin, mMax;

	private SlideDateTimePicker(Builder b) {
		mManager = b.manager;
		mListener = b.listener;
		mInitial = b.initial;
		mMin = b.min;
		mMax = b.max;
	}

	public void show() {
		// A new fragment is made on each call. The picker must be set before show, because
		// onCreateDialog reads it; when picker is null the dialog opens on today, with no bounds,
		// and reports to no one.
		PickerFragment f = new PickerFragment();
		f.picker = this;
		f.show(mManager, "SlideDateTimePicker");
	}

	public static class PickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
		SlideDateTimePicker picker;

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			Calendar c = Calendar.getInstance();
			// Calendar months are zero-based, as DatePickerDialog expects, so they pass straight
			// through.
			if (picker != null && picker.mInitial != null) c.setTime(picker.mInitial);
			DatePickerDialog d = new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			// Both bounds go to the picker as epoch milliseconds.
			if (picker != null && picker.mMin != null) d.getDatePicker().setMinDate(picker.mMin.getTime());
			if (picker != null && picker.mMax != null) d.getDatePicker().setMaxDate(picker.mMax.getTime());
			return d;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			Calendar c = Calendar.getInstance();
			// clear comes before set so that the hour, minute, second and millisecond are zero.
			// Picking the 3rd of a month therefore reports 00:00:00.000 local time on that day.
			c.clear();
			c.set(year, month, day);
			if (picker != null && picker.mListener != null) picker.mListener.onDateTimeSet(c.getTime());
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			// The base class is called first so the dialog's own cancel handling still runs before
			// the listener is told.
			super.onCancel(dialog);
			if (picker != null && picker.mListener != null) picker.mListener.onDateTimeCancel();
		}
	}

	public static class Builder {
		private FragmentManager manager;
		private SlideDateTimeListener listener;
		private Date initial, min, max;

		public Builder(FragmentManager manager) {
			this.manager = manager;
		}

		public Builder setListener(SlideDateTimeListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder setInitialDate(Date date) {
			initial = date;
			return this;
		}

		public Builder setMinDate(Date date) {
			min = date;
			return this;
		}

		public Builder setMaxDate(Date date) {
			max = date;
			return this;
		}

		public SlideDateTimePicker build() {
			return new SlideDateTimePicker(this);
		}
	}
}
