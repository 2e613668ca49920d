package com.zalvato.oklmradio.utils.custom;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * This class makes blurred copies of bitmaps (box blur in plain Java, no RenderScript)
 */
public class BlurBuilder {

    /** Scale of the copy; a smaller copy blurs faster and more */
    private static final float BITMAP_SCALE = 0.4f;

    /** Blur radius in pixels of the scaled copy */
    private static final int BLUR_RADIUS = 8;

    /** Box blur passes; a few passes come close to a gaussian blur */
    private static final int PASSES = 2;

    /**
     * Makes a blurred, downscaled copy of a bitmap; the source is left unchanged
     * @param context Context
     * @param image Source bitmap
     * @return Blurred copy
     */
    public static Bitmap blur(Context context, Bitmap image) {
        final int width = Math.max(1, Math.round(image.getWidth() * BITMAP_SCALE));
        final int height = Math.max(1, Math.round(image.getHeight() * BITMAP_SCALE));

        final Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, true);
        final Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        inputBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        for (int i = 0; i < PASSES; i++) {
            boxBlur(pixels, buffer, width, height, BLUR_RADIUS, true);
            boxBlur(buffer, pixels, height, width, BLUR_RADIUS, false);
        }

        outputBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return outputBitmap;
    }

    /**
     * Blurs each line of the image (a row when horizontal, else a column) with a running sum over
     * a window of 2 * radius + 1 pixels; "length" is the size of a line, "lines" their number.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, boolean horizontal) {
        final int width = horizontal ? length : lines;
        final int window = radius * 2 + 1;

        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0;

            // Fills the window around the first pixel, clamping at the edges
            for (int i = -radius; i <= radius; i++) {
                final int p = in[index(line, clamp(i, length), width, horizontal)];
                a += (p >>> 24) & 0xff;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }

            for (int i = 0; i < length; i++) {
                out[index(line, i, width, horizontal)] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);

                // Slides the window by one pixel
                final int pOut = in[index(line, clamp(i - radius, length), width, horizontal)];
                final int pIn = in[index(line, clamp(i + radius + 1, length), width, horizontal)];
                a += ((pIn >>> 24) & 0xff) - ((pOut >>> 24) & 0xff);
                r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        return horizontal ? line * width + i : i * width + line;
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
