/*
 * Reply carrying a code and a list of DrugstoreDTO entries; the list is null until it is filled.
 */
package com.valrevan.ebao123.common.dto.find;

import com.valrevan.ebao123.common.dto.BaseDTO;
import com.valrevan.ebao123.std.organization.dto.DrugstoreDTO;

import java.util.List;

public class DrugBaseListDTO extends BaseDTO {

	private List<DrugstoreDTO> list;

	public List<DrugstoreDTO> getList() {
		return list;
	}
}
