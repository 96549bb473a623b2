// A small stand-in of the zxing Android client fork's ZxingUtil (com.google.zxing.client.android),
// written for this app: QR pictures drawn with zxing core's QRCodeWriter.
package com.google.zxing.client.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

public class ZxingUtil {

    /**
     * A width x height QR picture of content (black on white), with logo (may be null) in the
     * middle at a fifth of the width; also written as a png to filePath (unless null).
     */
    public static Observable<Bitmap> createQRImage1(
            final String content,
            final int width,
            final int height,
            final Bitmap logo,
            final String filePath) {
        return Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                hints.put(EncodeHintType.MARGIN, 1);
                BitMatrix matrix = new QRCodeWriter().encode(content,
                        BarcodeFormat.QR_CODE,
                        width,
                        height,
                        hints);
                int[] pixels = new int[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                if (logo != null) {
                    int side = width / 5;
                    int left = (width - side) / 2;
                    int top = (height - side) / 2;
                    new Canvas(bitmap).drawBitmap(logo,
                            null,
                            new Rect(left, top, left + side, top + side),
                            null);
                }
                if (filePath != null) {
                    try (FileOutputStream out = new FileOutputStream(filePath)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                }
                return bitmap;
            }
        });
    }
}
