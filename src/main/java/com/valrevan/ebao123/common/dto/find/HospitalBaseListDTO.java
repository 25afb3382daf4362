/*
 * Reply carrying a code and an ArrayList of HospitalDTO entries, which is null until it is filled.
 */
package com.valrevan.ebao123.common.dto.find;

import com.valrevan.ebao123.common.dto.BaseDTO;
import com.valrevan.ebao123.std.organization.dto.HospitalDTO;

import java.util.ArrayList;

public class HospitalBaseListDTO extends BaseDTO {

	private ArrayList<HospitalDTO> list;

	public ArrayList<HospitalDTO> getList() {
		return list;
	}
}
