/*
 * Holds claim detail lines in a list that starts empty and is returned live by getList.
 */
package com.valrevan.ebao123.std.clmana.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class ClmDtlDTO extends BaseDTO {

	private List<ClmDetail> list = new ArrayList<>();

	public List<ClmDetail> getList() {
		return list;
	}

	public static class ClmDetail {

		/**
		 * sum_money and cnt are kept as strings, so any arithmetic needs the caller to parse them;
		 * the getters only apply FormatUtils.formatString.
		 */
		private String sum_money;
		private String item_name;
		private String copay_type;
		private String cnt;

		public String getSum_money() {
			return FormatUtils.formatString(sum_money);
		}

		public String getItem_name() {
			return FormatUtils.formatString(item_name);
		}

		public String getCopay_type() {
			return FormatUtils.formatString(copay_type);
		}

		public String getCnt() {
			return FormatUtils.formatString(cnt);
		}
	}
}
