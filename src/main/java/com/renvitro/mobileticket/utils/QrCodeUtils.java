/*
 * Renders text as a QR code bitmap of the requested size with ZXing, and can paint a logo over the
 * centre. The three public methods differ only in the colour used for light modules: white or
 * transparent.
 */
package com.renvitro.mobileticket.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成（ZXing）
 */
public class QrCodeUtils {

    /**
     * Behaves the same as createQrCodeWithLogo. A null logo is allowed in both.
     */
    public static Bitmap createQrCode(String content, int width, int height, Bitmap logo) {
        return create(content, width, height, logo, Color.WHITE);
    }

    public static Bitmap createQrCodeWithLogo(String content, int width, int height, Bitmap logo) {
        return create(content, width, height, logo, Color.WHITE);
    }

    public static Bitmap createTransparentQrCode(String content, int width, int height, Bitmap logo) {
        return create(content, width, height, logo, Color.TRANSPARENT);
    }

    private static Bitmap create(String content, int width, int height, Bitmap logo, int background) {
        // Returns null instead of throwing for empty content or a non-positive size. A failed
        // encoding also returns null.
        if (content == null || content.length() == 0 || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // A quiet zone of one module keeps the code compact inside the requested size.
        hints.put(EncodeHintType.MARGIN, 1);
        // Level H lets the code still be read when the logo hides its centre. Without a logo, the
        // lighter level M is enough.
        hints.put(EncodeHintType.ERROR_CORRECTION, logo == null ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        // The matrix is encoded at the full requested size, so each pixel maps to one matrix cell,
        // stored row by row at y * width + x.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : background;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            // The logo is scaled into a centred square a fifth of the shorter side: for 500 x 400
            // the size is 80, left is 210 and top is 160.
            int size = Math.min(width, height) / 5;
            int left = (width - size) / 2;
            int top = (height - size) / 2;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
        }
        return bitmap;
    }
}
