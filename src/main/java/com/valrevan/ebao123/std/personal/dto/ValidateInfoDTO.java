/*
 * Holds a phone number with reg_key and sms_key strings, each read through
 * FormatUtils.formatString. No setters or checks are declared here.
 */
package com.valrevan.ebao123.std.personal.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

public class ValidateInfoDTO extends BaseDTO {

	private String phone;
	private String reg_key;
	private String sms_key;

	public String getPhone() {
		return FormatUtils.formatString(phone);
	}

	public String getReg_key() {
		return FormatUtils.formatString(reg_key);
	}

	public String getSms_key() {
		return FormatUtils.formatString(sms_key);
	}
}
