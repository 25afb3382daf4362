package com.valrevan.ebao.view.filter.obj;

import java.util.ArrayList;

/**
 * A titled group of entries in a two-level filter panel.
 */
public class DoubleFilterObj {
	private String id;
	private String name;
	private ArrayList<SingleFilterObj> list;

	public DoubleFilterObj(String id, String name, ArrayList<SingleFilterObj> list) {
		this.id = id;
		this.name = name;
		this.list = list;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public ArrayList<SingleFilterObj> getList() {
		return list;
	}
}
