/*
 * Carries the settings handed to FaceProduction.init: the action list, a key, the frame width and
 * height, a face rectangle, a timing array, model input streams and a camera type. It holds values
 * only and checks none of them.
 */
package com.brimero.sdk;

import java.io.InputStream;
import java.util.List;

/**
 * 活体检测初始化参数
 */
public class FaceEngineIntiParams {
	/**
	 * Kept as given: the detector takes actions off this same list.
	 */
	private List<Integer> actionList;
	private String key;
	/**
	 * Width and height are stored as given; nothing here checks that they are positive.
	 */
	private int width;
	private int height;
	/**
	 * Arrays are stored and returned as the same references, so changes made by either side after
	 * setting are seen by the other.
	 */
	private float[] faceRect;
	private int[] timeController;
	/**
	 * The streams are only held here; this class never opens, reads or closes them.
	 */
	private InputStream[] modelInput;
	private int cameraType;

	public List<Integer> getActionList() {
		return actionList;
	}

	public void setActionList(List<Integer> actionList) {
		this.actionList = actionList;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public float[] getFaceRect() {
		return faceRect;
	}

	public void setFaceRect(float[] faceRect) {
		this.faceRect = faceRect;
	}

	public int[] getTimeController() {
		return timeController;
	}

	public void setTimeController(int[] timeController) {
		this.timeController = timeController;
	}

	public InputStream[] getModelInput() {
		return modelInput;
	}

	public void setModelInput(InputStream[] modelInput) {
		this.modelInput = modelInput;
	}

	public int getCameraType() {
		return cameraType;
	}

	public void setCameraType(int cameraType) {
		this.cameraType = cameraType;
	}
}
