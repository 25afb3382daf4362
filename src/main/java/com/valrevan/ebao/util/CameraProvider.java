/*
 * Reports whether any camera listed by the old Camera API faces front; it returns false on a
 * device with no cameras.
 */
package com.valrevan.ebao.util;

import android.hardware.Camera;

public class CameraProvider {

    public static boolean hasFrontFacingCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }
}
