/*
 * Aggregates the brief, detail and insurance parts of one user. The getters return the nested
 * objects directly, and each is null until assigned.
 */
package com.valrevan.ebao123.std.pbase.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;

public class UserInfoAllDTO extends BaseDTO {

	private UserBriefDTO userBrief;
	private UserDetailDTO userDetail;
	private InsuranceDTO insurance;

	public UserBriefDTO getUserBrief() {
		return userBrief;
	}

	public UserDetailDTO getUserDetail() {
		return userDetail;
	}

	public InsuranceDTO getInsurance() {
		return insurance;
	}
}
