/*
 * The getters return the stored strings as they are, without the FormatUtils.formatString step
 * that the account DTOs around it apply.
 */
package com.valrevan.ebao123.std.medacc.dto;

/**
 * One medical-account transaction.
 */
public class AccHisRecord {

	private String date;
	private String type;
	private String money;
	private String balance;

	public String getDate() {
		return date;
	}

	public String getType() {
		return type;
	}

	public String getMoney() {
		return money;
	}

	public String getBalance() {
		return balance;
	}
}
