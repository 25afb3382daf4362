package com.valrevan.ebao.view;

import java.util.Date;

/**
 * Receives the date picked in a {@link SlideDateTimePicker}, or its cancellation.
 */
public interface SlideDateTimeListener {
	void onDateTimeSet(Date date);

	void onDateTimeCancel();
}
