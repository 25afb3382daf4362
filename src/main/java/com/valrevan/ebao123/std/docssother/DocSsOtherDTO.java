/*
 * Wraps a list of documents, each a doc_ss_id and title read through FormatUtils.formatString. The
 * list has no initializer, so getList returns null until it is assigned.
 */
package com.valrevan.ebao123.std.docssother;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

import java.util.List;

public class DocSsOtherDTO extends BaseDTO {

	private List<DocSsOther> list;

	public List<DocSsOther> getList() {
		return list;
	}

	public static class DocSsOther {

		private String doc_ss_id;
		private String title;

		public String getDoc_ss_id() {
			return FormatUtils.formatString(doc_ss_id);
		}

		public String getTitle() {
			return FormatUtils.formatString(title);
		}
	}
}
