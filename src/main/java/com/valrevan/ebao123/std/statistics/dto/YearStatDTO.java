/*
 * Holds a yearly statistics result: a year and a total, plus a list of items that each carry an
 * id, name, fee and percent and their own list of sub-entries. Every string field is stored raw by
 * its setter and read back through FormatUtils.formatString. The lists are stored and returned as
 * they are, without that formatting.
 */
package com.valrevan.ebao123.std.statistics.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class YearStatDTO extends BaseDTO {

	private String year;
	private String total;
	/**
	 * Returned and stored by reference, so a caller that changes the list changes this object. It
	 * has no default and stays null until setList is called.
	 */
	private List<StatItem> list;

	public String getYear() {
		return FormatUtils.formatString(year);
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getTotal() {
		return FormatUtils.formatString(total);
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public List<StatItem> getList() {
		return list;
	}

	public void setList(List<StatItem> list) {
		this.list = list;
	}

	public static class StatItem {

		/**
		 * item_id : 1 item_name : 门诊 fee : 3.32 percent : 21.15
		 */

		private String item_id;
		private String item_name;
		private String fee;
		private String percent;
		/**
		 * Unlike the outer list, this one starts as an empty ArrayList, so getMedicalList does not
		 * return null unless setMedicalList replaces it with null.
		 */
		private List<Medicalpay> medicalList = new ArrayList<>();

		public List<Medicalpay> getMedicalList() {
			return medicalList;
		}

		public void setMedicalList(List<Medicalpay> medicalList) {
			this.medicalList = medicalList;
		}

		public String getItem_id() {
			return FormatUtils.formatString(item_id);
		}

		public void setItem_id(String item_id) {
			this.item_id = item_id;
		}

		public String getItem_name() {
			return FormatUtils.formatString(item_name);
		}

		public void setItem_name(String item_name) {
			this.item_name = item_name;
		}

		public String getFee() {
			return FormatUtils.formatString(fee);
		}

		public void setFee(String fee) {
			this.fee = fee;
		}

		public String getPercent() {
			return FormatUtils.formatString(percent);
		}

		public void setPercent(String percent) {
			this.percent = percent;
		}

		/**
		 * Repeats the StatItem string-field pattern one level deeper, without a percent field or a
		 * nested list.
		 */
		public static class Medicalpay {
			private String item_id;
			private String item_name;
			private String fee;

			public String getItem_id() {
				return FormatUtils.formatString(item_id);
			}

			public void setItem_id(String item_id) {
				this.item_id = item_id;
			}

			public String getItem_name() {
				return FormatUtils.formatString(item_name);
			}

			public void setItem_name(String item_name) {
				this.item_name = item_name;
			}

			public String getFee() {
				return FormatUtils.formatString(fee);
			}

			public void setFee(String fee) {
				this.fee = fee;
			}
		}
	}

}
