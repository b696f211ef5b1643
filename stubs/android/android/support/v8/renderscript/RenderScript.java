// Stand-in for the support RenderScript context, which ships with the Android build tools and can't be had here; scripts run in Java.
package android.support.v8.renderscript;

import android.content.Context;

public final class RenderScript {
    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    /** Scripts here run in Java and hold nothing native, so there is nothing to free. */
    public void destroy() {
    }
}
