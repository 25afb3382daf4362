/*
 * A complaint form filled in through setters. userId, pName, pIdNo, phone and entCode have setters
 * only. The entity fields, the two descriptions and the two flags also have getters, which pass
 * their values through FormatUtils.formatString, so only those can be read back from a draft
 * object.
 */
package com.valrevan.ebao123.std.bussiness.dto;

import cn.leos.data.format.FormatUtils;

/**
 * Complaint form, sent as JSON and kept as a JSON draft, so the field names are the request keys.
 */
public class ComplaintRequestDTO {

	private String userId;
	private String pName;
	private String pIdNo;
	private String phone;
	private String entName;
	private String entAddr;
	private String entChrgMan;
	private String entPhone;
	private String factDesc;
	private String reqDesc;
	private String anmFlag;
	private String teamFlag;
	/**
	 * userId and entCode are the only fields here that ComplaintDetailDTO lacks. That reply has
	 * cdate and retCode instead, and the other names match between the two classes.
	 */
	private String entCode;

	/**
	 * The setters store values exactly as given. Any formatting happens only when a getter reads
	 * the value back.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setpName(String pName) {
		this.pName = pName;
	}

	public void setpIdNo(String pIdNo) {
		this.pIdNo = pIdNo;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEntName() {
		return FormatUtils.formatString(entName);
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public String getEntAddr() {
		return FormatUtils.formatString(entAddr);
	}

	public void setEntAddr(String entAddr) {
		this.entAddr = entAddr;
	}

	public String getEntChrgMan() {
		return FormatUtils.formatString(entChrgMan);
	}

	public void setEntChrgMan(String entChrgMan) {
		this.entChrgMan = entChrgMan;
	}

	public String getEntPhone() {
		return FormatUtils.formatString(entPhone);
	}

	public void setEntPhone(String entPhone) {
		this.entPhone = entPhone;
	}

	public String getFactDesc() {
		return FormatUtils.formatString(factDesc);
	}

	public void setFactDesc(String factDesc) {
		this.factDesc = factDesc;
	}

	public String getReqDesc() {
		return FormatUtils.formatString(reqDesc);
	}

	public void setReqDesc(String reqDesc) {
		this.reqDesc = reqDesc;
	}

	public String getAnmFlag() {
		return FormatUtils.formatString(anmFlag);
	}

	public void setAnmFlag(String anmFlag) {
		this.anmFlag = anmFlag;
	}

	public String getTeamFlag() {
		return FormatUtils.formatString(teamFlag);
	}

	public void setTeamFlag(String teamFlag) {
		this.teamFlag = teamFlag;
	}

	public void setEntCode(String entCode) {
		this.entCode = entCode;
	}
}
