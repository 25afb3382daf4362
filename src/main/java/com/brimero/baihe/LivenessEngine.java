/*
 * Wraps the native "baihe" library behind a lazily created singleton and feeds it
 * one-byte-per-pixel gray frames through fras_landmarks, fras_eye, fras_mouth and fras_nose. A
 * static block loads the library once and sets the shared sInitialized flag from nativeClassInit.
 * getInstance then runs fras_initialize with a key and model directories, throwing
 * IllegalAccessException when it returns 0. Each query has a Bitmap form that converts pixels to
 * gray and a byte-array form that passes the caller's buffer on unchanged; both return -1 without
 * native work while the flag is false.
 */
package com.brimero.baihe;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

@SuppressLint("SdCardPath")
public class LivenessEngine {
	/**
	 * Non-static inner class, so instances are created through an engine (engine.new
	 * LandMarkResult()); it is handed to fras_landmarks and fras_nose along with the image.
	 */
	public class LandMarkResult {
		public float score;
		public float left;
		public float right;
		public float top;
		public float bottom;
		public float pitch;
		public float yaw;
		public float roll;
		/**
		 * Sized at twice LANDMARK_COUNT (2 × 32 = 64).
		 */
		public float[] landmarks = new float[64];
	};
	public final int LANDMARK_COUNT = 32;
	private long detector = 0;
	private long regressor = 0;
	private long lbpHandle = 0;
	private long mouthHandle = 0;
	private long noseHandle   = 0;

	private static LivenessEngine instance = null;
	/**
	 * Static, so it is shared by every instance. initFaceEngine only ever clears it and nothing
	 * here sets it back to true, so after one rejected key every query returns -1 for the rest of
	 * the process.
	 */
	private static boolean sInitialized = false;

	static {
		try {
			System.loadLibrary("baihe");
			// A positive result enables queries. A result of 0 disables them and logs a line. A
			// negative result leaves the flag false without logging.
			int ret = nativeClassInit();
			if (ret>0)
				sInitialized = true;

			if(ret == 0)
			{
				sInitialized = false;
				android.util.Log.d("fras-jni", "face recognition library is expired!");
			}
		} catch (UnsatisfiedLinkError error) {
			// The flag stays false, so queries return -1. getInstance would still reach the
			// unlinked native fras_initialize, which throws UnsatisfiedLinkError.
			android.util.Log.d("fras-jni", "face recognition library not found!");
		}
	}

	/**
	 * Arguments count only on the first successful call; later calls return the existing engine
	 * unchanged until destroyEngine. If initialization throws, instance stays null and the next call
	 * tries again.
	 */
	public static LivenessEngine getInstance(String key, String modelDir_ASM, String modelDir_LM, String modelDir_Eye, String modelDir_Mouth, String modelDir_Nose,
											 int feature_version, int compress_version) throws IllegalAccessException {
		if (instance == null) {
			instance = new LivenessEngine(key, modelDir_ASM, modelDir_LM, modelDir_Eye, modelDir_Mouth, modelDir_Nose,
                    feature_version, compress_version);
		}
		return instance;
	}

	private LivenessEngine(String key, String modelDir_ASM, String modelDir_LM, String modelDir_Eye, String modelDir_Mouth, String modelDir_Nose,
						   int feature_version, int compress_version) throws IllegalAccessException {
		initFaceEngine(key, modelDir_ASM, modelDir_LM, modelDir_Eye, modelDir_Mouth, modelDir_Nose,
                feature_version, compress_version);
	}

	private void initFaceEngine( String key, String modelDir_ASM, String modelDir_LM, String modelDir_Eye,String modelDir_Mouth,String modelDir_Nose,
								 int feature_version, int compress_version) throws IllegalAccessException {
		int res = fras_initialize(key, modelDir_ASM, modelDir_LM, modelDir_Eye, modelDir_Mouth, modelDir_Nose,
                feature_version, compress_version);
		// Only 0 counts as rejection; any other value, negative ones included, lets the
		// constructor return normally.
		if(res==0) {
			sInitialized = false;
			throw new IllegalAccessException("error key");
		}
	}

	public int getLandMarks(Bitmap bitmap, LandMarkResult landmarks,int angleY) {
		if (sInitialized) {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			// Reads the whole bitmap as packed ARGB ints with row stride w; the masks below drop
			// alpha.
			int[] pixels = new int[w*h];
			bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
			byte[] rgbbuf = new byte[w*h];
			for (int i=0; i<w*h; i++) {
				int r = (pixels[i]>>16) & 0xFF;
				int g = (pixels[i]>>8) & 0xFF;
				int b = pixels[i]&0xFF;
				// The weights sum to 1024 (306+601+117), so the shift by 10 yields 0..255. For
				// white (255,255,255) that is 255*1024>>10 = 255, stored as the signed byte -1
				// with bits 0xFF.
				rgbbuf[i] = (byte)(((r*306 + g*601 + b*117)) >> 10);

			}
			return fras_landmarks(rgbbuf, w, h, angleY, landmarks);
		} else {
			System.out.println("initialized failed");
			return -1;
		}
	}

	public int getLandMarks(byte[] rgbdata, int width, int height, LandMarkResult landmarks,int angleY) {
		int res=-1;
		// A string literal is interned, so every call of this overload on any instance shares one
		// lock. The Bitmap overload and the other queries do not take it.
		synchronized ("landmarks") {
			if (!sInitialized) {
				System.out.println("initialized failed");
			} else {
				// No conversion happens here: rgbdata reaches native code exactly as the caller
				// gives it.
				res= fras_landmarks(rgbdata, width, height, angleY, landmarks);
			}
		}
		return res;
	}

	public int getEyeStatus(Bitmap bitmap, int angleY, float left_0,
                            float left_1, float right_0, float right_1) {
		if (sInitialized) {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			int[] pixels = new int[w*h];
			bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
			byte[] rgbbuf = new byte[w*h];
			for (int i=0; i<w*h; i++) {
				int r = (pixels[i]>>16) & 0xFF;
				int g = (pixels[i]>>8) & 0xFF;
				int b = pixels[i]&0xFF;
				rgbbuf[i] = (byte)(((r*306 + g*601 + b*117)) >> 10);

			}
			// The Java code applies no check to the four floats or to the native result.
			return fras_eye(rgbbuf, w, h , angleY, left_0, left_1, right_0, right_1);
		} else {
			System.out.println("initialized failed");
			return -1;
		}
	}

	public int getEyeStatus(byte[] rgbdata, int width, int height, int angleY, float left_0,
			float left_1, float right_0, float right_1) {
		int res=-1;
		if (!sInitialized) {
			System.out.println("initialized failed");
		} else {
			res= fras_eye(rgbdata, width, height, angleY, left_0, left_1, right_0, right_1);
		}
		return res;
	}

	public int getMouthStatus(Bitmap bitmap, int angleY, float left_open_0,
							  float left_open_1, float right_open_0, float right_open_1,
							  float left_close_0, float left_close_1, float right_close_0,
							  float right_close_1) {
		if (sInitialized) {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			int[] pixels = new int[w*h];
			bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
			byte[] rgbbuf = new byte[w*h];
			for (int i=0; i<w*h; i++) {
				int r = (pixels[i]>>16) & 0xFF;
				int g = (pixels[i]>>8) & 0xFF;
				int b = pixels[i]&0xFF;
				rgbbuf[i] = (byte)(((r*306 + g*601 + b*117)) >> 10);

			}
			return fras_mouth(rgbbuf, w, h, angleY, left_open_0, left_open_1, right_open_0, right_open_1
					, left_close_0,left_close_1,right_close_0 ,right_close_1);
		} else {
			System.out.println("initialized failed");
			return -1;
		}
	}

	public int getMouthStatus(byte[] rgbdata, int width, int height, int angleY, float left_open_0,
							  float left_open_1, float right_open_0, float right_open_1,
							  float left_close_0, float left_close_1, float right_close_0,
							  float right_close_1) {
		int res=-1;
		if (!sInitialized) {
			System.out.println("initialized failed");
		} else {
			res= fras_mouth(rgbdata, width, height, angleY, left_open_0, left_open_1, right_open_0,
					right_open_1, left_close_0, left_close_1, right_close_0, right_close_1);
		}
		return res;
	}



	public int getNoseStatus(Bitmap bitmap, int angleY, int mode, LandMarkResult landmarks) {
		if (sInitialized) {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			int[] pixels = new int[w*h];
			bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
			byte[] rgbbuf = new byte[w*h];
			for (int i=0; i<w*h; i++) {
				int r = (pixels[i]>>16) & 0xFF;
				int g = (pixels[i]>>8) & 0xFF;
				int b = pixels[i]&0xFF;
                rgbbuf[i] = (byte)(((r*306 + g*601 + b*117)) >> 10);

			}
			// mode is forwarded without any Java-side check.
			return fras_nose(rgbbuf, w, h, angleY, mode,landmarks);
		} else {
			System.out.println("initialized failed");
			return -1;
		}
	}

	public int getNoseStatus(byte[] rgbdata, int width, int height, int angleY, int mode, LandMarkResult landmarks) {
		int res=-1;
		if (!sInitialized) {
			System.out.println("initialized failed");
		} else {
			res= fras_nose(rgbdata, width, height, angleY, mode, landmarks);
		}
		return res;
	}

	/**
	 * Releases native state and forgets the instance, so the next getInstance creates a new engine.
	 * sInitialized is kept.
	 */
	public void destroyEngine() {
		// Runs even when sInitialized is false. Because the singleton is dropped only after the
		// native call, instance stays set if fras_destroy throws.
		fras_destroy();
		instance = null;
	}
	@Override
	protected void finalize() throws Throwable {
		// Does not call fras_destroy; native state is released only through destroyEngine, not on
		// garbage collection.
		super.finalize();
	}

	private static native int nativeClassInit();

	private native int fras_initialize(String key, String modelDir_ASM, String modelDir_LM, String modelDir_Eye, String modelDir_Mouth, String modelDir_Nose,
									   int feature_version, int compress_version);

	private native void fras_destroy();

	private native int fras_landmarks(byte[] rgbdata, int width, int height, int angleY,
									  LandMarkResult landmarks);

	private native int fras_eye(byte[] rgbdata, int width, int height, int angleY, float left_0,
								float left_1, float right_0, float right_1);

	private native int fras_mouth(byte[] rgbdata, int width, int height, int angleY,
								  float left_open_0, float left_open_1, float right_open_0, float right_open_1,
                                  float left_close_0, float left_close_1, float right_close_0,
								  float right_close_1);

	private native int fras_nose(byte[] rgbdata, int width, int height, int angleY, int mode,  LandMarkResult landmarks);

};
