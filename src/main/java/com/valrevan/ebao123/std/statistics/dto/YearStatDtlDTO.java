/*
 * Wraps a list of items of three string fields, each read through FormatUtils.formatString.
 */
package com.valrevan.ebao123.std.statistics.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class YearStatDtlDTO extends BaseDTO {

	/**
	 * Starts as an empty ArrayList, so getList gives an empty list rather than null when nothing
	 * was added.
	 */
	private List<DtlItem> list = new ArrayList<>();

	public List<DtlItem> getList() {
		return list;
	}

	public static class DtlItem {

		private String pay_tot;
		private String clm_date;
		private String org_name;

		public String getPay_tot() {
			return FormatUtils.formatString(pay_tot);
		}

		public String getClm_date() {
			return FormatUtils.formatString(clm_date);
		}

		public String getOrg_name() {
			return FormatUtils.formatString(org_name);
		}
	}
}
