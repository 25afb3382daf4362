/*
 * Holds one card's state record and declares no setters or constructors. Each getter returns its
 * field passed through FormatUtils.formatString. lockDate and unlockDate are kept as strings, so
 * no date parsing or checking happens here.
 */
package com.valrevan.ebao123.std.bussiness.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

public class SiCardStateDTO extends BaseDTO {

	private String name;
	private String idNo;
	private String siCardNo;
	private String lockDate;
	private String unlockDate;
	private String state;

	public String getName() {
		return FormatUtils.formatString(name);
	}

	public String getIdNo() {
		return FormatUtils.formatString(idNo);
	}

	public String getSiCardNo() {
		return FormatUtils.formatString(siCardNo);
	}

	public String getLockDate() {
		return FormatUtils.formatString(lockDate);
	}

	public String getUnlockDate() {
		return FormatUtils.formatString(unlockDate);
	}

	public String getState() {
		return FormatUtils.formatString(state);
	}
}
