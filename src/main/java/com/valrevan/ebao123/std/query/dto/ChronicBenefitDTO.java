/*
 * Read-only carrier of five string fields, three of them dates kept as plain strings. Every getter
 * returns FormatUtils.formatString of its field, and no date is parsed or compared in this class.
 */
package com.valrevan.ebao123.std.query.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

public class ChronicBenefitDTO extends BaseDTO {

	private String approval_date;
	private String sickness_type;
	private String benefit_start_date;
	private String benefit_end_date;
	private String chronic_detail;

	public String getApproval_date() {
		return FormatUtils.formatString(approval_date);
	}

	public String getSickness_type() {
		return FormatUtils.formatString(sickness_type);
	}

	public String getBenefit_start_date() {
		return FormatUtils.formatString(benefit_start_date);
	}

	public String getBenefit_end_date() {
		return FormatUtils.formatString(benefit_end_date);
	}

	public String getChronic_detail() {
		return FormatUtils.formatString(chronic_detail);
	}
}
