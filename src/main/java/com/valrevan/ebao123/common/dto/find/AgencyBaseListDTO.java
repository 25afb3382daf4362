/*
 * Reply carrying a code and a list of HandleDTO entries; the list is null until filled.
 */
package com.valrevan.ebao123.common.dto.find;

import com.valrevan.ebao123.common.dto.BaseDTO;
import com.valrevan.ebao123.std.organization.dto.HandleDTO;

import java.util.List;

public class AgencyBaseListDTO extends BaseDTO {

	private List<HandleDTO> list;

	public List<HandleDTO> getList() {
		return list;
	}
}
