/*
 * Produces a device identifier and keeps it in two copies: app SharedPreferences and a device.dat
 * file under the game data path. getUUID reads those copies in that order and writes whichever it
 * finds into the other. Only when both are empty does it build a new value from the MediaDrm
 * device-unique-id property, falling back to a random UUID, and then it saves that value to both.
 * The result is cached in a static field under the class lock, so later calls do no I/O.
 */
package com.obravan.sdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaDrm;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.obravan.app.GameApplication;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.UUID;

public class UUIDUtils {

    private static final String TAG = "ENJOY_GAME";

    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";

    private static final String DATA_FILE = "device.dat";

    /**
     * Cached identifier; it stays null after a failed lookup, so the next call tries again.
     */
    private static String _uuid;

    /**
     * Synchronized so that concurrent first calls cannot each generate and store a different
     * identifier.
     */
    public synchronized static String getUUID() {
        if (_uuid != null) {
            return _uuid;
        }
        try {
            String id;

            // get uuid from SharedPreferences
            id = readFromSharedPreferences();
            if (StrUtils.isNotEmpty(id)) {
                _uuid = id.trim();
                // Rewrites the file so a missing storage copy is restored from preferences.
                saveToStorage(_uuid);
                Utils.debugLog("UUID From SharedPreferences => " + _uuid);
                return _uuid;
            }

            // get uuid from sd card file
            id = readFromStorage();
            if (StrUtils.isNotEmpty(id)) {
                _uuid = id.trim();
                // Copies the file's value back into preferences so the two stores match.
                saveToSharedPreferences(_uuid);
                Utils.debugLog("UUID From Storage => " + _uuid);
                return _uuid;
            }

            // try to read the device id
            id = getDrmID();

            // failed by system drm api
            if (StrUtils.isEmpty(id)) {
                // Fallback when DRM is unavailable or returns nothing; each generation gives a
                // different value.
                id = getRandomUUID();
                Utils.debugLog("UUID From Random => " + id);
            } else {
                Utils.debugLog("UUID From MediaDrm => " + id);
            }

            // A newly built id is saved to both stores before it is cached.
            saveToSharedPreferences(id);
            saveToStorage(id);
            _uuid = id;
            return _uuid;
        } catch (Exception e) {
            Log.e(TAG, "getUUID Fail => " + e, e);
        }
        return null;
    }

    /**
     * Packs the UUID's 128 bits into 16 bytes, most significant half first, in ByteBuffer's
     * default big-endian order, then Base64-encodes them and trims the text.
     */
    public static String getRandomUUID() {
        UUID uuid = UUID.randomUUID();
        final ByteBuffer bb = ByteBuffer.allocate(16);
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());
        return Base64Utils.encode(bb.array()).trim();
    }

    private static String getDrmID() {
        // This MediaDrm path is not used below API 18, so those devices go straight to the random
        // fallback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return null;
        }
        MediaDrm md = null;
        try {
            UUID WIDEVINE_UUID = new UUID(0xedef8ba979d64aceL, 0xa3c827dcd51d21edL);
            md = new MediaDrm(WIDEVINE_UUID);
            // An empty array counts as no id and falls through to return null.
            byte[] wideVineId = md.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            if (wideVineId.length > 0) {
                return Base64Utils.encode(wideVineId).trim();
            }
        }  catch (final Throwable t) {
            Log.e(TAG, "getDrmID error => " + t, t);
        } finally {
            try {
                if (md != null) {
                    // close is used from API 28 and release on older levels, and any failure while
                    // freeing is ignored.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        md.close();
                    } else {
                        md.release();
                    }
                }
            } catch (final Throwable e) {
                // Do nothing
            }
        }
        return null;
    }

    private static void saveToSharedPreferences(String uuid) {
        SharedPreferences prefs = GameApplication.getInstance().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREFS_DEVICE_ID, uuid);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    private static String readFromSharedPreferences() {
        SharedPreferences prefs = GameApplication.getInstance().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        // Returns null when the key has never been written.
        return prefs.getString(PREFS_DEVICE_ID, null);
    }

    private static String readFromStorage() {
        String root = FileUtils.getSDCardGameDataPath();
        // With no data path there is no file copy, so getUUID moves on to DRM or the random id.
        if (TextUtils.isEmpty(root)) {
            return null;
        }
        String filePath = root + File.separatorChar + DATA_FILE;
        return FileUtils.readTextFile(new File(filePath));
    }

    private static void saveToStorage(String id) {
        String root = FileUtils.getSDCardGameDataPath();
        // Saving is skipped silently when there is no data path.
        if (TextUtils.isEmpty(root)) {
            return;
        }
        String filePath = root + File.separatorChar + DATA_FILE;
        FileUtils.writeToFile(filePath, id);
    }

}
