package com.valritor.bioassay.activity;

import android.content.Context;

/**
 * Looks resources up by name, so the screens do not depend on the app's R class.
 */
public class MResource {

	/**
	 * type is "layout", "id", "drawable" or "raw"; an unknown name gives 0.
	 */
	public static int getIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
