/*
 * Reply carrying a code and a list of setting conditions; the list starts empty rather than null.
 */
package com.valrevan.ebao123.common.dto.find.filter;

import com.valrevan.ebao123.common.dto.BaseDTO;
import com.valrevan.ebao123.common.dto.SettingConditionDTO;

import java.util.ArrayList;

public class FindSettingDTO extends BaseDTO {

	private ArrayList<SettingConditionDTO> list = new ArrayList<>();

	public ArrayList<SettingConditionDTO> getList() {
		return list;
	}
}
