/*
 * Reply listing past complaints, in a list that is null until set. Each ComplainHistroy holds a
 * record number, date, organisation, team flag and bcId, and each of these is read through
 * FormatUtils.formatString.
 */
package com.valrevan.ebao123.std.bussiness.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

import java.util.List;

public class ComplaintHistroyDTO extends BaseDTO {

	private List<ComplainHistroy> complainHistroyList;

	public List<ComplainHistroy> getComplainHistroyList() {
		return complainHistroyList;
	}

	/**
	 * Being static, an entry can be created without an enclosing reply object.
	 */
	public static class ComplainHistroy {

		private String recordNo;
		private String date;
		private String org;
		private String teamFlg;
		private String bcId;

		public String getRecordNo() {
			return FormatUtils.formatString(recordNo);
		}

		public String getDate() {
			return FormatUtils.formatString(date);
		}

		public String getOrg() {
			return FormatUtils.formatString(org);
		}

		public String getTeamFlg() {
			return FormatUtils.formatString(teamFlg);
		}

		public String getBcId() {
			return FormatUtils.formatString(bcId);
		}
	}
}
