/*
 * Declares two callbacks: one receives a resulting Uri, the other an error message string.
 */
package com.dratenia.hljvideolibrary.interfaces;

import android.net.Uri;

public interface OnTrimVideoListener {
    void onTrimResult(Uri uri);

    void onTrimError(String mag);
}
