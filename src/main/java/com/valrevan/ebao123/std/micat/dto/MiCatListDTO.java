/*
 * Holds catalogue results as a list of MiCat rows. The list starts empty and getMiCatList returns
 * the live list, so rows added to it become part of this object.
 */
package com.valrevan.ebao123.std.micat.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class MiCatListDTO extends BaseDTO {

	private List<MiCat> miCatList = new ArrayList<>();

	public List<MiCat> getMiCatList() {
		return miCatList;
	}

	/**
	 * One row, holding a level id and a level value as separate fields. Setting one does not
	 * update the other, so keep them consistent when editing.
	 */
	public static class MiCat {

		/**
		 * docId, like every field in this class, is stored by its setter as given and read back
		 * through FormatUtils.formatString.
		 */
		private String docId;
		private String miItemName;
		private String manufName;
		private String miItemLvlId;
		private String miItemLvlValue;
		private String specDesc;
		private String miItemCode;

		public String getDocId() {
			return FormatUtils.formatString(docId);
		}

		public void setDocId(String docId) {
			this.docId = docId;
		}

		public String getMiItemName() {
			return FormatUtils.formatString(miItemName);
		}

		public void setMiItemName(String miItemName) {
			this.miItemName = miItemName;
		}

		public String getManufName() {
			return FormatUtils.formatString(manufName);
		}

		public void setManufName(String manufName) {
			this.manufName = manufName;
		}

		public String getMiItemLvlId() {
			return FormatUtils.formatString(miItemLvlId);
		}

		public void setMiItemLvlId(String miItemLvlId) {
			this.miItemLvlId = miItemLvlId;
		}

		public String getMiItemLvlValue() {
			return FormatUtils.formatString(miItemLvlValue);
		}

		public void setMiItemLvlValue(String miItemLvlValue) {
			this.miItemLvlValue = miItemLvlValue;
		}

		public String getSpecDesc() {
			return FormatUtils.formatString(specDesc);
		}

		public void setSpecDesc(String specDesc) {
			this.specDesc = specDesc;
		}

		public String getMiItemCode() {
			return FormatUtils.formatString(miItemCode);
		}

		public void setMiItemCode(String miItemCode) {
			this.miItemCode = miItemCode;
		}
	}
}
