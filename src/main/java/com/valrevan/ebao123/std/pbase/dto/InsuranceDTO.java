/*
 * Describes insurance enrolment with regn_tc, p_si_cat_id, p_corp, p_cb_date and p_cb_stat
 * strings. It also holds a list of CollStat entries, each pairing si_type with coll_stat, all read
 * through FormatUtils.formatString.
 */
package com.valrevan.ebao123.std.pbase.dto;

import cn.leos.data.format.FormatUtils;

import java.util.List;

/**
 * Does not extend BaseDTO, unlike most DTOs here, and appears as a field of UserInfoAllDTO.
 */
public class InsuranceDTO {

	private String regn_tc;
	private String p_si_cat_id;
	private String p_corp;
	private String p_cb_date;
	private String p_cb_stat;
	private List<CollStat> coll_stat_list;

	public String getRegn_tc() {
		return FormatUtils.formatString(regn_tc);
	}

	public String getP_si_cat_id() {
		return FormatUtils.formatString(p_si_cat_id);
	}

	public String getP_corp() {
		return FormatUtils.formatString(p_corp);
	}

	public String getP_cb_date() {
		return FormatUtils.formatString(p_cb_date);
	}

	public String getP_cb_stat() {
		return FormatUtils.formatString(p_cb_stat);
	}

	public List<CollStat> getColl_stat_list() {
		return coll_stat_list;
	}

	public static class CollStat {

		private String si_type;
		private String coll_stat;

		public String getSi_type() {
			return FormatUtils.formatString(si_type);
		}

		public String getColl_stat() {
			return FormatUtils.formatString(coll_stat);
		}
	}
}
