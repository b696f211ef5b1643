/*
 * Each icon is a glyph string paired with the path of the icon font that can draw it; a caller
 * sets the typeface from getFont and the text from getUnicode. A glyph only looks right in its own
 * font, so the two fields must change together.
 */
package com.garrero.toast.config;

/**
 * Each icon is a glyph string paired with the icon font that draws it.
 */
public enum Icon {
    // Gizmo Icons
    MINUS ("-", CustomFonts.GIZMO),
    GPS ("\ue670", CustomFonts.GIZMO),
    BACK ("\u25c5", CustomFonts.GIZMO),
    CART ("\ue500", CustomFonts.GIZMO),
    FORWARD ("\u25bb", CustomFonts.GIZMO),
    LOCATION ("\ue6d0", CustomFonts.GIZMO),
    /**
     * Uses the same code point as LOCATION but takes it from the PIKA font, so the two constants
     * can show different shapes.
     */
    LOCATION2 ("\ue6d0", CustomFonts.PIKA),
    DOWN ("\uf501", CustomFonts.GIZMO),
    UP ("\uf500", CustomFonts.GIZMO),
    DELETE ("\u2421", CustomFonts.GIZMO),
    UNDO ("\u21bb", CustomFonts.GIZMO),
    SMARTPHONE ("\uea02", CustomFonts.GIZMO),
    EMAIL ("\u2709", CustomFonts.GIZMO),
    CLOCK ("\u23f2", CustomFonts.GIZMO),
    TAG ("\ue100", CustomFonts.GIZMO),
    /**
     * Java strings are UTF-16, so these two escapes form one surrogate pair for one code point,
     * and getUnicode returns a string of length 2.
     */
    NOTIFICATION ("\ud83d\udd14", CustomFonts.GIZMO),
    ADDRESS ("\ud83d\udcd3", CustomFonts.GIZMO),
    DOCUMENT ("\ud83d\udcc4", CustomFonts.GIZMO),
    CREDITCARD ("\ud83d\udcb3", CustomFonts.GIZMO),
    PASSWORD ("\ud83d\udd13", CustomFonts.GIZMO),
    LOCKED ("\ud83d\udd12", CustomFonts.GIZMO),
    LOGOUT ("\uee02", CustomFonts.GIZMO),
    USER ("\ud83d\udc64", CustomFonts.GIZMO),
    PHONE ("\ud83d\udcf1", CustomFonts.GIZMO),
    ERROR ("\u26a0", CustomFonts.GIZMO),
    ERROR2 ("\u26a0", CustomFonts.PIKA),
    PLUS ("+", CustomFonts.GIZMO),
    BACKSPACE ("\u232b", CustomFonts.GIZMO),
    EDIT ("\u270e", CustomFonts.GIZMO),
    UNEDIT ("\ue071", CustomFonts.GIZMO),
    KEY ("\ud83d\udd11", CustomFonts.GIZMO),
    THUMBSUP2 ("\ud83d\udc4d", CustomFonts.GIZMO),
    // Pika Icons
    CHECK ("\u2713", CustomFonts.PIKA),
    INFO ("\u2139", CustomFonts.PIKA),
    /**
     * Duplicates THUMBSUP2's code point in the PIKA font; ERROR2 does the same for ERROR.
     */
    THUMBSUP ("\ud83d\udc4d", CustomFonts.PIKA);


    private final String unicode;
    private final String font;

    private Icon(String unicode, String font) {
        this.unicode = unicode;
        this.font = font;
    }

    public String getUnicode() {
        return unicode;
    }

    public String getFont() {
        return font;
    }
}
