package com.calbedor.commontools.java;

/**
 * Stand-in for the host app's string helper (the host can't be had here).
 */
public class StringUtils {

    /**
     * The number in the text, or the default when there is none.
     */
    public static long getLong(String text, long defaultValue) {
        try {
            return Long.parseLong(text.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return defaultValue;
        }
    }
}
