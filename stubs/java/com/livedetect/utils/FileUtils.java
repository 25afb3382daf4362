package com.livedetect.utils;

import android.content.Context;

/**
 * Stand-in for the livedetect vendor SDK's file set-up. The stand-in SDK keeps no model or
 * picture files, so there is nothing to prepare.
 */
public class FileUtils {

    public static void init(Context context) {
    }
}
