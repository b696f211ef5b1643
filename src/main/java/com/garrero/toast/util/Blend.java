/*
 * Draws one bitmap over another from the top-left corner and returns the result as a new mutable
 * ARGB_8888 bitmap.
 */
package com.garrero.toast.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Blend {

    public static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1);
        bmOverlay = bmOverlay.copy(Bitmap.Config.ARGB_8888, true);

        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp2, 0, 0, null);
        return bmOverlay;
    }
}
