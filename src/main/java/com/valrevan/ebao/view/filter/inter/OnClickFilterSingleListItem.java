/*
 * Callback of the one-level panel: panel index, tapped position and entry.
 */
package com.valrevan.ebao.view.filter.inter;

import com.valrevan.ebao.view.filter.obj.SingleFilterObj;

public interface OnClickFilterSingleListItem {
	void onClickFilterSingeItem(int viewIndex, int position, SingleFilterObj obj);
}
