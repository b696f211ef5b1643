/*
 * Blurs bitmaps in two ways: blur uses the RenderScript intrinsic, while slowBlur runs a 3x3
 * weighted kernel in plain Java through convolute. convolute reads each pass from one pixel array,
 * writes into a second, then copies the result back for the next pass.
 */
package com.garrero.toast.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

public class Blur {
    /**
     * ScriptIntrinsicBlur accepts radii above 0 and up to 25.
     */
    public static Bitmap blur(Bitmap image, Context context, int radius) {
        Bitmap bmpOut = Bitmap.createBitmap(image);

        RenderScript rs = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs, image,
                Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SCRIPT);
        Allocation output = Allocation.createTyped(rs, input.getType());
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs,
                Element.U8_4(rs));

        script.setInput(input);
        script.setRadius(radius);
        script.forEach(output);

        output.copyTo(bmpOut);
        // Frees the context with its allocations and script.
        rs.destroy();
        return bmpOut;
    }

    public static Bitmap slowBlur(Bitmap sentBitmap, int radius) {

        // The weights add up to 16, which is why the factor is 16: a flat grey of 100 sums to 1600
        // and divides back to 100. The radius is used as the number of passes.
        float[][] blur = new float[][] { { 1, 2, 1 }, { 2, 4, 2 }, { 1, 2, 1 } };

        return convolute(sentBitmap, blur, 16f, 0, radius);
    }

    public static Bitmap convolute(Bitmap bitmap, float[][] filter,
            float factor, int bias, int passes) {

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int filterW = filter[0].length;
        int filterH = filter.length;

        int curX, curY, currentPixel, kx, ky, newPixel;

        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Writes go to pixels2 while reads stay on pixels, so a pass never reads a value it has
        // already changed.
        int[] pixels2 = pixels.clone();

        for (int i = 0; i < passes; i++) {
            // The window's top-left corner moves only as far as keeps the whole filter inside the
            // image; with a 3x3 filter on a 10-wide image, x runs from 0 to 7.
            for (int x = 0; x < (w - filterW + 1); x++) {
                for (int y = 0; y < (h - filterH + 1); y++) {
                    // The written pixel sits one right and one down from the corner, the centre of
                    // a 3x3 window; the outer border is never written and keeps its source values.
                    curX = x + 1;
                    curY = y + 1;

                    // Channel sums are truncated to int after every step
                    int newR = 0;
                    int newG = 0;
                    int newB = 0;

                    for (kx = 0; kx < filterW; kx++) {
                        for (ky = 0; ky < filterH; ky++) {
                            currentPixel = pixels[x + kx + (y + ky) * w];
                            newR += (Color.red(currentPixel) * filter[ky][kx]);
                            newG += (Color.green(currentPixel) * filter[ky][kx]);
                            newB += (Color.blue(currentPixel) * filter[ky][kx]);
                        }
                    }

                    newR = (int) (newR / factor + bias);
                    newR = capColor(newR);

                    newG = (int) (newG / factor + bias);
                    newG = capColor(newG);

                    newB = (int) (newB / factor + bias);
                    newB = capColor(newB);

                    newR = capColor(newR);
                    newG = capColor(newG);
                    newB = capColor(newB);

                    // Alpha is taken unchanged from the source pixel at the written position.
                    newPixel = Color.argb(Color.alpha(pixels[curX + (curY * w)]),
                            newR,
                            newG,
                            newB);

                    pixels2[curX + (curY * w)] = newPixel;
                }
            }
            // The next pass reads this pass's output; with zero passes the source pixels come back
            // unchanged.
            pixels = pixels2.clone();
        }

        return Bitmap.createBitmap(pixels2, w, h, bitmap.getConfig());
    }

    /**
     * Clamps a channel to 0 through 255.
     */
    private static int capColor(int color) {
        if (color > 255) {
            color = 255;
        } else if (color < 0) {
            color = 0;
        }
        return color;
    }
}
