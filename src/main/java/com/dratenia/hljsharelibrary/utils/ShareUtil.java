package com.dratenia.hljsharelibrary.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.dratenia.hljcommonlibrary.models.ShareInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Hands a ShareInfo (title, text, link and picture) to WeChat, another app, through an
 * ACTION_SEND intent aimed at its share screens: a chat (friends) or Moments. Without WeChat the
 * system chooser offers the other apps. WeChat does not answer such an intent, so no result is
 * reported: the handler is kept for callers but never told of a share.
 */
public class ShareUtil {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String WECHAT_FRIENDS = "com.tencent.mm.ui.tools.ShareImgUI";
    public static final String WECHAT_MOMENTS = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    private Context context;
    private ShareInfo shareInfo;
    private Handler handler;

    public ShareUtil(Context context, ShareInfo shareInfo, Handler handler) {
        this.context = context;
        this.shareInfo = shareInfo;
        this.handler = handler;
    }

    public void shareToPengYou() {
        share(WECHAT_MOMENTS, null);
    }

    public void shareToWeiXing() {
        share(WECHAT_FRIENDS, null);
    }

    /**
     * Shares to a WeChat chat with thumb as the picture.
     */
    public void shareWeixin(Bitmap thumb) {
        share(WECHAT_FRIENDS, thumb);
    }

    /**
     * Shares to Moments with thumb as the picture.
     */
    public void sharePengYou(Bitmap thumb) {
        share(WECHAT_MOMENTS, thumb);
    }

    private void share(String screen, Bitmap picture) {
        if (shareInfo == null) {
            Toast.makeText(context, "分享内容为空", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        StringBuilder text = new StringBuilder();
        for (String line : new String[]{shareInfo.getTitle(), shareInfo.getDesc(), shareInfo
                .getUrl()}) {
            if (!TextUtils.isEmpty(line)) {
                text.append(text.length() > 0 ? "\n" : "")
                        .append(line);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, shareInfo.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        // Moments takes its caption from this extra.
        intent.putExtra("Kdescription", text.toString());
        Uri stream = picture == null ? null : savePicture(picture);
        if (stream != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, stream);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
            if (!TextUtils.isEmpty(shareInfo.getIcon())) {
                intent.putExtra("icon", shareInfo.getIcon());
            }
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Intent weChat = new Intent(intent).setComponent(new ComponentName(WECHAT_PACKAGE,
                screen));
        try {
            if (context.getPackageManager()
                    .resolveActivity(weChat, 0) != null) {
                context.startActivity(weChat);
            } else {
                Toast.makeText(context, "未安装微信，请选择其他应用分享", Toast.LENGTH_SHORT)
                        .show();
                context.startActivity(Intent.createChooser(intent, shareInfo.getTitle()));
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以分享的应用", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Writes the picture to the cache and returns a content Uri the other app may read, or null.
     */
    private Uri savePicture(Bitmap picture) {
        File dir = new File(context.getCacheDir(), "share");
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            return FileProvider.getUriForFile(context, context.getPackageName(), file);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
