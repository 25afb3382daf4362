/*
 * Wraps a list of reimbursement records. Each record is a nested item of ten string fields, and
 * each of those fields is read through a getter that returns FormatUtils.formatString of the raw
 * value.
 */
package com.valrevan.ebao123.std.query.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

import java.util.List;

public class MaternReimbDTO extends BaseDTO {

	/**
	 * Not initialised here, so getList returns null until the field is filled. The list object
	 * itself is returned, so callers share it and can change it.
	 */
	private List<MaternReimbItem> list;

	public List<MaternReimbItem> getList() {
		return list;
	}

	/**
	 * Static nested, so items are created without any outer MaternReimbDTO instance.
	 */
	public static class MaternReimbItem {

		private String reimb_sum;
		private String reimb_date;
		private String bear_date;
		private String work_station;
		private String benefit_base;
		private String matern_leavedays;
		private String medical_fee;
		private String benefit;
		private String subsidy;
		private String matern_fee_sum;

		public String getReimb_sum() {
			return FormatUtils.formatString(reimb_sum);
		}

		public String getReimb_date() {
			return FormatUtils.formatString(reimb_date);
		}

		public String getBear_date() {
			return FormatUtils.formatString(bear_date);
		}

		public String getWork_station() {
			return FormatUtils.formatString(work_station);
		}

		public String getBenefit_base() {
			return FormatUtils.formatString(benefit_base);
		}

		public String getMatern_leavedays() {
			return FormatUtils.formatString(matern_leavedays);
		}

		public String getMedical_fee() {
			return FormatUtils.formatString(medical_fee);
		}

		public String getBenefit() {
			return FormatUtils.formatString(benefit);
		}

		public String getSubsidy() {
			return FormatUtils.formatString(subsidy);
		}

		public String getMatern_fee_sum() {
			return FormatUtils.formatString(matern_fee_sum);
		}
	}
}
