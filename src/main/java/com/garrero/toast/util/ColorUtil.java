package com.garrero.toast.util;

import android.graphics.Color;

public class ColorUtil {

    /**
     * Darken a color by a percentage (0-1)
     * @param color the color in question
     * @param percent the percent amount to darken the color
     */
    public static int darken(int color, double percent) {
        // A percent of 0.2 subtracts 51 from each channel, floored at 0. Alpha is kept.
        double r = Math.max(0, Color.red(color) - (percent * 255));
        double g = Math.max(0, Color.green(color) - (percent * 255));
        double b = Math.max(0, Color.blue(color) - (percent * 255));
        return Color.argb(Color.alpha(color), (int) Math.round(r), (int) Math.round(g), (int) Math.round(b));
    }
}
