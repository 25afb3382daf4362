/*
 * Callbacks of the two-level panel: an entry tap by panel, group and entry, plus complete and
 * reset.
 */
package com.valrevan.ebao.view.filter.inter;

import com.valrevan.ebao.view.filter.obj.SingleFilterObj;

public interface OnClickFilterDoubleItem {
	void onClickFilterDoubleItem(int viewIndex, int groupPosition, int childPosition, SingleFilterObj obj);

	void onClickComplete();

	void onClickReset();
}
