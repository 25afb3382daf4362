package com.valrevan.ebao.view.filter;

import com.valrevan.ebao.view.filter.obj.SingleFilterObj;

import java.util.Comparator;

/**
 * Orders filter entries by the length of their names, shortest first.
 */
public class SortByStringLength implements Comparator<SingleFilterObj> {
	@Override
	public int compare(SingleFilterObj lhs, SingleFilterObj rhs) {
		return lhs.getName().length() - rhs.getName().length();
	}
}
