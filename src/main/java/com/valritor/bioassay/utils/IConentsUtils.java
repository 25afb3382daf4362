/*
 * Holds a log switch and a CONFIG interface of constants. Interface fields are implicitly public
 * static final, so none of them can change at run time.
 */
package com.valritor.bioassay.utils;

public class IConentsUtils {

	static boolean isLog = true;

	public interface CONFIG {
		public float compareRatio = 0f;// 活体接口端相似度

		public int REQUEST_NATIVE_FRONT_PHOTO = 21; // 启动本地 拍照
		/**
		 * 网络是否可用
		 */
		public int isNetAvailable = 0;
		/**
		 * 获取摄像头类型，前后置
		 */
		public int frontLabel = 0;
		public int behandLabel = 1;

		public int FACE_LOGIN = 1;

		// 使用手机摄像头录制 action视频
		public int REQUEST_CAPTURE_PHOTO = 111;

	}
}
