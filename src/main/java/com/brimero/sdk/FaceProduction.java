/*
 * Defines the liveness-detection engine: it is set up with FaceEngineIntiParams, fed camera frames
 * as byte arrays with their size, and reports through a registered FaceEngineListener.
 */
package com.brimero.sdk;

import android.content.Context;

import com.brimero.baihe.LivenessEngine;

/**
 * 活体检测能力接口
 */
public interface FaceProduction {

	void init(Context cx, FaceEngineIntiParams params);

	void prepare(byte[] data, int width, int height);

	void startAction(byte[] data, int width, int height);

	LivenessEngine.LandMarkResult showLandMarks();

	void stop();

	void destroy();

	void registListener(FaceEngineListener faceEngineListener);

	void unRegistListener(FaceEngineListener faceEngineListener);
}
