/*
 * One setting condition: an fid and its valid_flag, both read through FormatUtils.formatString.
 */
package com.valrevan.ebao123.common.dto;

import cn.leos.data.format.FormatUtils;

public class SettingConditionDTO {

	private String fid;
	private String valid_flag;

	public String getFid() {
		return FormatUtils.formatString(fid);
	}

	public String getValid_flag() {
		return FormatUtils.formatString(valid_flag);
	}
}
