package com.valrevan.ebao.view.filter.obj;

/**
 * One entry of a filter panel: the id sent with a request and the name shown.
 */
public class SingleFilterObj {
	private String id;
	private String name;

	public SingleFilterObj(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
