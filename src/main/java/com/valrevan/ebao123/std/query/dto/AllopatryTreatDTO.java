/*
 * Carries nine string fields of one record. Each getter returns FormatUtils.formatString of its
 * raw field and never the field itself. No constructor or setter is declared, so values reach the
 * fields other than through this class's own methods.
 */
package com.valrevan.ebao123.std.query.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

public class AllopatryTreatDTO extends BaseDTO {

	private String member_type;
	private String insure_type;
	private String work_station;
	private String allopatry_addr;
	private String first_hosp;
	private String second_hosp;
	private String third_hosp;
	/**
	 * The four hospital fields are independent strings; nothing here requires that any of the four
	 * be set.
	 */
	private String fourth_hosp;
	private String province_in_out;

	public String getMember_type() {
		return FormatUtils.formatString(member_type);
	}

	public String getInsure_type() {
		return FormatUtils.formatString(insure_type);
	}

	public String getWork_station() {
		return FormatUtils.formatString(work_station);
	}

	public String getAllopatry_addr() {
		return FormatUtils.formatString(allopatry_addr);
	}

	public String getFirst_hosp() {
		return FormatUtils.formatString(first_hosp);
	}

	public String getSecond_hosp() {
		return FormatUtils.formatString(second_hosp);
	}

	public String getThird_hosp() {
		return FormatUtils.formatString(third_hosp);
	}

	public String getFourth_hosp() {
		return FormatUtils.formatString(fourth_hosp);
	}

	public String getProvince_in_out() {
		return FormatUtils.formatString(province_in_out);
	}
}
