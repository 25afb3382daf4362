package com.valrevan.ebao123.std.personal.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

/**
 * Carries a user's miId, id, userName, phone and roleId plus two flag strings, all with getters
 * only and all read through FormatUtils.formatString.
 */
public class UserDTO extends BaseDTO {

	private String miId;
	private String id;
	private String userName;
	private String phone;
	private String roleId;
	/**
	 * retire_flag and emp_city_flag are strings, not booleans, so their accepted values are not
	 * checked here.
	 */
	private String retire_flag;
	private String emp_city_flag;

	public String getMiId() {
		return FormatUtils.formatString(miId);
	}

	public String getId() {
		return FormatUtils.formatString(id);
	}

	public String getUserName() {
		return FormatUtils.formatString(userName);
	}

	public String getPhone() {
		return FormatUtils.formatString(phone);
	}

	public String getRoleId() {
		return FormatUtils.formatString(roleId);
	}

	public String getRetire_flag() {
		return FormatUtils.formatString(retire_flag);
	}

	public String getEmp_city_flag() {
		return FormatUtils.formatString(emp_city_flag);
	}
}
