/*
 * Trims blank rows off the top and bottom of a bitmap, reading one row of pixels at a time into a
 * shared buffer.
 */
package com.garrero.toast.util;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ImageHelper {

    /**
     * Crops the blank rows (fully transparent or white) above and below the image.
     */
    public static Bitmap cropVerticalWhitesapce(Bitmap image) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] row = new int[w];
        int top = 0;
        while (top < h && isBlankRow(image, row, top)) {
            top++;
        }
        // When every row is blank, the image comes back uncropped. Otherwise the bottom loop needs
        // no bound check, since it must stop at the non-blank row at top.
        if (top == h) {
            return image;
        }
        int bottom = h - 1;
        while (isBlankRow(image, row, bottom)) {
            bottom--;
        }
        return Bitmap.createBitmap(image, 0, top, w, bottom - top + 1);
    }

    private static boolean isBlankRow(Bitmap image, int[] row, int y) {
        image.getPixels(row, 0, row.length, 0, y, row.length, 1);
        for (int pixel : row) {
            // Alpha is ignored when testing for white, so semi-transparent white counts as blank.
            if (Color.alpha(pixel) != 0 && (pixel | 0xff000000) != Color.WHITE) {
                return false;
            }
        }
        return true;
    }
}
