/*
 * Encodes content into a Code 128 matrix of width by bar height, copies it into an ARGB bitmap as
 * black and white pixels, and optionally draws the text in the strip left below the bars.
 */
package com.renvitro.mobileticket.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import java.util.HashMap;
import java.util.Map;

/**
 * 条形码生成（ZXing Code 128），displayCode 为 true 时在条码下方写出内容
 */
public class BarcodeUtils {

    public static Bitmap createBarcodeBitmap(Context context, String content, int width, int height, boolean displayCode) {
        return createBarcode(context, content, width, height, displayCode);
    }

    public static Bitmap createBarcode(Context context, String content, int width, int height, boolean displayCode) {
        // Empty content or non-positive sizes return null instead of a bitmap.
        if (content == null || content.length() == 0 || width <= 0 || height <= 0) {
            return null;
        }
        int textSize = displayCode ? (int) (14 * context.getResources().getDisplayMetrics().scaledDensity) : 0;
        // With text, 1.5 text heights are reserved at the bottom: scaledDensity 3 gives textSize
        // 42, so a height of 200 keeps 137 for bars.
        int barHeight = height - (displayCode ? textSize * 3 / 2 : 0);
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // Zero margin lets the bars start at the bitmap's left edge with no quiet zone.
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix;
        try {
            matrix = new Code128Writer().encode(content, BarcodeFormat.CODE_128, width, barHeight, hints);
        } catch (IllegalArgumentException e) {
            // Content that Code 128 cannot encode makes the writer throw, which also yields null.
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Rows from barHeight down are filled white without reading the matrix, which is
                // only barHeight tall.
                pixels[y * width + x] = y < barHeight && matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (displayCode) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // Centred horizontally, with the baseline a quarter text height above the bottom:
            // 189.5 in the example above.
            new Canvas(bitmap).drawText(content, width / 2f, height - textSize / 4f, paint);
        }
        return bitmap;
    }
}
