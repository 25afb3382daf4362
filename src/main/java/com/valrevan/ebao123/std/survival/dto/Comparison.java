/*
 * Carries a message and a result string; each setter stores the raw value, and each getter returns
 * it passed through FormatUtils.formatString rather than the raw field.
 */
package com.valrevan.ebao123.std.survival.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

public class Comparison extends BaseDTO {
	private static final long serialVersionUID = 7134828544854581894L;
	
	private String msg;
	private String result;

	public String getMsg() {
		return FormatUtils.formatString(msg);
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getResult() {
		return FormatUtils.formatString(result);
	}

	public void setResult(String result) {
		this.result = result;
	}
}
