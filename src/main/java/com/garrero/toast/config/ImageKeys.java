/*
 * Names under which the app stores and fetches processed image assets.
 */
package com.garrero.toast.config;

public class ImageKeys {
    // - Image names -
    public static final String BACKGROUND = "Background";
    public static final String PRE_BLUR_BG = "PreBlur";
    public static final String CROPED_LOGO = "croped logo";
}
