/*
 * Wraps a list of claim documents, each an id and title read through FormatUtils.formatString. The
 * list starts empty and getList hands out the live list, so additions to it change this object.
 */
package com.valrevan.ebao123.std.clmana.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class ClmDocDTO extends BaseDTO {

	private List<Doc> list = new ArrayList<>();

	public List<Doc> getList() {
		return list;
	}

	public static class Doc {

		private String doc_id;

		private String title;

		public String getDoc_id() {
			return FormatUtils.formatString(doc_id);
		}

		public String getTitle() {
			return FormatUtils.formatString(title);
		}
	}
}
