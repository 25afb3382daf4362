/*
 * Static factory that builds a LivenessDetector for FACE_ANTI_SPOOFING and returns null otherwise.
 */
package com.brimero.sdk;

public class FaceProductionIndustory {
	public final static int FACE_ANTI_SPOOFING = 1;
	
	public static FaceProduction createFaceProduction(int flag) {
		if (FACE_ANTI_SPOOFING == flag) {
			return new LivenessDetector();
		}
		return null;
	}

}
