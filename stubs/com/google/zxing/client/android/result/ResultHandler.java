// A small stand-in of the zxing Android client's ResultHandler
// (com.google.zxing.client.android.result), written for this app: the decoded result and the
// screen that shows it.
package com.google.zxing.client.android.result;

import android.app.Activity;

import com.google.zxing.Result;

public class ResultHandler {

    private final Activity activity;
    private final Result rawResult;

    public ResultHandler(Activity activity, Result rawResult) {
        this.activity = activity;
        this.rawResult = rawResult;
    }
}
