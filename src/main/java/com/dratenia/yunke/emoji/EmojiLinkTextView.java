/*
 * A text view that turns emoji codes in a string into image spans. When showLink is on, it also
 * makes URLs clickable and opens them in WebActivity. showLink comes from the first
 * EmojiLinkTextView styleable attribute or from setShowLink, and it must be set before
 * setEmojiText, because setEmojiText reads it only while building the spans.
 */
package com.dratenia.yunke.emoji;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.util.AttributeSet;

import com.dratenia.yunke.R;
import com.dratenia.yunke.activity.WebActivity;
import com.dratenia.yunke.util.HljURLSpan;
import com.dratenia.yunke.util.LinkMovementLongClickMethod;
import com.dratenia.yunke.util.LinkUtil;

public class EmojiLinkTextView extends AppCompatTextView {

    private boolean showLink;

    public EmojiLinkTextView(Context context) {
        super(context);
    }

    public EmojiLinkTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiLinkTextView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmojiLinkTextView, 0, 0);
            try {
                // Index 0 is the first attribute of the EmojiLinkTextView styleable. Recycling in
                // finally releases the TypedArray even if reading fails.
                this.showLink = typedArray.getBoolean(0, false);
            } finally {
                typedArray.recycle();
            }
        }
    }

    public void setShowLink(boolean status) {
        this.showLink = status;
    }

    public void setEmojiText(String text) {
        // Null or empty text skips span processing and goes straight to setText.
        if (TextUtils.isEmpty(text)) {
            setText(text);
        } else {
            Spannable textSpan = new SpannableString(WXEmojiUtil.WXEmojiCodeChange(text));
            // The emoji size is 1.5 times the text size, rounded. For example, a text size of 28px
            // gives round(42.0) = 42. The code conversion runs first so both emoji passes see the
            // converted string.
            EmojiconHandler.addEmojis(getContext(), textSpan, Math.round(getTextSize() * 3 / 2), 1, (int) getTextSize(), false);
            WXEmojiUtil.addWXEmoji(getContext(), textSpan, Math.round(getTextSize() * 3 / 2), 1, (int) getTextSize());
            if (showLink) {
                boolean linksWereAdded = LinkUtil.addLinks(textSpan, new HljURLSpan.HljURLSpanClick() {
                    public void onClick(String url) {
                        Intent intent = new Intent(EmojiLinkTextView.this.getContext(), WebActivity.class);
                        intent.putExtra("path", url);
                        EmojiLinkTextView.this.getContext().startActivity(intent);
                    }
                });
                // A movement method is installed only when links were actually added. An existing
                // method that allows arbitrary selection is kept, so text selection still works.
                if (linksWereAdded && !textCanBeSelected(getMovementMethod())) {
                    setMovementMethod(LinkMovementLongClickMethod.getInstance());
                }
            }
            // setText runs last so the view receives the finished emoji and link spans.
            setText(textSpan);
        }
    }

    /**
     * This is true only with a non-null method that allows arbitrary selection on a selectable,
     * enabled view.
     */
    boolean textCanBeSelected(MovementMethod mMovement) {
        return mMovement != null && mMovement.canSelectArbitrarily() && isTextSelectable() && isEnabled();
    }
}
