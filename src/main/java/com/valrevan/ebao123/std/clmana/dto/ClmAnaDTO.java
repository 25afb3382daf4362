/*
 * Describes one analysed claim. Its scalar strings are read through FormatUtils.formatString,
 * while the payment breakdown is a list of ClmPayDTO groups, and each group may hold its own
 * dtl_list of lines.
 */
package com.valrevan.ebao123.std.clmana.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

import java.util.List;

public class ClmAnaDTO extends BaseDTO {

	private String med_type;
	private String diag;
	private String clm_id;
	private String clm_date;
	private String entr_date;
	private String disch_date;
	private String ent;
	private String pay_tot;
	private List<ClmPayDTO> pay_list;

	public String getMed_type() {
		return FormatUtils.formatString(med_type);
	}

	public String getDiag() {
		return FormatUtils.formatString(diag);
	}

	public String getClm_id() {
		return FormatUtils.formatString(clm_id);
	}

	public String getClm_date() {
		return FormatUtils.formatString(clm_date);
	}

	public String getEntr_date() {
		return FormatUtils.formatString(entr_date);
	}

	public String getDisch_date() {
		return FormatUtils.formatString(disch_date);
	}

	public String getEnt() {
		return FormatUtils.formatString(ent);
	}

	public String getPay_tot() {
		return FormatUtils.formatString(pay_tot);
	}

	/**
	 * Returns the list reference itself, unformatted. pay_list has no initializer, so this returns
	 * null until the field is assigned, unlike the lists in ClmDocDTO and ClmDtlDTO.
	 */
	public List<ClmPayDTO> getPay_list() {
		return pay_list;
	}
}
