/*
 * Carries social-security card contact data, and every getter returns its field passed through
 * FormatUtils.formatString. mobile, email, addr, postCode and phone can be both set and read.
 * pMiId and siCardNo can only be set here, and bindMobile and bindEmail can only be read.
 */
package com.valrevan.ebao123.std.bussiness.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

public class SiCardInfoDTO extends BaseDTO {

	/**
	 * Java serialization uses this to match stream and class versions; changing it makes streams
	 * written before the change unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String pMiId;
	private String mobile;
	private String email;
	private String addr;
	private String postCode;
	private String phone;
	private String siCardNo;
	private String bindMobile;
	private String bindEmail;

	/**
	 * The lower-case p after set makes the JavaBeans property name derived from this method pMiId.
	 */
	public void setpMiId(String pMiId) {
		this.pMiId = pMiId;
	}

	public String getMobile() {
		return FormatUtils.formatString(mobile);
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return FormatUtils.formatString(email);
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddr() {
		return FormatUtils.formatString(addr);
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getPostCode() {
		return FormatUtils.formatString(postCode);
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getPhone() {
		return FormatUtils.formatString(phone);
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setSiCardNo(String siCardNo) {
		this.siCardNo = siCardNo;
	}

	public String getBindMobile() {
		return FormatUtils.formatString(bindMobile);
	}

	public String getBindEmail() {
		return FormatUtils.formatString(bindEmail);
	}
}
