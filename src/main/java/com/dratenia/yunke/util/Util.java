package com.dratenia.yunke.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Screen sizes, view screenshots and saving pictures to the phone's album.
 */
public class Util {

    public static int dip2px(Context context, int dip) {
        return Math.round(dip * context.getResources()
                .getDisplayMetrics().density);
    }

    /**
     * The whole content of a scroll view, also the part scrolled out of sight; null when it has
     * no size yet.
     */
    public static Bitmap shotScrollView(ScrollView scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i)
                    .getHeight();
        }
        return draw(scrollView, scrollView.getWidth(), height);
    }

    /**
     * What the view shows now; null when it has no size yet.
     */
    public static Bitmap saveViewScreenShoot(View view) {
        return draw(view, view.getWidth(), view.getHeight());
    }

    private static Bitmap draw(View view, int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A white ground under views without a background of their own.
        canvas.drawColor(0xffffffff);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Saves the picture as a jpg named after name in Pictures/yunke, tells the media scanner so it
     * shows in the album, and toasts where it went (or that saving failed).
     */
    public static File saveImageToLocalFile(Context context, Bitmap bitmap, String name) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment
                .DIRECTORY_PICTURES), "yunke");
        File file = new File(dir, name.replaceAll("[^\\w-]", "_") + ".jpg");
        boolean saved = false;
        if (bitmap != null && Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState()) && (dir.exists() || dir.mkdirs())) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } catch (IOException e) {
                saved = false;
            }
        }
        if (!saved) {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT)
                    .show();
            return null;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        Toast.makeText(context, "图片已保存到" + file.getAbsolutePath(), Toast.LENGTH_SHORT)
                .show();
        return file;
    }
}
