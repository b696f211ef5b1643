// Stand-in for the support RenderScript Element, which can't be had here; only 4 x 8-bit pixels are used.
package android.support.v8.renderscript;

public final class Element {
    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
