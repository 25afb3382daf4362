package com.valrevan.ebao123.std.clmana.dto;

import cn.leos.data.format.FormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One payment group of a claim, or one line of a group's dtl_list.
 */
public class ClmPayDTO {

	private String disp_name;
	private String money;
	private String fee_col_name;
	private List<ClmPayDTO> dtl_list = new ArrayList<>();

	public String getDisp_name() {
		return FormatUtils.formatString(disp_name);
	}

	public String getMoney() {
		return FormatUtils.formatString(money);
	}

	public String getFee_col_name() {
		return FormatUtils.formatString(fee_col_name);
	}

	public List<ClmPayDTO> getDtl_list() {
		return dtl_list;
	}
}
