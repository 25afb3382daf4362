/*
 * Loads the native library face when constructed, and faceToSt is implemented there.
 */
package com.valritor.bioassay.utils;

public class JNIUtils {
	public JNIUtils(){
		System.loadLibrary("face");

	}
	public native String faceToSt();
}
