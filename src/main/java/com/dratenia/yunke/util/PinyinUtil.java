/*
 * Spells a name as upper-case pinyin without tones, or as its initials, one character at a time;
 * both public methods share one conversion.
 */
package com.dratenia.yunke.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Upper-case pinyin of a name (Chinese characters spelled out, other characters kept), and its
 * initials: "王小明" gives "WANGXIAOMING" and "WXM".
 */
public class PinyinUtil {

    public static String getPinyin(String text) {
        return convert(text, false);
    }

    public static String getShortPy(String text) {
        return convert(text, true);
    }

    private static String convert(String text, boolean initials) {
        // A null text gives an empty string; otherwise the ends are trimmed before converting.
        if (text == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder builder = new StringBuilder();
        for (char c : text.trim()
                .toCharArray()) {
            // The library gives every reading of a Chinese character, or null for other
            // characters, and only the first reading is used. A format error also leaves the array
            // null, so that character falls back to itself in upper case. For example, "王a1" gives
            // "WANGA1", or "WA1" as initials.
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            }
            if (pinyins != null && pinyins.length > 0) {
                builder.append(initials ? pinyins[0].substring(0, 1) : pinyins[0]);
            } else {
                builder.append(Character.toUpperCase(c));
            }
        }
        return builder.toString();
    }
}
