/*
 * Describes one catalogue item in detail. Every field has a getter that goes through
 * FormatUtils.formatString, and every field except drugTypeValue has a plain setter. Setters store
 * values as given, so whatever FormatUtils.formatString does is applied on each read, not on
 * write.
 */
package com.valrevan.ebao123.std.micat.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

public class MiCatDetailDTO extends BaseDTO {

	private String miItemName;
	/**
	 * prodName and enName are kept apart from miItemName, and none of the three falls back to
	 * another when empty.
	 */
	private String prodName;
	private String enName;
	/**
	 * drugTypeValue has no setter, so only drugTypeId can be set through this class, and nothing
	 * here keeps the two in step.
	 */
	private String drugTypeValue;
	private String drugTypeId;
	private String specDesc;
	private String drugForm;
	/**
	 * miItemCode is a free string; nothing here checks its format or uniqueness.
	 */
	private String miItemCode;
	private String manufName;
	private String miItemLvlValue;

	public String getMiItemName() {
		return FormatUtils.formatString(miItemName);
	}

	public void setMiItemName(String miItemName) {
		this.miItemName = miItemName;
	}

	public String getProdName() {
		return FormatUtils.formatString(prodName);
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public String getEnName() {
		return FormatUtils.formatString(enName);
	}

	public void setEnName(String enName) {
		this.enName = enName;
	}

	public String getDrugTypeValue() {
		return FormatUtils.formatString(drugTypeValue);
	}

	public String getDrugTypeId() {
		return FormatUtils.formatString(drugTypeId);
	}

	public void setDrugTypeId(String drugTypeId) {
		this.drugTypeId = drugTypeId;
	}

	public String getSpecDesc() {
		return FormatUtils.formatString(specDesc);
	}

	public void setSpecDesc(String specDesc) {
		this.specDesc = specDesc;
	}

	public String getDrugForm() {
		return FormatUtils.formatString(drugForm);
	}

	public void setDrugForm(String drugForm) {
		this.drugForm = drugForm;
	}

	public String getMiItemCode() {
		return FormatUtils.formatString(miItemCode);
	}

	public void setMiItemCode(String miItemCode) {
		this.miItemCode = miItemCode;
	}

	public String getManufName() {
		return FormatUtils.formatString(manufName);
	}

	public void setManufName(String manufName) {
		this.manufName = manufName;
	}

	public String getMiItemLvlValue() {
		return FormatUtils.formatString(miItemLvlValue);
	}

	public void setMiItemLvlValue(String miItemLvlValue) {
		this.miItemLvlValue = miItemLvlValue;
	}
}
