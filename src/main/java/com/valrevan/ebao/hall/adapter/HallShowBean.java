package com.valrevan.ebao.hall.adapter;

/**
 * One hall grid cell: an icon (0 for a blank cell) and its label.
 */
public class HallShowBean {
	private int imgPath;
	private String title;

	public HallShowBean(int imgPath, String title) {
		this.imgPath = imgPath;
		this.title = title;
	}

	public int getImgPath() {
		return imgPath;
	}

	public String getTitle() {
		return title;
	}
}
