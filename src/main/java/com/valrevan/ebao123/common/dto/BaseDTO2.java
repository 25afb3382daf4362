package com.valrevan.ebao123.common.dto;

import cn.leos.data.format.FormatUtils;

import java.io.Serializable;

/**
 * Reply envelope whose payload is a single string in data.
 */
public class BaseDTO2 implements Serializable {

	private static final long serialVersionUID = 1L;
	private String code;
	private String data;

	public String getCode() {
		return FormatUtils.formatString(code);
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getData() {
		return FormatUtils.formatString(data);
	}
}
