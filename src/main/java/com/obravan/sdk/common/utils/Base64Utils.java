/*
 * Wraps Android's Base64 encoder so callers get standard Base64 text from raw bytes.
 */
package com.obravan.sdk.common.utils;

import android.util.Base64;

public class Base64Utils {

    /**
     * Base64.DEFAULT ends the text with a line break, which callers trim.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

}
