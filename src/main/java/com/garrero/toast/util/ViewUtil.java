/*
 * Small helpers for view backgrounds, layout sizes and global layout listeners.
 */
package com.garrero.toast.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class ViewUtil {

    public static void setBackground(View view, Drawable background) {
        // View.setBackground needs API 16 or later.
        view.setBackground(background);
    }

    public static void makeLayoutFillParent(View view) {
        setLayoutSize(view, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static void makeLayoutWrapContent(View view) {
        setLayoutSize(view, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sets width and height to the same value. A view with no layout params gets plain
     * ViewGroup.LayoutParams; existing params are changed in place and then set again, so the view
     * lays itself out anew.
     */
    private static void setLayoutSize(View view, int size) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        } else {
            params.width = size;
            params.height = size;
            view.setLayoutParams(params);
        }
    }

    public static void removeGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
