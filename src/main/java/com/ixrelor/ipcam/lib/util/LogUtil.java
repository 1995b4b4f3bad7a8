package com.ixrelor.ipcam.lib.util;

import android.util.Log;

/** Log of the P2P layer of the older screens. */
public class LogUtil {
    private static final String TAG = "ipcam";
    private static final LogUtil instance = new LogUtil();

    public static LogUtil getInstance() {
        return instance;
    }

    public void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
