/* Stand-in for Hyphenate's com.hyphenate.util.DateUtils: time formatting helpers. */
package com.hyphenate.util;

import java.util.Locale;

public class DateUtils {
    /** Milliseconds as "mm:ss" (minutes past the hour are dropped, as with the SDK). */
    public static String toTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", (seconds / 60) % 60, seconds % 60);
    }
}
