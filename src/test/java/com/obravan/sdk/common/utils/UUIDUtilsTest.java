/*
 * Robolectric tests of UUIDUtils' device id, which is kept both in private shared preferences
 * ("device_id.xml", key "device_id") and in device.dat inside the game's external-storage folder.
 * Each test starts with storage mounted and the static cache cleared, so getUUID must read the
 * stores instead of returning an earlier test's value.
 */
package com.obravan.sdk.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Base64;

import com.obravan.app.GameApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class UUIDUtilsTest {

    @Before
    public void mountStorage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        forgetCachedUUID();
    }

    @Test
    public void getUUIDKeepsOneIdInBothStores() throws Exception {
        String id = UUIDUtils.getUUID();
        assertNotNull(id);
        assertEquals(id, UUIDUtils.getUUID());

        // Clearing the cache first shows the id was written to both stores, not just held in
        // memory.
        forgetCachedUUID();
        assertEquals(id, prefs().getString("device_id", null));
        assertEquals(id, FileUtils.readTextFile(dataFile()));
    }

    @Test
    public void eitherStoreAloneRestoresTheOther() throws Exception {
        // With only the preferences set, getUUID returns their value and copies it to the file;
        // the second half checks the reverse direction.
        prefs().edit().putString("device_id", "fromPrefs").commit();
        assertEquals("fromPrefs", UUIDUtils.getUUID());
        assertEquals("fromPrefs", FileUtils.readTextFile(dataFile()));

        forgetCachedUUID();
        prefs().edit().clear().commit();
        // The trailing line break shows that getUUID trims the file's text before using it.
        FileUtils.writeToFile(dataFile().getPath(), "fromFile\n");
        assertEquals("fromFile", UUIDUtils.getUUID());
        assertEquals("fromFile", prefs().getString("device_id", null));
    }

    @Test
    public void getUUIDWorksWithoutExternalStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertNull(FileUtils.getSDCardGameDataPath());
        assertNotNull(UUIDUtils.getUUID());
    }

    @Test
    public void getRandomUUIDEncodesSixteenFreshBytes() {
        String id = UUIDUtils.getRandomUUID();
        // Decoding back to exactly 16 bytes checks the length, and a differing second call shows
        // the bytes are fresh each time.
        assertEquals(16, Base64.decode(id, Base64.DEFAULT).length);
        assertNotEquals(id, UUIDUtils.getRandomUUID());
    }

    private static SharedPreferences prefs() {
        return GameApplication.getInstance().getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
    }

    private static File dataFile() {
        return new File(FileUtils.getSDCardGameDataPath(), "device.dat");
    }

    private static void forgetCachedUUID() throws Exception {
        // Reflection nulls the private static _uuid cache so the next getUUID call reads the
        // stores again.
        Field field = UUIDUtils.class.getDeclaredField("_uuid");
        field.setAccessible(true);
        field.set(null, null);
    }

}
