/*
 * Holds a list of Doc entries. The outer class has no setters, but each Doc does, so entries can
 * be built and edited in code.
 */
package com.valrevan.ebao123.std.docss.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

import java.util.List;

public class DocSsListDTO extends BaseDTO {

	/**
	 * There is no initializer, so getDoclist returns null until the field is assigned.
	 */
	private List<Doc> doclist;

	public List<Doc> getDoclist() {
		return doclist;
	}

	public static class Doc {

		private String title;
		private String docSsId;
		private String pubTime;
		private List<String> labels;

		public String getTitle() {
			return FormatUtils.formatString(title);
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getDocSsId() {
			return FormatUtils.formatString(docSsId);
		}

		public void setDocSsId(String docSsId) {
			this.docSsId = docSsId;
		}

		public String getPubTime() {
			return FormatUtils.formatString(pubTime);
		}

		public void setPubTime(String pubTime) {
			this.pubTime = pubTime;
		}

		/**
		 * Returns the labels list as stored, without formatting and possibly null; setLabels keeps
		 * the caller's list reference rather than copying it.
		 */
		public List<String> getLabels() {
			return labels;
		}

		public void setLabels(List<String> labels) {
			this.labels = labels;
		}
	}
}
