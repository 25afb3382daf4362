package com.valrevan.ebao123.common.dto;

import cn.leos.data.format.FormatUtils;

import java.io.Serializable;

/**
 * Reply envelope: the result code sits next to the payload fields of each subclass.
 * Declares no msg field, since Comparison, ExistenceDTO and FaceValide declare their own.
 */
public class BaseDTO implements Serializable {

	private static final long serialVersionUID = 1L;
	private String code;

	public String getCode() {
		return FormatUtils.formatString(code);
	}

	public void setCode(String code) {
		this.code = code;
	}
}
