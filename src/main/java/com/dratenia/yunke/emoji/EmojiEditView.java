/*
 * Keeps emoji images drawn over the typed text. After each change the old EmojiconSpans are
 * removed, then EmojiconHandler and WXEmojiUtil mark the text anew. backspace deletes along the
 * same spans, so a face drawn as one image goes in one press even when it spans several chars.
 */
package com.dratenia.yunke.emoji;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * An edit text that shows the menu's emoji and WeChat face tags as images while typing.
 */
public class EmojiEditView extends AppCompatEditText {

    public EmojiEditView(Context context) {
        super(context);
        init();
    }

    public EmojiEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // spans are set afresh, so remove the old ones first
                for (EmojiconSpan span : s.getSpans(0, s.length(), EmojiconSpan.class)) {
                    s.removeSpan(span);
                }
                // Faces are drawn at 1.5 times the text size. Example: 40px text gives 60px
                // images.
                int size = Math.round(getTextSize() * 3 / 2);
                EmojiconHandler.addEmojis(getContext(), s, size, 1, (int) getTextSize(), false);
                WXEmojiUtil.addWXEmoji(getContext(), s, size, 1, (int) getTextSize());
            }
        });
    }

    /**
     * Deletes the selection, or what is before the cursor: a whole emoji image, else one
     * character.
     */
    public void backspace() {
        Editable text = getText();
        int start = Math.min(getSelectionStart(), getSelectionEnd());
        int end = Math.max(getSelectionStart(), getSelectionEnd());
        // With no text, a cursor at 0, or no selection at all (-1), there is nothing to delete.
        if (text == null || end <= 0) {
            return;
        }
        if (start == end) {
            // With no selection, start steps back one code point, which is two chars for a
            // surrogate pair. An EmojiconSpan ending at the cursor then widens the range to the
            // span's start. So, for example, a pair plus its U+FE0F selector, three chars in all,
            // goes at once.
            start = end - Character.charCount(Character.codePointBefore(text, end));
            for (EmojiconSpan span : text.getSpans(end, end, EmojiconSpan.class)) {
                if (text.getSpanEnd(span) == end) {
                    start = Math.min(start, text.getSpanStart(span));
                }
            }
        }
        text.delete(start, end);
    }
}
