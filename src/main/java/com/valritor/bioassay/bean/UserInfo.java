/*
 * Holds one shared, serializable set of session values: paths for a recorded video and captured
 * face, action and jpg images, an account and function code, a flow number and a success flag. The
 * shared instance is created lazily by getUserInfo, and setUserInfo can replace it. Fields start
 * with defaults, such as an empty jpg path and a false success flag.
 */
package com.valritor.bioassay.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {
	private static volatile UserInfo userInfo = null;
	private static final long serialVersionUID = 1L;

	/**
	 * Every call takes the class lock, so two threads cannot both create an instance. The volatile
	 * field makes a value stored by setUserInfo visible to other threads.
	 */
	public static UserInfo getUserInfo() {
		synchronized (UserInfo.class) {
			if (userInfo == null) {
				userInfo = new UserInfo();
			}
		}

		return userInfo;
	}

	private String videoFile;
	private String faceImgCaptureFile;
	protected String jpgFile = "";
	private String ptyacct = "125"; // 用户名
	private String funcNo = "2000001";
	private boolean isSuccess = false;
	private String flowno;
	private String actionImgCaptureFile;

	public String getVideoFile() {
		return videoFile;
	}

	public void setVideoFile(String videoFile) {
		this.videoFile = videoFile;
	}

	public String getFaceImgCaptureFile() {
		return faceImgCaptureFile;
	}

	public void setFaceImgCaptureFile(String faceImgCaptureFile) {
		this.faceImgCaptureFile = faceImgCaptureFile;
	}

	public String getPtyacct() {
		return ptyacct;
	}

	public void setPtyacct(String ptyacct) {
		this.ptyacct = ptyacct;
	}

	public String getFuncNo() {
		return funcNo;
	}

	public void setFuncNo(String funcNo) {
		this.funcNo = funcNo;
	}

	public String getJpgFile() {
		return jpgFile;
	}

	public void setJpgFile(String jpgFile) {
		this.jpgFile = jpgFile;
	}

	/**
	 * This setter does not take the lock. Passing null makes the next getUserInfo build a fresh
	 * instance with default field values.
	 */
	public static void setUserInfo(UserInfo userInfo) {
		UserInfo.userInfo = userInfo;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getFlowno() {
		return flowno;
	}

	public void setFlowno(String flowno) {
		this.flowno = flowno;
	}

	public String getActionImgCaptureFile() {
		return actionImgCaptureFile;
	}

	public void setActionImgCaptureFile(String actionImgCaptureFile) {
		this.actionImgCaptureFile = actionImgCaptureFile;
	}

}
