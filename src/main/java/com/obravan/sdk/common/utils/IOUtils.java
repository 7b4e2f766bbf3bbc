/*
 * Closes streams quietly, for finally blocks where a close failure should not replace the result
 * or the first exception.
 */
package com.obravan.sdk.common.utils;

import java.io.Closeable;

public class IOUtils {

    /**
     * Null is ignored, and any failure while closing is swallowed.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            // Do nothing
        }
    }

}
