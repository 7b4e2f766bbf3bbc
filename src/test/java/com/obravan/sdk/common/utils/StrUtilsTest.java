/*
 * Unit tests pinning StrUtils' helpers: empty checks, lenient number parsing with defaults, stream
 * reading, suffix removal and trimming. Each edge case is its own assertion, so a failing line
 * names the exact input whose result changed.
 */
package com.obravan.sdk.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class StrUtilsTest {

    @Test
    public void isEmptyAndIsNotEmpty() {
        assertTrue(StrUtils.isEmpty(null));
        assertTrue(StrUtils.isEmpty(""));
        assertFalse(StrUtils.isEmpty(" "));
        assertTrue(StrUtils.isNotEmpty("a"));
        // With no arguments, the varargs check has nothing empty to find, so it gives true.
        assertTrue(StrUtils.isNotEmpty());
        assertTrue(StrUtils.isNotEmpty("a", "b"));
        assertFalse(StrUtils.isNotEmpty("a", null));
    }

    @Test
    public void getIntParsesOnlyWholeIntegers() {
        assertEquals(7, StrUtils.getInt((Object) Integer.valueOf(7)));
        assertEquals(5, StrUtils.getInt((Object) Long.valueOf(5)));
        // A Double is refused even when it holds a whole value, so the default 9 comes back.
        assertEquals(9, StrUtils.getInt((Object) Double.valueOf(5.0), 9));
        assertEquals(9, StrUtils.getInt((Object) null, 9));
        assertEquals(0, StrUtils.getInt(""));
    }

    @Test
    public void getLongTakesIntegersLongsAndLongText() {
        assertEquals(7L, StrUtils.getLong((Object) Integer.valueOf(7)));
        // 3000000000 is above Integer.MAX_VALUE, so getLong keeps the full long range for both
        // Long objects and text.
        assertEquals(3000000000L, StrUtils.getLong((Object) Long.valueOf(3000000000L)));
        assertEquals(3000000000L, StrUtils.getLong("3000000000"));
        assertEquals(-1L, StrUtils.getLong("x", -1L));
        assertEquals(-1L, StrUtils.getLong((Object) null, -1L));
        assertEquals(0L, StrUtils.getLong(""));
    }

    @Test
    public void readFromReadsPastItsBufferAsUtf8() {
        StringBuilder sb = new StringBuilder();
        // Grows the text past 3 × 8192 characters and mixes one-, two- and three-byte UTF-8
        // characters. A read that dropped a chunk or split a character between chunks would then
        // fail to round-trip.
        while (sb.length() <= 3 * 8192) {
            sb.append("héllo wörld ✓ ");
        }
        String text = sb.toString();
        assertEquals(text, StrUtils.readFrom(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void readFromGivesNullWhenTheStreamFails() {
        // Both read and close throw, so readFrom must turn a read failure into null and let no
        // close failure escape.
        InputStream broken = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("read");
            }

            @Override
            public void close() throws IOException {
                throw new IOException("close");
            }
        };
        assertNull(StrUtils.readFrom(broken));
    }

    @Test
    public void removeEndStripsOneTrailingOccurrence() {
        // Only one ".txt" is removed: "a.txt.txt" becomes "a.txt".
        assertEquals("a.txt", StrUtils.removeEnd("a.txt.txt", ".txt"));
        assertEquals("a.txt", StrUtils.removeEnd("a.txt", ".md"));
        assertEquals("a.txt", StrUtils.removeEnd("a.txt", ""));
        assertNull(StrUtils.removeEnd(null, ".txt"));
    }

    @Test
    public void trimToMaxLengthTrimsThenCuts() {
        // "  abcdef " is trimmed to "abcdef" and then cut to its first 3 characters, "abc".
        assertEquals("abc", StrUtils.trimToMaxLength("  abcdef ", 3));
        assertEquals("ab", StrUtils.trimToMaxLength(" ab ", 5));
        assertEquals("", StrUtils.trimToMaxLength("abc", 0));
        assertEquals("", StrUtils.trimToMaxLength(null, 3));
    }

}
