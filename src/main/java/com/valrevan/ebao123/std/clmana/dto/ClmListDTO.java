/*
 * Lists claims in brief, each with clm_date, clm_id, ent and med_type strings read through
 * FormatUtils.formatString.
 */
package com.valrevan.ebao123.std.clmana.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

import java.util.List;

public class ClmListDTO extends BaseDTO {

	/**
	 * There is no initializer, so getList returns null, not an empty list, until the field is
	 * assigned.
	 */
	private List<ClmDTO> list;

	public List<ClmDTO> getList() {
		return list;
	}

	public static class ClmDTO {

		private String clm_date;
		private String clm_id;
		private String ent;
		private String med_type;

		public String getClm_date() {
			return FormatUtils.formatString(clm_date);
		}

		public String getClm_id() {
			return FormatUtils.formatString(clm_id);
		}

		public String getEnt() {
			return FormatUtils.formatString(ent);
		}

		public String getMed_type() {
			return FormatUtils.formatString(med_type);
		}
	}
}
