/*
 * Holds medical-insurance collection statistics as a list of PayStat rows. The list starts empty
 * and is returned live by getColl_stat_list.
 */
package com.valrevan.ebao123.std.pay.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class MedInsStatDTO extends BaseDTO {

	private List<PayStat> coll_stat_list = new ArrayList<>();

	public List<PayStat> getColl_stat_list() {
		return coll_stat_list;
	}

	/**
	 * A row keyed by a month string. Amounts such as self_coll, org_coll and total_pay_coll are
	 * strings, so nothing here checks that parts add up to a total. Every getter passes its field
	 * through FormatUtils.formatString.
	 */
	public static class PayStat {

		/**
		 * self_num is held as a string with no numeric check.
		 */
		private String self_num;
		private String treat_type;
		private String coll_stat;
		private String month;
		private String self_coll;
		private String coll_base;
		private String org_coll;
		private String big_pay_coll;
		private String total_pay_coll;

		public String getSelf_num() {
			return FormatUtils.formatString(self_num);
		}

		public String getTreat_type() {
			return FormatUtils.formatString(treat_type);
		}

		public String getColl_stat() {
			return FormatUtils.formatString(coll_stat);
		}

		public String getMonth() {
			return FormatUtils.formatString(month);
		}

		public String getSelf_coll() {
			return FormatUtils.formatString(self_coll);
		}

		public String getColl_base() {
			return FormatUtils.formatString(coll_base);
		}

		public String getOrg_coll() {
			return FormatUtils.formatString(org_coll);
		}

		public String getBig_pay_coll() {
			return FormatUtils.formatString(big_pay_coll);
		}

		public String getTotal_pay_coll() {
			return FormatUtils.formatString(total_pay_coll);
		}
	}
}
