/*
 * Holds one balance, a year and an AccHisRecord history list. The list has no initializer, so
 * getAcc_his_list returns null until it is assigned.
 */
package com.valrevan.ebao123.std.medacc.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

import java.util.List;

public class SingleAccInfoDTO extends BaseDTO {

	private String balance;
	private String year;
	private List<AccHisRecord> acc_his_list;

	public String getBalance() {
		return FormatUtils.formatString(balance);
	}

	public String getYear() {
		return FormatUtils.formatString(year);
	}

	public List<AccHisRecord> getAcc_his_list() {
		return acc_his_list;
	}
}
