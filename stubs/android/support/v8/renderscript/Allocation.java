// Stand-in for the RenderScript support library (android.support.v8.renderscript), shipped with the SDK build tools and served by no registry: U8_4 cells, x fastest, then y, then z.
package android.support.v8.renderscript;

import android.graphics.Bitmap;

public class Allocation {
    final Type type;
    // One cell per int, as the bytes lie in memory: r in the low byte, then g, b and a.
    final int[] cells;

    private Allocation(Type type) {
        this.type = type;
        cells = new int[type.x * type.y * type.z];
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        Allocation allocation = new Allocation(new Type(bitmap.getWidth(), bitmap.getHeight(), 1));
        bitmap.getPixels(allocation.cells, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        swapRedBlue(allocation.cells);
        return allocation;
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        return new Allocation(type);
    }

    public Type getType() {
        return type;
    }

    public void copyFromUnchecked(int[] data) {
        System.arraycopy(data, 0, cells, 0, cells.length);
    }

    public void copyTo(Bitmap bitmap) {
        int[] pixels = cells.clone();
        swapRedBlue(pixels);
        bitmap.setPixels(pixels, 0, type.x, 0, 0, type.x, type.y);
    }

    public void destroy() {
    }

    // Bitmap colours are ARGB ints; cells hold ABGR.
    private static void swapRedBlue(int[] values) {
        for (int i = 0; i < values.length; i++) {
            int c = values[i];
            values[i] = (c & 0xFF00FF00) | ((c >> 16) & 0xFF) | ((c & 0xFF) << 16);
        }
    }
}
