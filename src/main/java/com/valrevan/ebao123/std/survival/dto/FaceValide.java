/*
 * Wraps a single message string, stored raw by setMsg and returned by getMsg through
 * FormatUtils.formatString.
 */
package com.valrevan.ebao123.std.survival.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

public class FaceValide extends BaseDTO {
	private static final long serialVersionUID = -831575724223090227L;
	
	private String msg;

	public String getMsg() {
		return FormatUtils.formatString(msg);
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
