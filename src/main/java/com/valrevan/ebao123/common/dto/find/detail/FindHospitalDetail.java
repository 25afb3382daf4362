/*
 * Reply carrying a code and the hospital details in a DataMap.
 */
package com.valrevan.ebao123.common.dto.find.detail;

import com.valrevan.ebao123.common.dto.BaseDTO;

public class FindHospitalDetail extends BaseDTO {

	private DataMap dataMap;

	public DataMap getDataMap() {
		return dataMap;
	}
}
