/*
 * Judges whether a user performed an action from per-frame measurements fed one call at a time
 * into a process-wide singleton. Each is* method appends its inputs to lists and answers 0 when
 * the action is recognized, 1 when not yet, 2 when most recorded confidence values exceed 10, and
 * 3 when confidence rises by 5 or more between consecutive entries. dataList, illegalList and
 * confidenceList are shared by the action checks, so leftover values from one check feed the next
 * unless reCal runs in between. isIllegealIncrease keeps its own dataHandleList.
 */
package com.brimero.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 计算和判定动作
 *
 */
public class Calculator {
	/**
	 * A trend passes only with at least degree - 1 = 2 strict rises (or falls).
	 */
	private final int degree = 3;// 容错的阈值
	/**
	 * Minimum net change between the first and last stored value.
	 */
	private final float sensitivity = 2f;
	/**
	 * At least one rising (or falling) value must have an absolute value of 3 or more.
	 */
	private final float threshold = 3.0f;
	private final float mouthSensitivity = 0.2f;
	private final float mouthThreshold = 0.25f;


	private List<Float> dataList = new ArrayList<Float>();
	private List<Float> dataHandleList = new ArrayList<>();
	private List<Float> confidenceList = new ArrayList<>();
	private List<Float> illegalList = new ArrayList<>();
	private static Calculator instance;

	public static Calculator getInstance() {
		if (instance == null) {
			instance = new Calculator();
		}
		return instance;
	}

	private Calculator() {

	}

	/**
	 * 检测参数是否持续增大
	 */
	public int isIllegealIncrease(float changeNum, float confidence) {
		// Zero inputs are not stored, and confidence is not used in this method.
		if (0 != changeNum) {
			dataHandleList.add(changeNum);
		}
		if (dataHandleList.size() >= 3) {
			boolean judement1 = false;
			boolean judement2 = false;
			boolean judement3 = false;
			float currentParam = dataHandleList.get(0);
			float lastParam = dataHandleList.get(dataHandleList.size() - 1);
			int errorCount = 0;
			int index = -1;
			// For example, [1,2,4]: the equal first entry is skipped, rises at 2 and 4 give
			// errorCount 2, and |4| ≥ 3. 4-1 = 3 ≥ 2, so the result is 0.
			for (int i = 0; i < dataHandleList.size(); i++) {
				float param = dataHandleList.get(i);
				Log.i("zcxsb", "dataHandle list param:" + param);
				if (param > currentParam) {
					errorCount++;
					currentParam = param;
					if (Math.abs(param) >= threshold) {
						judement3 = true;
					}
				} else if (param < currentParam) {
					index = i;
					break;
				} else {
					currentParam = param;
				}
			}
			if (errorCount >= degree - 1) {
				judement1 = true;
			}
			if (lastParam - dataHandleList.get(0) >= sensitivity) {
				judement2 = true;
			}
			if (judement1 && judement2 && judement3) {
				return 0;
			} else if (-1 != index) {
				dataHandleList.clear();
				return 1;
			}
		}
		return  1;
	}

	/**
	 * 检测是否进行了正确的动作-参数持续增大
	 */
	public int isSlipedIncrease(float changeNum, float confidence) {
		if (0 != changeNum) {
			dataList.add(changeNum);
		}
		if (0 != confidence) {
			illegalList.add(confidence);
		}

		// Needs more than 3 entries and a strict majority above 10. With 4 entries, 4/2+1 = 3 are
		// required; with 5, also 3. This check runs before the trend and is not cleared when it
		// returns 2, so 2 repeats until reCal or enough values ≤ 10 dilute it.
		if (illegalList.size() > 3) {
			int errorCount = 0;
			for (int i = 0; i < illegalList.size(); i++) {
				if (illegalList.get(i) > 10) {
					errorCount++;
				}
			}
			if (errorCount >= illegalList.size() / 2 + 1) {
				return 2;
			}
		}
		if (dataList.size() >= 3) {
			boolean judement1 = false;
			boolean judement2 = false;
			boolean judement3 = false;
			float currentParam = dataList.get(0);
			float lastParam = dataList.get(dataList.size() - 1);
			int errorCount = 0;
			int index = -1;
			for (int i = 0; i < dataList.size(); i++) {
				float param = dataList.get(i);
				Log.i("zcxsb", "action list param:" + param);
				if (param > currentParam) {
					errorCount++;
					currentParam = param;
					if (Math.abs(param) >= threshold) {
						judement3 = true;
					}
				} else if (param < currentParam) {
					index = i;
					break;
				} else {
					currentParam = param;
				}
			}
			if (errorCount >= degree - 1) {
				judement1 = true;
			}
			if (lastParam - dataList.get(0) >= sensitivity) {
				judement2 = true;
			}
			if (judement1 && judement2 && judement3) {
				return 0;
			} else if (-1 != index) {
				dataList.clear();
				illegalList.clear();
				return 1;
			}
		}
		return 1;
	}

	/**
	 * 检测是否进行了正确的动作-参数持续减小
	 */
	public int isSlipedDecrease(float changeNum, float confidence) {
		if (0 != changeNum) {
			dataList.add(changeNum);
		}
		if (0 != confidence) {
			illegalList.add(confidence);
		}

		if (illegalList.size() > 3) {
			int errorCount = 0;
			for (int i = 0; i < illegalList.size(); i++) {
				if (illegalList.get(i) > 10) {
					errorCount++;
				}
			}
			if (errorCount >= illegalList.size() / 2 + 1) {
				return 2;
			}
		}
		if (dataList.size() >= 3) {
			boolean judement1 = false;
			boolean judement2 = false;
			boolean judement3 = false;
			float currentParam = dataList.get(0);
			float lastParam = dataList.get(dataList.size() - 1);
			int errorCount = 0;
			int index = -1;
			for (int i = 0; i < dataList.size(); i++) {
				float param = dataList.get(i);
				Log.i("zcxsb", "action list param:" + param);
				// Mirror of the rising check: falls count and a rise ends the scan. For example,
				// [5,4,2] falls twice, |4| ≥ 3, and 5-2 = 3 ≥ 2, giving 0.
				if (param < currentParam) {
					errorCount++;
					currentParam = param;
					if (Math.abs(param) >= threshold) {
						judement3 = true;
					}
				} else if (param > currentParam) {
					index = i;
					break;
				} else {
					currentParam = param;
				}
			}
			if (errorCount >= degree - 1) {
				judement1 = true;
			}
			if (dataList.get(0) - lastParam >= sensitivity) {
				judement2 = true;
			}
			if (judement1 && judement2 && judement3) {
				return 0;
			} else if (-1 != index) {
				dataList.clear();
				illegalList.clear();
				return 1;
			}
		}
		return 1;
	}

	/**
	 * 检测是否进行了正确的动作-张嘴
	 */
	public int isMouthOpen(float changeNum,float confidence) {
		if(changeNum != 0) {
			dataList.add(changeNum);
		}
		if(confidence != 0){
			confidenceList.add(confidence);
		}
		if (0 != confidence) {
			illegalList.add(confidence);
		}
		if (illegalList.size() > 3) {
			int errorCount = 0;
			for (int i = 0; i < illegalList.size(); i++) {
				if (illegalList.get(i) > 10) {
					errorCount++;
				}
			}
			if (errorCount >= illegalList.size() / 2 + 1) {
				return 2;
			}
		}
		// Compares each entry with the one before it, the first with itself. In [2,3,8], 8-3 = 5
		// gives 3. Only reCal clears confidenceList, so once a jump is stored every later call
		// returns 3.
		if (confidenceList.size() > 1) {
			// 检测可信度的变化，如果可信度上升达到5，则说明是非法操作
			float currentConfidence = confidenceList.get(0);
			for (int i = 0; i < confidenceList.size(); i++) {
				float param = confidenceList.get(i);
				if (param - currentConfidence >= 5.0f) {
					return 3;
				} else {
					currentConfidence = param;
				}
			}
		}
		if(dataList.size() >= 3){
			boolean judement1 = false;
			boolean judement2 = false;
			boolean judement3 = false;
			float currentParam = dataList.get(0);
			float lastParam = dataList.get(dataList.size() -1);
			int errorCount = 0;
			int index = -1;
			for(int i=0; i<dataList.size(); i++){
				float param = dataList.get(i);
				Log.i("zcxsb", "action list param:" + param);
				if(param > currentParam){
					errorCount++;
					currentParam = param;
					// Uses the smaller mouth limits. For example, [0.1,0.2,0.4] rises twice, 0.4 ≥
					// 0.25, and 0.4-0.1 ≥ 0.2, so it passes.
					if(Math.abs(param) >= mouthThreshold) {
						judement3 = true;
					}
				} else if(param < currentParam){
					index = i;
					break;
				}else{
					currentParam = param;
				}
			}
			if(errorCount >= degree -1){
				judement1 = true;
			}
			if(lastParam - dataList.get(0) >= mouthSensitivity){
				judement2 = true;
			}
			if(judement1 && judement2 && judement3){
				return 0;
			}
			else if(-1 != index){
				dataList.clear();
				illegalList.clear();
				return 1;
			}
		}
		return 1;
	}

	/**
	 * 检测是否进行了正确的动作-眨眼
	 */
	public int isBlink(float changeNum, float confidence) {
		// Zeros are stored too, since the sequence of 0s and 1s is what gets matched.
		dataList.add(changeNum);
		if (0 != confidence) {
			illegalList.add(confidence);
		}
		if(confidence != 0){
			confidenceList.add(confidence);
		}

		if (illegalList.size() > 3) {
			int errorCount = 0;
			for (int i = 0; i < illegalList.size(); i++) {
				if (illegalList.get(i) > 10) {
					errorCount++;
				}
			}
			if (errorCount >= illegalList.size() / 2 + 1) {
				return 2;
			}
		}

		if (confidenceList.size() > 1) {
			// 检测可信度的变化，如果可信度上升达到5，则说明是非法操作
			float currentConfidence = confidenceList.get(0);
			for (int i = 0; i < confidenceList.size(); i++) {
				float param = confidenceList.get(i);
				if (param - currentConfidence >= 5.0f) {
					return 3;
				} else {
					currentConfidence = param;
				}
			}
		}
		StringBuffer queue = new StringBuffer();
		for(float eyeState : dataList){
			queue.append((int) eyeState);
		}
		String s = queue.toString();
		Log.d("order", "eye queue:" + s);
		// Each value is truncated to int and its digits appended. A 1 directly followed by 0
		// passes, e.g. [0,1,1,0] gives "0110" and returns 0. dataList is not trimmed, so the match
		// persists until reCal.
		if(s.contains("10")){
			return 0;
		}else{
			return 1;
		}
	}

	public int isOpen(float changeNum, float confidence){
		dataList.add(changeNum);
		if(confidence != 0){
			confidenceList.add(confidence);
		}
		if (0 != confidence) {
			illegalList.add(confidence);
		}

		if (illegalList.size() > 3) {
			int errorCount = 0;
			for (int i = 0; i < illegalList.size(); i++) {
				if (illegalList.get(i) > 10) {
					errorCount++;
				}
			}
			if (errorCount >= illegalList.size() / 2 + 1) {
				return 2;
			}
		}
		if (confidenceList.size() > 1) {
			// 检测可信度的变化，如果可信度上升达到5，则说明是非法操作
			float currentConfidence = confidenceList.get(0);
			for (int i = 0; i < confidenceList.size(); i++) {
				float param = confidenceList.get(i);
				if (param - currentConfidence >= 5.0f) {
					return 3;
				} else {
					currentConfidence = param;
				}
			}
		}
		StringBuffer queue = new StringBuffer();
		for(float mouthState : dataList){
			queue.append((int) mouthState);
		}
		String s = queue.toString();
		Log.d("order", "mouth queue:" + s);
		// Needs three 0s followed by four 1s, with no "010" anywhere in the history. "0001111"
		// passes, while "0100001111" fails and keeps failing until reCal.
		if(s.contains("0001111") && !s.contains("010")){
			return 0;
		}else{
			return 1;
		}
	}



	/**
	 * 重新计算
	 */
	public void reCal() {
		// Clears all four lists; the singleton keeps them across calls, so this is the only full
		// reset.
		dataList.clear();
		dataHandleList.clear();
		confidenceList.clear();
		illegalList.clear();
	}

}
