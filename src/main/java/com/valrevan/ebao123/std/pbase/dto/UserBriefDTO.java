/*
 * Holds p_name, p_cert_no and si_card_no strings with getters only, each passed through
 * FormatUtils.formatString. UserInfoAllDTO nests it.
 */
package com.valrevan.ebao123.std.pbase.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

public class UserBriefDTO extends BaseDTO {

	private String p_name;
	private String p_cert_no;
	private String si_card_no;

	public String getP_name() {
		return FormatUtils.formatString(p_name);
	}

	public String getP_cert_no() {
		return FormatUtils.formatString(p_cert_no);
	}

	public String getSi_card_no() {
		return FormatUtils.formatString(si_card_no);
	}
}
