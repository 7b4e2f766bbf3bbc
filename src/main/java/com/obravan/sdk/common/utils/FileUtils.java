/*
 * Reads and writes small UTF-8 text files, and finds the game's folder on external storage. The
 * folder lookup needs GameApplication's onCreate to have run, because it asks the running
 * application for its package name. Read failures become null and write failures are only logged,
 * so callers never see an exception from these helpers.
 */
package com.obravan.sdk.common.utils;

import android.os.Environment;
import android.util.Log;

import com.obravan.app.GameApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    private static final String TAG = "ENJOY_GAME";

    /**
     * The game's folder, named after its package, at the root of external storage, so that it
     * outlives the app's own data. Null when external storage is not mounted.
     */
    public static String getSDCardGameDataPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), GameApplication.getInstance().getPackageName());
        return dir.getAbsolutePath();
    }

    /**
     * The whole file as UTF-8, or null when it is missing or can't be read.
     */
    public static String readTextFile(File file) {
        try {
            // A missing file fails in the FileInputStream constructor, which lands in the catch
            // below and gives null.
            return StrUtils.readFrom(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Replaces the file's content with the text as UTF-8, making its folder when missing.
     */
    public static void writeToFile(String path, String text) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            Log.e(TAG, "writeToFile Fail => " + e, e);
        } finally {
            IOUtils.close(out);
        }
    }

}
