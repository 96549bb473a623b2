package com.dratenia.yunke.emoji;

import android.content.Context;
import android.text.Spannable;
import android.util.SparseIntArray;

import com.dratenia.yunke.R;

/**
 * Draws the Unicode emoji of the emoji menu as the app's own face images (the WeChat face of the
 * same meaning), so a face looks the same in the input, in the chat and on the fan's phone.
 */
public class EmojiconHandler {

    /**
     * Code points in menu order, each followed by its image.
     */
    private static final int[] EMOJIS = {
            0x1F60A, R.mipmap.expression_1, 0x1F60D, R.mipmap.expression_3,
            0x1F60F, R.mipmap.expression_5, 0x1F622, R.mipmap.expression_6,
            0x1F633, R.mipmap.expression_4, 0x1F910, R.mipmap.expression_8,
            0x1F634, R.mipmap.expression_9, 0x1F62D, R.mipmap.expression_10,
            0x1F605, R.mipmap.expression_11, 0x1F621, R.mipmap.expression_12,
            0x1F61C, R.mipmap.expression_13, 0x1F601, R.mipmap.expression_14,
            0x1F62E, R.mipmap.expression_15, 0x1F641, R.mipmap.expression_16,
            0x1F60E, R.mipmap.expression_17, 0x1F92E, R.mipmap.expression_20,
            0x1F644, R.mipmap.expression_23, 0x1F62A, R.mipmap.expression_26,
            0x1F631, R.mipmap.expression_27, 0x1F613, R.mipmap.expression_28,
            0x1F914, R.mipmap.expression_33, 0x1F635, R.mipmap.expression_35,
            0x1F44F, R.mipmap.expression_43, 0x1F618, R.mipmap.expression_53,
            0x1F339, R.mipmap.expression_64, 0x2764, R.mipmap.expression_67,
            0x1F494, R.mipmap.expression_68, 0x1F382, R.mipmap.expression_69,
            0x1F381, R.mipmap.expression_78, 0x1F44D, R.mipmap.expression_80,
            0x1F44E, R.mipmap.expression_81, 0x1F91D, R.mipmap.expression_82,
            0x270C, R.mipmap.expression_83, 0x1F44C, R.mipmap.expression_90,
            0x2600, R.mipmap.expression_77, 0x1F319, R.mipmap.expression_76,
            0x2615, R.mipmap.expression_61, 0x1F37A, R.mipmap.expression_58,
            0x1F4A3, R.mipmap.expression_71, 0x1F437, R.mipmap.expression_63};

    private static final SparseIntArray IMAGES = new SparseIntArray();

    static {
        for (int i = 0; i < EMOJIS.length; i += 2) {
            IMAGES.put(EMOJIS[i], EMOJIS[i + 1]);
        }
    }

    static int count() {
        return EMOJIS.length / 2;
    }

    static int codePointAt(int index) {
        return EMOJIS[index * 2];
    }

    static int imageAt(int index) {
        return EMOJIS[index * 2 + 1];
    }

    /**
     * Puts an EmojiconSpan over each known emoji of text (and the variation selector after it);
     * with useSystemDefault the system font draws them instead.
     */
    public static void addEmojis(
            Context context,
            Spannable text,
            int emojiSize,
            int emojiAlignment,
            int textSize,
            boolean useSystemDefault) {
        if (useSystemDefault || text == null) {
            return;
        }
        int length = text.length();
        for (int i = 0; i < length; ) {
            int codePoint = Character.codePointAt(text, i);
            int end = i + Character.charCount(codePoint);
            int resId = IMAGES.get(codePoint);
            if (resId != 0) {
                if (end < length && text.charAt(end) == '\uFE0F') {
                    end++;
                }
                text.setSpan(new EmojiconSpan(context, resId, emojiSize, emojiAlignment, textSize),
                        i,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i = end;
        }
    }
}
