/*
 * Collects string keys and integer codes used across the program: names such as skip_activity and
 * previous_intent_data, a camera choice of 0 or 1, and outcome and action codes from 100 to 116.
 */
package com.valritor.bioassay.utils;

public class ConstantUtils {
	public static final String SKIPACTIVITY = "skip_activity";

	public static final String PREVIOUSINTENTDATA = "previous_intent_data";

	public static final String BIOASSAYORDERLIST = "bioassay_orderlist";


	public static final String BIOASSAYCAMERA = "bioassay_camera";

	public static final int BIOASSAYCAMERABEFORE = 0;

	public static final int BIOASSAYCAMERABAFTER = 1;


	public static final String BIOASSAYCOUNT = "bioassay_count";



	public static final String BIOASSAYRESULTFLAG = "bioassay_result_flag";

	/**
	 * The codes are not contiguous: 104 to 106 and 111 are not defined in this class. A new code
	 * must avoid every value listed here, since all of them share one integer space.
	 */
	public static final int MUTI_FACES = 100;
	public static final int LOSS_TOO_MUCH_FACES = 101;
	public static final int LOW_CONFIDENCE_LEVEL = 102;
	public static final int FACE_OUT_OF_BOUND = 103;
	public static final int ACTION_DETECT_FAIL = 107;
	public static final int POSTURE_ILLEGAL = 108;
	public static final int NO_CORRECT_FACE = 109;
	public static final int REAL = 110;
	public static final int SLIPED_UP = 112;
	public static final int SLIPED_LEFT = 113;
	public static final int SLIPED_RIGHT = 114;
	
	public static final int MOUTH = 115;
	public static final int BLINK = 116;
	
	//传递图片路径集合的常量
	public static final String IMAGEPATHLIST="imagePathList";


	
}
