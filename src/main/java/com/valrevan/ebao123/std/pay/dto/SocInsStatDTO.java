/*
 * Holds a year's social-insurance collection status as PayStat rows. The list starts empty and is
 * returned live by getColl_stat_list.
 */
package com.valrevan.ebao123.std.pay.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class SocInsStatDTO extends BaseDTO {

	private String year;
	private List<PayStat> coll_stat_list = new ArrayList<>();

	public String getYear() {
		return FormatUtils.formatString(year);
	}

	public List<PayStat> getColl_stat_list() {
		return coll_stat_list;
	}

	/**
	 * Shares its simple name with MedInsStatDTO.PayStat but has different fields, so imports must
	 * pick the right outer class.
	 */
	public static class PayStat {

		private String si_type;
		private String coll_mon;
		/**
		 * The five coll_stat strings are separate fields with no shared structure, so a new one
		 * needs its own field and getter.
		 */
		private String yl_coll_stat;
		private String yil_coll_stat;
		private String sye_coll_stat;
		private String gs_coll_stat;
		private String sy_coll_stat;

		public String getSi_type() {
			return FormatUtils.formatString(si_type);
		}

		public String getColl_mon() {
			return FormatUtils.formatString(coll_mon);
		}

		public String getYl_coll_stat() {
			return FormatUtils.formatString(yl_coll_stat);
		}

		public String getYil_coll_stat() {
			return FormatUtils.formatString(yil_coll_stat);
		}

		public String getSye_coll_stat() {
			return FormatUtils.formatString(sye_coll_stat);
		}

		public String getGs_coll_stat() {
			return FormatUtils.formatString(gs_coll_stat);
		}

		public String getSy_coll_stat() {
			return FormatUtils.formatString(sy_coll_stat);
		}
	}
}
