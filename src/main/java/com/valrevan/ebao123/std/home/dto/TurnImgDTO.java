/*
 * Holds a list of images, each an image_id and url read through FormatUtils.formatString. img_list
 * has no initializer, so getImg_list returns null until it is assigned.
 */
package com.valrevan.ebao123.std.home.dto;

import cn.leos.data.format.FormatUtils;

import com.valrevan.ebao123.common.dto.BaseDTO;

import java.util.List;

public class TurnImgDTO extends BaseDTO {

	private List<ImageDTO> img_list;

	public List<ImageDTO> getImg_list() {
		return img_list;
	}

	public static class ImageDTO {

		private String image_id;
		private String url;

		public String getImage_id() {
			return FormatUtils.formatString(image_id);
		}

		public String getUrl() {
			return FormatUtils.formatString(url);
		}
	}
}
