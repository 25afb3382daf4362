package com.valritor.bioassay.utils;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

	/**
	 * Writes the bitmap to path at full quality; returns false if the file cannot be written.
	 */
	public static boolean saveBmpToFile(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(path);
			return bitmap.compress(format, 100, fos);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
