// Stand-in for the support RenderScript Allocation, which can't be had here: holds a bitmap's premultiplied RGBA bytes.
package android.support.v8.renderscript;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public final class Allocation {
    public static final int USAGE_SCRIPT = 1;

    public enum MipmapControl { MIPMAP_FULL }

    final Type type;
    final byte[] data;

    private Allocation(Type type) {
        this.type = type;
        data = new byte[type.x * type.y * 4];
    }

    /**
     * This stub ignores mips and usage, so MIPMAP_FULL builds no mipmap levels, unlike the support
     * library.
     */
    public static Allocation createFromBitmap(RenderScript rs, Bitmap b, MipmapControl mips, int usage) {
        if (b.getConfig() != Bitmap.Config.ARGB_8888) throw new IllegalArgumentException("Unsupported bitmap config " + b.getConfig());
        Allocation a = new Allocation(new Type(b.getWidth(), b.getHeight()));
        b.copyPixelsToBuffer(ByteBuffer.wrap(a.data));
        return a;
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        return new Allocation(type);
    }

    public Type getType() {
        return type;
    }

    public void copyTo(Bitmap b) {
        b.copyPixelsFromBuffer(ByteBuffer.wrap(data));
    }
}
