/*
 * Summarises a year of pension payments: months, all_money, surplus_money, stat and show_flag. It
 * also holds a Pension list that starts empty and is returned live.
 */
package com.valrevan.ebao123.std.pension.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class PensionListDTO extends BaseDTO {

	/**
	 * months, all_money and surplus_money are stored independently of pension_list, so nothing
	 * here recomputes them from the rows.
	 */
	private String months;
	private String all_money;
	private String surplus_money;
	private String stat;
	private String show_flag;
	private String year;
	private List<Pension> pension_list = new ArrayList<>();

	public String getMonths() {
		return FormatUtils.formatString(months);
	}

	public String getAll_money() {
		return FormatUtils.formatString(all_money);
	}

	public String getSurplus_money() {
		return FormatUtils.formatString(surplus_money);
	}

	public String getStat() {
		return FormatUtils.formatString(stat);
	}

	public String getShow_flag() {
		return FormatUtils.formatString(show_flag);
	}

	public String getYear() {
		return FormatUtils.formatString(year);
	}

	public List<Pension> getPension_list() {
		return pension_list;
	}

	/**
	 * A read-only pair of month and money strings.
	 */
	public static class Pension {

		private String month;
		private String money;

		public String getMonth() {
			return FormatUtils.formatString(month);
		}

		public String getMoney() {
			return FormatUtils.formatString(money);
		}
	}
}
