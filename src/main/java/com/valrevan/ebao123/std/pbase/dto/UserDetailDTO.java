/*
 * Holds eight personal detail strings with getters only, each read through
 * FormatUtils.formatString.
 */
package com.valrevan.ebao123.std.pbase.dto;

import cn.leos.data.format.FormatUtils;

/**
 * Like InsuranceDTO, this does not extend BaseDTO, and it is nested as a field of UserInfoAllDTO.
 */
public class UserDetailDTO {

	private String p_gend;
	private String p_ethnic;
	/**
	 * p_birth is a string, not a date, so no format is enforced here.
	 */
	private String p_birth;
	private String p_edu;
	private String p_identity;
	private String phone;
	private String p_addr;
	private String addr_post_code;

	public String getP_gend() {
		return FormatUtils.formatString(p_gend);
	}

	public String getP_ethnic() {
		return FormatUtils.formatString(p_ethnic);
	}

	public String getP_birth() {
		return FormatUtils.formatString(p_birth);
	}

	public String getP_edu() {
		return FormatUtils.formatString(p_edu);
	}

	public String getP_identity() {
		return FormatUtils.formatString(p_identity);
	}

	public String getPhone() {
		return FormatUtils.formatString(phone);
	}

	public String getP_addr() {
		return FormatUtils.formatString(p_addr);
	}

	public String getAddr_post_code() {
		return FormatUtils.formatString(addr_post_code);
	}
}
