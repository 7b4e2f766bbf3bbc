/*
 * Null-tolerant string helpers: emptiness checks, lenient int and long conversion that returns a
 * default instead of throwing, reading a whole stream as UTF-8 text, removing a suffix, and
 * trimming then truncating. The Object conversions return boxed numbers directly and send any
 * other object through its toString to the String overloads, which do the parsing.
 */
package com.obravan.sdk.common.utils;

import java.io.InputStream;
import java.io.InputStreamReader;

public class StrUtils {

    public static boolean isEmpty(String str) {
        // Null and zero length both count as empty, but a string of only spaces is not empty.
        return str == null || str.length() <= 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * True only when every argument is non-empty, so an empty argument list yields true.
     */
    public static boolean isNotEmpty(String ...strings) {
        for (String str : strings) {
            if (isEmpty(str)) {
                return false;
            }
        }
        return true;
    }

    public static int getInt(Object value) {
        return getInt(value, 0);
    }

    /**
     * A boxed Integer is returned as is, and any other object is parsed from its toString. A
     * Double 3.5 becomes "3.5", fails to parse and yields the default, and a Long beyond int range
     * does the same.
     */
    public static int getInt(Object value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Integer) {
            return (Integer) value;
        }
        return getInt(value.toString(), defaultValue);
    }

    public static int getInt(String value) {
        return getInt(value, 0);
    }

    /**
     * Any parse failure, such as " 7" with a space or "abc", returns the default instead of
     * throwing.
     */
    public static int getInt(String value, int defaultValue) {
        if (isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long getLong(Object value) {
        return getLong(value, 0);
    }

    /**
     * Integer and Long unbox directly, and other types go through their text, so a Double 2.0
     * gives "2.0" and falls back to the default.
     */
    public static long getLong(Object value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof Long) {
            return (Long) value;
        }
        return getLong(value.toString(), defaultValue);
    }

    public static long getLong(String value) {
        return getLong(value, 0L);
    }

    public static long getLong(String value, long defaultValue) {
        if (isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Reads the stream as UTF-8 in 8192-char chunks until read returns -1. Any exception returns
     * null rather than partial text, and the reader goes to IOUtils.close in finally on every
     * path.
     */
    public static String readFrom(InputStream ins) {
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(ins, "UTF-8");
            char[] cbuf = new char[1024 * 8];
            int len;
            StringBuilder sb = new StringBuilder();
            while ((len = reader.read(cbuf)) >= 0) {
                sb.append(cbuf, 0, len);
            }
            return sb.toString();
        } catch (Exception e) {
            // Do nothing
        } finally {
            IOUtils.close(reader);
        }
        return null;
    }

    /**
     * Removes only one trailing occurrence, so ("file.txt", ".txt") gives "file". A null or empty
     * str or remove returns str unchanged.
     */
    public static String removeEnd(String str, String remove) {
        if (isNotEmpty(str) && isNotEmpty(remove)) {
            if (str.endsWith(remove)) {
                return str.substring(0, str.length() - remove.length());
            }
        }
        return str;
    }

    /**
     * Null or empty input, or a limit of zero or less, yields "" rather than null. Otherwise the
     * string is trimmed before it is cut, so ("  abcdef ", 3) gives "abc" and a string of only
     * spaces gives "".
     */
    public static String trimToMaxLength(String str, int maxLength) {
        if (isEmpty(str) || maxLength <= 0) {
            return "";
        }
        str = str.trim();
        if (str.length() <= maxLength) {
            return str;
        }
        return str.substring(0, maxLength);
    }

}
