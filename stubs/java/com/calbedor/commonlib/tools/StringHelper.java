package com.calbedor.commonlib.tools;

/**
 * Stand-in for the host app's string helper (the host can't be had here).
 */
public class StringHelper {

    /**
     * The number in the text, or the default when there is none.
     */
    public static int getInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return defaultValue;
        }
    }
}
