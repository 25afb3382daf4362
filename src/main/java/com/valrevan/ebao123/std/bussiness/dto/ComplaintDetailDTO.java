/*
 * Read-only details of one complaint. They cover the entity complained about (its name, person in
 * charge, phone and address), the date, a return code, the fact and request descriptions, two
 * flags, and the complainant's name, id number and phone. Every getter passes its field through
 * FormatUtils.formatString.
 */
package com.valrevan.ebao123.std.bussiness.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

public class ComplaintDetailDTO extends BaseDTO {

	private String entName;
	private String entChrgMan;
	private String entPhone;
	private String entAddr;
	private String cdate;
	/**
	 * retCode is kept apart from the code inherited from BaseDTO, so a reply carries both values.
	 */
	private String retCode;
	private String factDesc;
	private String reqDesc;
	private String anmFlag;
	private String teamFlag;
	private String pName;
	private String pIdNo;
	private String phone;

	public String getEntName() {
		return FormatUtils.formatString(entName);
	}

	public String getEntChrgMan() {
		return FormatUtils.formatString(entChrgMan);
	}

	public String getEntPhone() {
		return FormatUtils.formatString(entPhone);
	}

	public String getEntAddr() {
		return FormatUtils.formatString(entAddr);
	}

	public String getCdate() {
		return FormatUtils.formatString(cdate);
	}

	public String getRetCode() {
		return FormatUtils.formatString(retCode);
	}

	public String getFactDesc() {
		return FormatUtils.formatString(factDesc);
	}

	public String getReqDesc() {
		return FormatUtils.formatString(reqDesc);
	}

	public String getAnmFlag() {
		return FormatUtils.formatString(anmFlag);
	}

	public String getTeamFlag() {
		return FormatUtils.formatString(teamFlag);
	}

	public String getpName() {
		return FormatUtils.formatString(pName);
	}

	public String getpIdNo() {
		return FormatUtils.formatString(pIdNo);
	}

	public String getPhone() {
		return FormatUtils.formatString(phone);
	}
}
