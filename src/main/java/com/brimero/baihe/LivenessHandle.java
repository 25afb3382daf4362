/*
 * Wraps the native "handle" library behind a lazily created singleton; its one query,
 * handle_detect, receives a one-byte-per-pixel gray frame and a FaceResult. The static block sets
 * the shared sInitialized flag from nativeClassInit. getInstance runs handle_initialize and throws
 * IllegalAccessException when it returns 0. getFaces returns -1 without native work while the flag
 * is false, and destroyEngine calls handle_destroy and drops the singleton.
 */
package com.brimero.baihe;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

@SuppressLint("SdCardPath")
public class LivenessHandle {
	public class FaceResult {
		public float left;
		public float right;
		public float top;
		public float bottom;
	};

	private long detector = 0;

	private static LivenessHandle instance = null;
	/**
	 * Only the static block can set this to true; a rejected key clears it for the rest of the
	 * process.
	 */
	private static boolean sInitialized = false;

	static {
		try {
			System.loadLibrary("handle");
			int ret = nativeClassInit();
			if (ret>0)
				sInitialized = true;

			if(ret == 0)
			{
				sInitialized = false;
				android.util.Log.d("handle-jni", "face recognition library is expired!");
			}
		} catch (UnsatisfiedLinkError error) {
			android.util.Log.d("handle-jni", "face recognition library not found!");
		}
	}

	/**
	 * Later calls ignore their arguments and return the first handle, until destroyEngine.
	 */
	public static LivenessHandle getInstance(String key, String modelDir, int feature_version, int compress_version) throws IllegalAccessException {
		if (instance == null) {
			instance = new LivenessHandle(key, modelDir, feature_version, compress_version);
		}
		return instance;
	}

	private LivenessHandle(String key, String modelDir, int feature_version, int compress_version) throws IllegalAccessException {
		initFaceHandle(key, modelDir, feature_version, compress_version);
	}

	private void initFaceHandle(String key, String modelDir, int feature_version, int compress_version) throws IllegalAccessException {
		int res = handle_initialize(key, modelDir, feature_version, compress_version);
		// Only 0 is treated as rejection; any other result counts as success.
		if(res==0) {
			sInitialized = false;
			throw new IllegalAccessException("error key");
		}
	}

	public int getFaces(Bitmap bitmap, FaceResult faces, int img_version) {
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
				// Weights sum to 1024, so >>10 maps each pixel to one 0..255 gray byte.
				rgbbuf[i] = (byte)(((r*306 + g*601 + b*117)) >> 10);

			}
			return handle_detect(rgbbuf, w, h, img_version, faces);
		} else {
			System.out.println("initialized failed");
			return -1;
		}
	}

	public int getFaces(byte[] rgbdata, int width, int height, FaceResult faces, int img_version) {
		int res=-1;
		// The interned literal makes this one lock shared by all calls of this overload; the
		// Bitmap overload does not take it.
		synchronized ("detect") {
			if (!sInitialized) {
				System.out.println("initialized failed");
			} else {
				res= handle_detect(rgbdata, width, height, img_version, faces);
			}
		}
		return res;
	}

	public void destroyEngine() {
		handle_destroy();
		instance = null;
	}
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	private static native int nativeClassInit();

	private native int handle_initialize(String key, String modelDir, int feature_version, int compress_version);

	private native void handle_destroy();

	private native int handle_detect(byte[] rgbdata, int width, int height, int img_version,
									 FaceResult faces);

};
