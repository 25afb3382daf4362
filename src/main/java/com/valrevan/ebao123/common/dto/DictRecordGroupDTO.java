/*
 * A dictionary group: id and name are read through FormatUtils.formatString, and its records are
 * in a list that starts empty rather than null.
 */
package com.valrevan.ebao123.common.dto;

import cn.leos.data.format.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class DictRecordGroupDTO {

	private String groupId;
	private String groupName;
	private List<DictRecordDTO> groupList = new ArrayList<>();

	public String getGroupId() {
		return FormatUtils.formatString(groupId);
	}

	public String getGroupName() {
		return FormatUtils.formatString(groupName);
	}

	public List<DictRecordDTO> getGroupList() {
		return groupList;
	}
}
