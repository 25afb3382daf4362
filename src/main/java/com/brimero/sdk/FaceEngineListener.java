package com.brimero.sdk;

/**
 * 活体检测回调
 */
public interface FaceEngineListener {

	/**
	 * 105 announces the next action; an action code (112 to 116) starts that action.
	 */
	void onProcessingTips(int tipsCode);

	void onSlipde(float slipOffset);

	/**
	 * The final result; its tips code is 110 on a pass.
	 */
	void onAnti_Spoofing(Anti_SpoofingResult result);
}
