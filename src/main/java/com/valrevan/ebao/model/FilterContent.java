package com.valrevan.ebao.model;

/**
 * One choice of a filter: its code and the text shown.
 */
public class FilterContent {
	private String code;
	private String item;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}
}
