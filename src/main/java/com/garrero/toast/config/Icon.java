package com.garrero.toast.config;

/**
 * Each icon is a glyph string paired with the icon font that draws it; the font path must match
 * CustomFonts.GIZMO or CustomFonts.PIKA.
 */
public enum Icon {
    // Gizmo Icons
    MINUS ("-","fonts/ss-gizmo.otf"),
    GPS ("\ue670","fonts/ss-gizmo.otf"),
    BACK ("\u25c5","fonts/ss-gizmo.otf"),
    CART ("\ue500","fonts/ss-gizmo.otf"),
    FORWARD ("\u25bb","fonts/ss-gizmo.otf"),
    LOCATION ("\ue6d0","fonts/ss-gizmo.otf"),
    /**
     * Same code point as LOCATION, drawn with the pika font instead.
     */
    LOCATION2 ("\ue6d0","fonts/ss-pika.otf"),
    DOWN ("\uf501","fonts/ss-gizmo.otf"),
    UP ("\uf500","fonts/ss-gizmo.otf"),
    DELETE ("\u2421","fonts/ss-gizmo.otf"),
    UNDO ("\u21bb","fonts/ss-gizmo.otf"),
    SMARTPHONE ("\uea02","fonts/ss-gizmo.otf"),
    EMAIL ("\u2709","fonts/ss-gizmo.otf"),
    CLOCK ("\u23f2","fonts/ss-gizmo.otf"),
    TAG ("\ue100","fonts/ss-gizmo.otf"),
    /**
     * Code points above U+FFFF are written as surrogate pairs, so getUnicode may return a two-char
     * string.
     */
    NOTIFICATION ("\ud83d\udd14","fonts/ss-gizmo.otf"),
    ADDRESS ("\ud83d\udcd3","fonts/ss-gizmo.otf"),
    DOCUMENT ("\ud83d\udcc4","fonts/ss-gizmo.otf"),
    CREDITCARD ("\ud83d\udcb3","fonts/ss-gizmo.otf"),
    PASSWORD ("\ud83d\udd13","fonts/ss-gizmo.otf"),
    LOCKED ("\ud83d\udd12","fonts/ss-gizmo.otf"),
    LOGOUT ("\uee02","fonts/ss-gizmo.otf"),
    USER ("\ud83d\udc64","fonts/ss-gizmo.otf"),
    PHONE ("\ud83d\udcf1","fonts/ss-gizmo.otf"),
    ERROR ("\u26a0","fonts/ss-gizmo.otf"),
    ERROR2 ("\u26a0","fonts/ss-pika.otf"),
    PLUS ("+","fonts/ss-gizmo.otf"),
    BACKSPACE ("\u232b","fonts/ss-gizmo.otf"),
    EDIT ("\u270e","fonts/ss-gizmo.otf"),
    UNEDIT ("\ue071", "fonts/ss-gizmo.otf"),
    KEY ("\ud83d\udd11","fonts/ss-gizmo.otf"),
    THUMBSUP2 ("\ud83d\udc4d","fonts/ss-gizmo.otf"),
    // Pika Icons
    CHECK ("\u2713","fonts/ss-pika.otf"),
    INFO ("\u2139","fonts/ss-pika.otf"),
    THUMBSUP ("\ud83d\udc4d","fonts/ss-pika.otf");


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
