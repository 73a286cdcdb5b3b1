// Stand-in for the EZFilter GL renderer (cn.ezandroid.ezfilter), which no registry serves: MultiBitmapInputRender, the base of the app's filters; it loads the overlay bitmaps, runs no shader.
package cn.ezandroid.ezfilter.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.ezandroid.ezfilter.core.b_2;

public abstract class a_2 extends b_2 {
    // program handle
    protected int k;
    private Bitmap[] bitmaps;

    public a_2(Context context, int[] resIds) {
        bitmaps = new Bitmap[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            bitmaps[i] = BitmapFactory.decodeResource(context.getResources(), resIds[i]);
        }
    }

    public void setOverlayBitmaps(Context context, Bitmap[] bitmaps) {
        this.bitmaps = bitmaps;
    }

    // initShaderHandles
    protected void b() {
    }

    // bindShaderValues
    protected void d() {
    }

    // getFragmentShader
    protected abstract String u();
}
