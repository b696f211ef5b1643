/*
 * Relative paths, each beginning with fonts/, to the OpenType font files the app draws text with,
 * grouped by family and by width. The class holds only string constants, so whatever loads a
 * typeface must resolve these paths against the packaged files, and a renamed file breaks every
 * lookup that uses the old path.
 */
package com.garrero.toast.config;

public class CustomFonts {
    // - Berninasans-  Condendsed -
    public static final String BERNINASANS_CONDENSED_BOLD = "fonts/BerninaSans-CondensedBold.otf";
    /**
     * The Condensed group of BerninaSans has no extra bold weight, unlike the Compressed group
     * below.
     */
    public static final String BERNINASANS_CONDENSED_REGULAR = "fonts/BerninaSans-CondensedRegular.otf";
    public static final String BERNINASANS_CONDENSED_SEMIBOLD = "fonts/BerninaSans-CondensedSemibold.otf";

    // - Berninasans- Compressed -
    public static final String BERNINASANS_COMPRESSED_BOLD = "fonts/BerninaSans-CompressedBold.otf";
    public static final String BERNINASANS_COMPRESSED_EXTRA_BOLD = "fonts/BerninaSans-CompressedExtrabold.otf";
    public static final String BERNINASANS_COMPRESSED_SEMI_BOLD = "fonts/BerninaSans-CompressedSemibold.otf";

    // - Berninosans - Condendsed -
    public static final String BERNINOSANS_CONDENSED_BOLD = "fonts/BerninoSans-CondensedBold.otf";
    public static final String BERNINOSANS_CONDENSED_EXTRA_BOLD = "fonts/BerninoSans-CondensedExtrabold.otf";
    public static final String BERNINOSANS_CONDENSED_REGULAR = "fonts/BerninoSans-CondensedRegular.otf";
    public static final String BERNINOSANS_CONDENSED_SEMIBOLD = "fonts/BerninoSans-CondensedSemibold.otf";

   // - Berninosans -  Narrow -
    public static final String BERNINOSANS_NARROW_BOLD = "fonts/BerninoSans-NarrowBold.otf";
    public static final String BERNINOSANS_NARROW_LIGHT = "fonts/BerninoSans-NarrowLight.otf";
    public static final String BERNINOSANS_NARROW_REGULAR = "fonts/BerninoSans-NarrowRegular.otf";

    // - Berninosans -  Compressed -
    public static final String BERNINOSANS_COMPRESSED_BOLD = "fonts/BerninoSans-CompressedBold.otf";
    public static final String BERNINOSANS_COMPRESSED_EXTRA_BOLD = "fonts/BerninoSans-CompressedExtrabold.otf";
    public static final String BERNINOSANS_COMPRESSED_LIGHT = "fonts/BerninoSans-CompressedLight.otf";
    public static final String BERNINOSANS_COMPRESSED_REGULAR = "fonts/BerninoSans-CompressedRegular.otf";
    public static final String BERNINOSANS_COMPRESSED_SEMI_BOLD = "fonts/BerninoSans-CompressedSemibold.otf";

    // - Icon fonts -
    public static final String PIKA = "fonts/ss-pika.otf";
    /**
     * Icon pairs most of its glyphs with GIZMO and the rest with PIKA, so changing either path
     * changes how every Icon bound to it is drawn.
     */
    public static final String GIZMO = "fonts/ss-gizmo.otf";

}
