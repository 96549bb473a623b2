package com.dratenia.yunke.util;

import android.text.Spannable;
import android.text.style.URLSpan;
import android.util.Patterns;

import java.util.regex.Matcher;

/**
 * Turns the web addresses of a text into clickable links.
 */
public class LinkUtil {

    /**
     * Puts an HljURLSpan that calls click over each web address of text (replacing earlier URL
     * spans); an address without a scheme opens as http. True when any link was added.
     */
    public static boolean addLinks(Spannable text, HljURLSpan.HljURLSpanClick click) {
        for (URLSpan old : text.getSpans(0, text.length(), URLSpan.class)) {
            text.removeSpan(old);
        }
        boolean added = false;
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            String url = matcher.group();
            if (!url.toLowerCase().matches("^[a-z][a-z0-9+.-]*://.*")) {
                url = "http://" + url;
            }
            HljURLSpan span = new HljURLSpan(url);
            span.setHljURLSpanClick(click);
            text.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            added = true;
        }
        return added;
    }
}
