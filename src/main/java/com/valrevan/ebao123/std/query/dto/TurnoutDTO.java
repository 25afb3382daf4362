/*
 * Wraps a list of records of five string fields each. Every field is read through a getter that
 * applies FormatUtils.formatString; to_hospita is used as spelled.
 */
package com.valrevan.ebao123.std.query.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

import java.util.List;

public class TurnoutDTO extends BaseDTO {

	/**
	 * Has no initialiser, so getList returns null until the field is filled; the same list
	 * instance is handed out.
	 */
	private List<TurnoutItem> list;

	public List<TurnoutItem> getList() {
		return list;
	}

	public static class TurnoutItem {

		private String approval_date;
		private String now_hospital;
		private String to_hospita;
		private String clinical_cause;
		private String province_in_out;

		public String getApproval_date() {
			return FormatUtils.formatString(approval_date);
		}

		public String getNow_hospital() {
			return FormatUtils.formatString(now_hospital);
		}

		public String getTo_hospita() {
			return FormatUtils.formatString(to_hospita);
		}

		public String getClinical_cause() {
			return FormatUtils.formatString(clinical_cause);
		}

		public String getProvince_in_out() {
			return FormatUtils.formatString(province_in_out);
		}
	}
}
