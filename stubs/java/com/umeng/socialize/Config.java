package com.umeng.socialize;

import android.app.Dialog;

/**
 * Stand-in for the Umeng share SDK's settings (an outside share service): only the progress
 * dialog the screens hand over. The stand-in keeps it and never shows it.
 */
public class Config {

    public static Dialog dialog;
}
