/*
 * Holds a pension total and its detail rows. sum_money is a separate string, so it is not computed
 * from det_list.
 */
package com.valrevan.ebao123.std.pension.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class PensionDetDTO extends BaseDTO {

	private String sum_money;
	private List<PensionDet> det_list = new ArrayList<>();

	public String getSum_money() {
		return FormatUtils.formatString(sum_money);
	}

	public List<PensionDet> getDet_list() {
		return det_list;
	}

	/**
	 * Rows have setters for all three fields and getters through FormatUtils.formatString, so they
	 * can be built in code and added to the live list returned by getDet_list.
	 */
	public static class PensionDet {

		private String type;
		private String money;
		private String month;

		public String getType() {
			return FormatUtils.formatString(type);
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getMoney() {
			return FormatUtils.formatString(money);
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public String getMonth() {
			return FormatUtils.formatString(month);
		}

		public void setMonth(String month) {
			this.month = month;
		}
	}
}
