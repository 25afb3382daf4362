/*
 * Reply carrying a code and the hospital filter's dictionary groups in dataMap.
 */
package com.valrevan.ebao123.common.dto.find.filter;

import com.valrevan.ebao123.common.dto.BaseDTO;

public class FindHosFilterInfoDTO extends BaseDTO {

	private HosFilterDataMap dataMap;

	public HosFilterDataMap getDataMap() {
		return dataMap;
	}
}
