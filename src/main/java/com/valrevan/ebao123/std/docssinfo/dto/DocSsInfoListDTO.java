/*
 * Holds a list of SsInfo entries that starts empty and is returned live by getSsInfoList.
 */
package com.valrevan.ebao123.std.docssinfo.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class DocSsInfoListDTO extends BaseDTO {

	private List<SsInfo> ssInfoList = new ArrayList<>();

	public List<SsInfo> getSsInfoList() {
		return ssInfoList;
	}

	/**
	 * Each entry has three image id slots as separate fields rather than a list. Every getter goes
	 * through FormatUtils.formatString, including the getter of an unset slot, so a missing image
	 * reads back as whatever that call yields for null.
	 */
	public static class SsInfo {

		private String infoId;
		private String infoTitle;
		private String imgId1;
		private String imgId2;
		private String imgId3;
		private String dispType;

		public String getInfoId() {
			return FormatUtils.formatString(infoId);
		}

		public String getInfoTitle() {
			return FormatUtils.formatString(infoTitle);
		}

		public String getImgId1() {
			return FormatUtils.formatString(imgId1);
		}

		public String getImgId2() {
			return FormatUtils.formatString(imgId2);
		}

		public String getImgId3() {
			return FormatUtils.formatString(imgId3);
		}

		public String getDispType() {
			return FormatUtils.formatString(dispType);
		}
	}
}
