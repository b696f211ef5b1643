// Stand-in for the support RenderScript Type, which can't be had here: the size of a 2D allocation.
package android.support.v8.renderscript;

public final class Type {
    final int x, y;

    Type(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
