/*
 * Carries a qualification summary (sum, time, total, flag and message) plus a list of per-entry
 * time and status records. Every string field is stored raw by its setter and returned through
 * FormatUtils.formatString. The list is stored and returned by reference, without that formatting.
 */
package com.valrevan.ebao123.std.survival.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

import java.util.List;

public class ExistenceDTO extends BaseDTO {
	private static final long serialVersionUID = -8112799672510065933L;
	
	private String qualification_sum;
	private String qualification_time;
	private String total_sum;
	private String qualification_flag;
	private String msg;

	/**
	 * Has no default value, so getList returns null until setList is called, and callers should
	 * check it before iterating.
	 */
	private List<ListBean> list;

	public String getQualification_sum() {
		return FormatUtils.formatString(qualification_sum);
	}

	public void setQualification_sum(String qualification_sum) {
		this.qualification_sum = qualification_sum;
	}

	public String getQualification_time() {
		return FormatUtils.formatString(qualification_time);
	}

	public void setQualification_time(String qualification_time) {
		this.qualification_time = qualification_time;
	}

	public String getTotal_sum() {
		return FormatUtils.formatString(total_sum);
	}

	public void setTotal_sum(String total_sum) {
		this.total_sum = total_sum;
	}

	public String getQualification_flag() {
		return FormatUtils.formatString(qualification_flag);
	}

	public void setQualification_flag(String qualification_flag) {
		this.qualification_flag = qualification_flag;
	}

	public String getMsg() {
		return FormatUtils.formatString(msg);
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<ListBean> getList() {
		return list;
	}

	public void setList(List<ListBean> list) {
		this.list = list;
	}

	/**
	 * Each entry pairs a qualification time with a status code. The status value is not checked
	 * here, so any string is accepted and then formatted on read.
	 */
	public static class ListBean {
		/**
		 * qualification_status : 资格认证状态（0：未通过 1：已通过）,3待资格认证 4超时 5认证终止
		 */

		private String qualification_time;
		private String qualification_status;

		public String getQualification_time() {
			return FormatUtils.formatString(qualification_time);
		}

		public void setQualification_time(String qualification_time) {
			this.qualification_time = qualification_time;
		}

		public String getQualification_status() {
			return FormatUtils.formatString(qualification_status);
		}

		public void setQualification_status(String qualification_status) {
			this.qualification_status = qualification_status;
		}
	}
}
