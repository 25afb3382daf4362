/*
 * A combined configuration reply: its own code, plus two nested replies. data9400 holds the
 * setting list and data9500 holds the hospital filter groups. Each is null until set.
 */
package com.valrevan.ebao123.common.dto.global;

import com.valrevan.ebao123.common.dto.BaseDTO;
import com.valrevan.ebao123.common.dto.find.filter.FindHosFilterInfoDTO;
import com.valrevan.ebao123.common.dto.find.filter.FindSettingDTO;

public class GlobalConfDTO extends BaseDTO {

	private FindSettingDTO data9400;
	private FindHosFilterInfoDTO data9500;

	public FindSettingDTO getData9400() {
		return data9400;
	}

	public FindHosFilterInfoDTO getData9500() {
		return data9500;
	}
}
