/*
 * Saves bitmaps as JPEG files in a pic_temp folder under external storage. The folder is created
 * on first use and its path is cached in storagePath. Both saveBitmap overloads build the file
 * name from the current milliseconds and pass the write to BitmapUtils.saveBmpToFile.
 */
package com.valritor.bioassay.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

public class FileUtils {
	private static String storagePath = "";
	private static final String DST_FOLDER_NAME = "pic_temp";
	private static final File parentPath = Environment
			.getExternalStorageDirectory();
	public static String tmpPath = "";

	private static String initPath() {
		// The empty string means the path is not built yet. The path is cached even if mkdir
		// returns false, so later calls do not check the folder again.
		if (storagePath.equals("")) {
			storagePath = parentPath.getAbsolutePath() + "/" + DST_FOLDER_NAME;
			File f = new File(storagePath);
			if (!f.exists()) {
				f.mkdir();
			}
		}
		return storagePath;
	}

	/**
	 * The file name is the millisecond time followed by score as text: time 1700000000000 with
	 * score 1.5 gives 17000000000001.5.jpg. Only this overload updates tmpPath.
	 */
	public static String saveBitmap(Bitmap b, float score) {
		String path = initPath();
		long dataTake = System.currentTimeMillis();
		String jpegName = path + "/" + dataTake + score + ".jpg";
		BitmapUtils.saveBmpToFile(b, jpegName, Bitmap.CompressFormat.JPEG);
		tmpPath = jpegName;
		return jpegName;
	}

	public static String saveBitmap(Bitmap b, String name) {
		String path = initPath();
		long dataTake = System.currentTimeMillis();
		// With name face at time 1700000000000, this gives face_1700000000000.jpg.
		String jpegName = path + "/" + name + "_" + dataTake + ".jpg";
		BitmapUtils.saveBmpToFile(b, jpegName, Bitmap.CompressFormat.JPEG);
		return jpegName;
	}

}
