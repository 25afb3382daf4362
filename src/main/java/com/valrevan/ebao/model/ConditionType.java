package com.valrevan.ebao.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter condition: its name, its value and its choices (never null).
 */
public class ConditionType {
	private String name;
	private String value;
	private List<FilterContent> list = new ArrayList<FilterContent>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public List<FilterContent> getList() {
		return list;
	}
}
