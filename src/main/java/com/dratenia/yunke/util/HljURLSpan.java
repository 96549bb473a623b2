/*
 * A link span whose click can be sent to a callback instead of the default URL handling, while
 * keeping URLSpan's Parcelable support.
 */
package com.dratenia.yunke.util;

import android.os.Parcel;
import android.text.style.URLSpan;
import android.view.View;

public class HljURLSpan extends URLSpan {

    /**
     * Rebuilds spans from a Parcel. Only the URL is carried over, so a rebuilt span has no click
     * callback.
     */
    public static final Creator<HljURLSpan> CREATOR = new
            Creator<HljURLSpan>() {
                @Override
                public HljURLSpan createFromParcel(Parcel source) {
                    return new HljURLSpan(source);
                }

                @Override
                public HljURLSpan[] newArray(int size) {
                    return new HljURLSpan[size];
                }
            };
    private HljURLSpanClick hljURLSpanClick;

    public HljURLSpan(String url) {
        super(url);
    }

    public HljURLSpan(Parcel src) {
        super(src);
    }

    public void setHljURLSpanClick(HljURLSpanClick hljURLSpanClick) {
        this.hljURLSpanClick = hljURLSpanClick;
    }

    /**
     * When a callback is set, it receives the URL and the default handling is skipped. Otherwise
     * URLSpan's own click behavior runs.
     */
    @Override
    public void onClick(View widget) {
        if (hljURLSpanClick != null) {
            hljURLSpanClick.onClick(getURL());
        } else {
            super.onClick(widget);
        }
    }

    public interface HljURLSpanClick {
        void onClick(String url);
    }
}
