package com.valrevan.ebao123.std.personal.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

public class SmsValidate extends BaseDTO {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {

		private String onlyCode;

		public String getOnlyCode() {
			return FormatUtils.formatString(onlyCode);
		}
	}
}
