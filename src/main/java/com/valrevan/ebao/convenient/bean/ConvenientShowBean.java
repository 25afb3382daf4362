package com.valrevan.ebao.convenient.bean;

/**
 * A row of the convenience tab's list: its icon and title.
 */
public class ConvenientShowBean {
	private int icon;
	private String title;

	public ConvenientShowBean(int icon, String title) {
		this.icon = icon;
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
