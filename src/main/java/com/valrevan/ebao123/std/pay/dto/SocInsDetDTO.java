/*
 * Describes a year of social-insurance contributions: header strings for year, si_org_name, county
 * and base_living_flag, then a list of CollDetail rows. Each row may point to one CollInfo. Scalar
 * getters pass through FormatUtils.formatString, while the object and list getters return
 * references directly.
 */
package com.valrevan.ebao123.std.pay.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class SocInsDetDTO extends BaseDTO {

	private String year;
	private String si_org_name;
	private String county;
	private String base_living_flag;
	/**
	 * Starts empty and no method here replaces it, so the getter returns a non-null live list.
	 */
	private List<CollDetail> coll_detail_list = new ArrayList<>();

	public String getYear() {
		return FormatUtils.formatString(year);
	}

	public String getSi_org_name() {
		return FormatUtils.formatString(si_org_name);
	}

	public String getCounty() {
		return FormatUtils.formatString(county);
	}

	public String getBase_living_flag() {
		return FormatUtils.formatString(base_living_flag);
	}

	public List<CollDetail> getColl_detail_list() {
		return coll_detail_list;
	}

	public static class CollDetail {

		private String si_cat;
		private String self_coll;
		private String coll_stat;
		private String coll_base;
		private String org_coll;
		private String coll_lvl;
		private String grv_coll;
		/**
		 * There is no initializer, so getColl_info returns null until this field is assigned.
		 */
		private CollInfo coll_info;

		public String getSi_cat() {
			return FormatUtils.formatString(si_cat);
		}

		public String getSelf_coll() {
			return FormatUtils.formatString(self_coll);
		}

		public String getColl_stat() {
			return FormatUtils.formatString(coll_stat);
		}

		public String getColl_base() {
			return FormatUtils.formatString(coll_base);
		}

		public String getOrg_coll() {
			return FormatUtils.formatString(org_coll);
		}

		public String getColl_lvl() {
			return FormatUtils.formatString(coll_lvl);
		}

		public String getGrv_coll() {
			return FormatUtils.formatString(grv_coll);
		}

		public CollInfo getColl_info() {
			return coll_info;
		}
	}

	/**
	 * Repeats si_org_name and county from the outer header, and nothing here keeps the two copies
	 * in step.
	 */
	public static class CollInfo {

		private String stat;
		private String si_org_name;
		private String county;

		public String getStat() {
			return FormatUtils.formatString(stat);
		}

		public String getSi_org_name() {
			return FormatUtils.formatString(si_org_name);
		}

		public String getCounty() {
			return FormatUtils.formatString(county);
		}
	}
}
