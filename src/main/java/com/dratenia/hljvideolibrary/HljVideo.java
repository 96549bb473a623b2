/*
 * Holds shared constants in nested holders: one integer request code and one preference key
 * string.
 */
package com.dratenia.hljvideolibrary;

public class HljVideo {

    public static class RequestCode {
        public final static int IMPORT_VIDEO = 1;
    }

    public static class PrefKeys {
        public static final String HINT_HAVE_TAKE_VIDEO = "have_take_video";

    }
}
