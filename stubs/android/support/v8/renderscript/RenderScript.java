// Stand-in for the RenderScript support library (android.support.v8.renderscript), shipped with the SDK build tools and served by no registry: the context; the work runs in Java.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
    }
}
