/*
 * Sends debug messages to logcat under the same tag FileUtils uses.
 */
package com.obravan.sdk.common.utils;

import android.util.Log;

public class Utils {

    private static final String TAG = "ENJOY_GAME";

    public static void debugLog(String msg) {
        Log.d(TAG, msg);
    }

}
