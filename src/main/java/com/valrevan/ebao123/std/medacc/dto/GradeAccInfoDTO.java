/*
 * Holds current and past balances for a year, plus two AccHisRecord lists. The balances pass
 * through FormatUtils.formatString, while the list records return their raw values.
 */
package com.valrevan.ebao123.std.medacc.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class GradeAccInfoDTO extends BaseDTO {

	private String cur_balance;
	private String past_balance;
	private String year;
	private List<AccHisRecord> acc_cur_list = new ArrayList<>();
	/**
	 * Unlike acc_cur_list, this has no initializer, so its getter returns null until it is
	 * assigned.
	 */
	private List<AccHisRecord> acc_his_list;

	public String getCur_balance() {
		return FormatUtils.formatString(cur_balance);
	}

	public String getPast_balance() {
		return FormatUtils.formatString(past_balance);
	}

	public String getYear() {
		return FormatUtils.formatString(year);
	}

	public List<AccHisRecord> getAcc_cur_list() {
		return acc_cur_list;
	}

	public List<AccHisRecord> getAcc_his_list() {
		return acc_his_list;
	}
}
