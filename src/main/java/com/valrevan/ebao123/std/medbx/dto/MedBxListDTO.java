/*
 * Holds a list of MedBx records together with a year and pay totals, all kept as Strings. MedBx
 * carries one record's id, date, ent, med_type and several pay amounts, and Pay holds a display
 * name, a column name and an amount. Some getters pass the stored value through
 * FormatUtils.formatString, while others return it unchanged, so the treatment differs per field.
 */
package com.valrevan.ebao123.std.medbx.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class MedBxListDTO extends BaseDTO {

	private static final long serialVersionUID = 1L;
	/**
	 * Starts as an empty ArrayList, so getAcc_bx_list returns a list before any setter call.
	 * setAcc_bx_list stores the caller's list reference itself.
	 */
	private List<MedBx> acc_bx_list = new ArrayList<MedBx>();
	private String year;
	private String all_pay_sum;
	private String all_pay_cashsum;
	private String all_pay_personalsum;

	public String getYear() {
		return FormatUtils.formatString(year);
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getAll_pay_sum() {
		return FormatUtils.formatString(all_pay_sum);
	}

	public void setAll_pay_sum(String all_pay_sum) {
		this.all_pay_sum = all_pay_sum;
	}

	public List<MedBx> getAcc_bx_list() {
		return acc_bx_list;
	}

	/**
	 * Returned as stored, without FormatUtils.formatString, just like getAll_pay_personalsum.
	 */
	public String getAll_pay_cashsum() {
		return all_pay_cashsum;
	}

	public void setAll_pay_cashsum(String all_pay_cashsum) {
		this.all_pay_cashsum = all_pay_cashsum;
	}

	public String getAll_pay_personalsum() {
		return all_pay_personalsum;
	}

	public void setAll_pay_personalsum(String all_pay_personalsum) {
		this.all_pay_personalsum = all_pay_personalsum;
	}

	public void setAcc_bx_list(List<MedBx> acc_bx_list) {
		this.acc_bx_list = acc_bx_list;
	}

	/**
	 * Standalone nested holder in which every getter passes its field through
	 * FormatUtils.formatString.
	 */
	public static class Pay {
		private String disp_name;
		private String fee_col_name;
		private String money;

		public String getDisp_name() {
			return FormatUtils.formatString(disp_name);
		}

		public void setDisp_name(String disp_name) {
			this.disp_name = disp_name;
		}

		public String getMoney() {
			return FormatUtils.formatString(money);
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public String getFee_col_name() {
			return FormatUtils.formatString(fee_col_name);
		}

		public void setFee_col_name(String fee_col_name) {
			this.fee_col_name = fee_col_name;
		}
	}

	/**
	 * One record inside acc_bx_list. The getters from clm_id through med_type are formatted, while
	 * the cash, personal and cur_ amounts come back raw.
	 */
	public static class MedBx {
		private String clm_id;
		private String date;
		private String all_pay;
		private String ent;
		private String med_type;
		private String cash_pay;
		private String personal_pay;
		private String cur_all_pay;
		private String cur_cash_pay;
		private String cur_personal_pay;

		public String getClm_id() {
			return FormatUtils.formatString(clm_id);
		}

		public void setClm_id(String clm_id) {
			this.clm_id = clm_id;
		}

		public String getDate() {
			return FormatUtils.formatString(date);
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getAll_pay() {
			return FormatUtils.formatString(all_pay);
		}

		public void setAll_pay(String all_pay) {
			this.all_pay = all_pay;
		}

		public String getEnt() {
			return FormatUtils.formatString(ent);
		}

		public void setEnt(String ent) {
			this.ent = ent;
		}

		public String getMed_type() {
			return FormatUtils.formatString(med_type);
		}

		public void setMed_type(String med_type) {
			this.med_type = med_type;
		}

		/**
		 * These pay getters return the raw stored String, which can be null if no setter ran.
		 */
		public String getCash_pay() {
			return cash_pay;
		}

		public void setCash_pay(String cash_pay) {
			this.cash_pay = cash_pay;
		}

		public String getPersonal_pay() {
			return personal_pay;
		}

		public void setPersonal_pay(String personal_pay) {
			this.personal_pay = personal_pay;
		}

		public String getCur_all_pay() {
			return cur_all_pay;
		}

		public void setCur_all_pay(String cur_all_pay) {
			this.cur_all_pay = cur_all_pay;
		}

		public String getCur_cash_pay() {
			return cur_cash_pay;
		}

		public void setCur_cash_pay(String cur_cash_pay) {
			this.cur_cash_pay = cur_cash_pay;
		}

		public String getCur_personal_pay() {
			return cur_personal_pay;
		}

		public void setCur_personal_pay(String cur_personal_pay) {
			this.cur_personal_pay = cur_personal_pay;
		}
	}
}
