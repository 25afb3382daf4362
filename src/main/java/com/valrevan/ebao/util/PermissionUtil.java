/*
 * Permission and camera helpers. insertDummyContactWrapper checks one runtime permission and
 * requests it when missing. isCameraCanUse tests whether the default camera can actually be opened
 * and configured.
 */
package com.valrevan.ebao.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;

/** 权限工具
 */

public class PermissionUtil {

    // 定位权限组
    public static final String REQUEST_LOCATION = "android.permission-group.LOCATION";
    public static final String REQUEST_CAMERA_PERMISSIONS = "android.permission.CAMERA";
    public static final int REQUEST_CALL_PHONE_PERMISSIONS = 1;
    public static final int REQUEST_CODE_CAMERA = 1;
    public static final int REQUEST_GALLERY_PERMISSIONS = 3;
    public static final int REQUEST_CODE_LOCATION = 4;



    /**
     * 通用方法，判断有无指定权限，无权限时发起请求
     */
    public static boolean insertDummyContactWrapper(Activity context, String ManifestPermission, int requestCode) {
        // Below Android M the check is skipped and the value stays 0, which equals
        // PERMISSION_GRANTED, so older devices always return true.
        int hasWriteContactsPermission = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasWriteContactsPermission = context.checkSelfPermission(ManifestPermission);
        }
        if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The request is asynchronous. Its outcome arrives in the activity's
                // onRequestPermissionsResult with this requestCode, so false only means "not
                // granted yet".
                context.requestPermissions(new String[] {ManifestPermission},
                        requestCode);
            }
        }
        return false;
    }


    /**
     * 判断相机是否可用
     */
    @SuppressWarnings("deprecation")
    public static boolean isCameraCanUse() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            // Opening, reading and writing back the parameters has to succeed. Any exception, for
            // example when the camera is in use or access is denied, returns false.
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }

        // Releases the camera whenever it was opened, including when a later step threw, so the
        // device is not left locked by this check.
        if (mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }

}
