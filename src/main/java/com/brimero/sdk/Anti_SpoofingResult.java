package com.brimero.sdk;

import android.graphics.Bitmap;

import com.brimero.baihe.LivenessEngine;

import java.io.Serializable;
import java.util.Map;

/**
 * Holder of the outcome: the frames with their landmarks, the pass flag and a tips code, all
 * stored as given. Bitmaps and landmarks cannot be serialized, so a serialized result keeps only the
 * flag and the code.
 */
public class Anti_SpoofingResult implements Serializable{
	/**
	 * Keep fixed so serialized instances stay readable after the class changes.
	 */
	private static final long serialVersionUID = -5611549894106833136L;
	private transient Map<Bitmap, LivenessEngine.LandMarkResult> imageMap;
	private boolean antiSpoofingResult;
	private int tipsCode;
	
	public Anti_SpoofingResult(){
		
	}
	
	public Anti_SpoofingResult(Map<Bitmap, LivenessEngine.LandMarkResult> imageMap, boolean antiSpoofingResult, int tipsCode){
		this.imageMap=imageMap;
		this.antiSpoofingResult=antiSpoofingResult;
		this.tipsCode=tipsCode;
	}


	public Map<Bitmap, LivenessEngine.LandMarkResult> getImageMap() {
		return imageMap;
	}

	public void setImageMap(Map<Bitmap, LivenessEngine.LandMarkResult> imageMap) {
		this.imageMap = imageMap;
	}

	public boolean isAntiSpoofingResult() {
		return antiSpoofingResult;
	}

	public void setAntiSpoofingResult(boolean antiSpoofingResult) {
		this.antiSpoofingResult = antiSpoofingResult;
	}

	public int getTipsCode() {
		return tipsCode;
	}

	public void setTipsCode(int tipsCode) {
		this.tipsCode = tipsCode;
	}

	
}
