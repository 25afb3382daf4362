/*
 * Holds one card state query row of five strings with getters only, and every getter runs its
 * field through FormatUtils.formatString. operTime stays a string, so any ordering or date check
 * is left to the caller.
 */
package com.valrevan.ebao123.std.bussiness.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

public class SiCardStateQueryDTO extends BaseDTO {

	private String siCardNo;
	private String currentState;
	private String operTime;
	private String name;
	private String place;

	public String getSiCardNo() {
		return FormatUtils.formatString(siCardNo);
	}

	public String getCurrentState() {
		return FormatUtils.formatString(currentState);
	}

	public String getOperTime() {
		return FormatUtils.formatString(operTime);
	}

	public String getName() {
		return FormatUtils.formatString(name);
	}

	public String getPlace() {
		return FormatUtils.formatString(place);
	}
}
