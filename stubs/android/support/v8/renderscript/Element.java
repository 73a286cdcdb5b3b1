// Stand-in for the RenderScript support library (android.support.v8.renderscript), shipped with the SDK build tools and served by no registry: the only element used, U8_4.
package android.support.v8.renderscript;

public class Element {

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
