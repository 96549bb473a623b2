package com.dratenia.hljcommonlibrary.utils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class HljTimeUtils {

    /**
     * The server's time zone.
     */
    private static final DateTimeZone SERVER_ZONE = DateTimeZone.forID("Asia/Shanghai");

    /**
     * The current time in milliseconds. Nothing in the app learns the server clock, so this is
     * the device clock.
     */
    public static long getServerCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * The same instant expressed in the server's zone, Asia/Shanghai (so its fields are Beijing
     * wall-clock time; toDate() is unchanged). Null stays null.
     */
    public static DateTime timeServerTimeZone(DateTime time) {
        return time == null ? null : time.withZone(SERVER_ZONE);
    }
}
