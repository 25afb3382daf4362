/*
 * One dictionary record, an id and a display name, both read through FormatUtils.formatString.
 */
package com.valrevan.ebao123.common.dto;

import cn.leos.data.format.FormatUtils;

public class DictRecordDTO {

	private String id;
	private String dispName;

	public String getId() {
		return FormatUtils.formatString(id);
	}

	public String getDispName() {
		return FormatUtils.formatString(dispName);
	}
}
