/*
 * Writes a saved Weibo token file and opens the share page for shareType 23 with a description and
 * a URL. It then taps the share row and checks three things: the failure toast appears, the
 * progress bar is hidden, and the page does not finish.
 */
package com.dratenia.yunke;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dratenia.hljsharelibrary.HljShare;
import com.dratenia.hljsharelibrary.activities.ShareActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The share library's Weibo page. The Weibo services are not served, so a share through their
 * stand-ins reports the failure and the page stays open.
 */
public class ShareTest extends AppTestCase {

    @Test
    public void sinaShareWithSavedTokenReportsFailure() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // expires_in is the current time in milliseconds plus 3,600,000, one hour ahead.
        try (FileOutputStream out = app.openFileOutput(HljShare.WEIBO_FILE, Context.MODE_PRIVATE)) {
            out.write(("{\"uid\":\"1\",\"access_token\":\"t\",\"expires_in\":"
                    + (System.currentTimeMillis() + 3600000) + "}").getBytes("UTF-8"));
        }
        ShareActivity share = start(ShareActivity.class,
                new Intent(app, ShareActivity.class).putExtra("shareType", 23)
                        .putExtra("description", "新品套餐上线")
                        .putExtra("url", "http://example.com/w/1"));
        assertEquals("新品套餐上线",
                ((EditText) share.findViewById(R.id.content)).getText()
                        .toString());

        click(share.findViewById(R.id.root_item));
        // The share result arrives after the tap, so the test waits for any toast before checking
        // its text.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, share.findViewById(R.id.progress_bar)
                .getVisibility());
        assertFalse(share.isFinishing());
    }
}
