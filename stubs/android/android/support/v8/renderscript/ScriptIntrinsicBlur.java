// Stand-in for the support RenderScript ScriptIntrinsicBlur, which can't be had here: the same separable gaussian, in Java.
package android.support.v8.renderscript;

public final class ScriptIntrinsicBlur {
    private Allocation input;
    private float radius = 5f;

    private ScriptIntrinsicBlur() {
    }

    /**
     * This stub ignores the element and always blurs 4-byte pixels; the support library also
     * accepts U8 and rejects other elements.
     */
    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        this.radius = radius;
    }

    public void forEach(Allocation out) {
        int k = (int) Math.ceil(radius), w = input.type.x, h = input.type.y;
        double sigma = 0.4 * radius + 0.6, sum = 0;
        float[] wt = new float[2 * k + 1];
        for (int i = -k; i <= k; i++) sum += wt[i + k] = (float) Math.exp(-i * i / (2 * sigma * sigma));
        for (int i = 0; i < wt.length; i++) wt[i] /= sum;
        byte[] tmp = new byte[input.data.length];
        pass(input.data, tmp, w, h, wt, false);
        pass(tmp, out.data, w, h, wt, true);
    }

    private static void pass(byte[] src, byte[] dst, int w, int h, float[] wt, boolean vertical) {
        int k = wt.length / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                for (int c = 0; c < 4; c++) {
                    float s = 0;
                    for (int i = -k; i <= k; i++) {
                        int xx = vertical ? x : Math.min(w - 1, Math.max(0, x + i));
                        int yy = vertical ? Math.min(h - 1, Math.max(0, y + i)) : y;
                        s += wt[i + k] * (src[(yy * w + xx) * 4 + c] & 0xff);
                    }
                    dst[(y * w + x) * 4 + c] = (byte) Math.round(s);
                }
            }
        }
    }
}
