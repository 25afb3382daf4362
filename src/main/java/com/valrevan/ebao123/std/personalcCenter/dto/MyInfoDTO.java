/*
 * Holds four string fields, and each getter returns its field passed through
 * FormatUtils.formatString rather than the raw value. Only eval_count has a setter, so the other
 * three fields are filled other than through this class's methods.
 */
package com.valrevan.ebao123.std.personalcCenter.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

public class MyInfoDTO extends BaseDTO {

	private String real_name;
	private String card_no;
	private String phone_no;
	private String eval_count;

	public String getReal_name() {
		return FormatUtils.formatString(real_name);
	}

	public String getCard_no() {
		return FormatUtils.formatString(card_no);
	}

	public String getPhone_no() {
		return FormatUtils.formatString(phone_no);
	}

	public String getEval_count() {
		return FormatUtils.formatString(eval_count);
	}

	public void setEval_count(String eval_count) {
		this.eval_count = eval_count;
	}
}
