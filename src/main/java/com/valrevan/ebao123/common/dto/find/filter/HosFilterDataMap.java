/*
 * Holds four dictionary groups: REGN, HOSP01, HOSP02 and HOSP03. Each getter returns its group as
 * it is stored, which is null when that group was never set. None of the groups is checked or
 * combined here.
 */
package com.valrevan.ebao123.common.dto.find.filter;

import com.valrevan.ebao123.common.dto.DictRecordGroupDTO;

/**
 * Dictionary groups keyed by their group codes.
 */
public class HosFilterDataMap {

	private DictRecordGroupDTO REGN;
	private DictRecordGroupDTO HOSP01;
	private DictRecordGroupDTO HOSP02;
	private DictRecordGroupDTO HOSP03;

	public DictRecordGroupDTO getREGN() {
		return REGN;
	}

	public DictRecordGroupDTO getHOSP01() {
		return HOSP01;
	}

	public DictRecordGroupDTO getHOSP02() {
		return HOSP02;
	}

	public DictRecordGroupDTO getHOSP03() {
		return HOSP03;
	}
}
