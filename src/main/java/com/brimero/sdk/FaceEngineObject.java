/*
 * Keeps a list of face-engine listeners and passes processing tips, slip values and anti-spoofing
 * results to each of them. Registration and removal are synchronized, while the notify methods run
 * unsynchronized over the copy-on-write list.
 */
package com.brimero.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FaceEngineObject {
	
	/**
	 * Each notify loop walks a snapshot, so listeners may leave or join during a notification.
	 */
	private List<FaceEngineListener> faceEngineListenerList = new CopyOnWriteArrayList<FaceEngineListener>();
	
	public synchronized void registFaceEngineListener(
			FaceEngineListener faceEngineListener) {
		// Null is rejected up front and a listener already present is not added again, so each
		// registered listener is called once per event.
		if (faceEngineListener == null) {
			throw new NullPointerException();
		}
		if (!faceEngineListenerList.contains(faceEngineListener)) {
			faceEngineListenerList.add(faceEngineListener);
		}
	}
	
	public synchronized void unregistFaceEngineListener(
			FaceEngineListener faceEngineListener) {
		faceEngineListenerList.remove(faceEngineListener);
	}
	
	public void notifyListenersOnProcessingTips(int tipsCode){
		for (FaceEngineListener listener : faceEngineListenerList) {
			listener.onProcessingTips(tipsCode);
		}
	}
	
	public void notifyListenerOnSliped(float param){
		for (FaceEngineListener listener : faceEngineListenerList) {
			listener.onSlipde(param);
		}
	}
	
	public void notifyListenerOnAnti_Spoofing(final Anti_SpoofingResult result) {
		for (FaceEngineListener listener : faceEngineListenerList) {
			listener.onAnti_Spoofing(result);
		}
	}
}
