// Stand-in for the EZFilter GL renderer (cn.ezandroid.ezfilter), which no registry serves: MultiBitmapInputRender, the base of the app's filters; it loads the overlay bitmaps, runs no shader.
package cn.ezandroid.ezfilter.extra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.ezandroid.ezfilter.core.FilterRender;

public abstract class MultiBitmapInputRender extends FilterRender {
    protected int mProgramHandle;
    private Bitmap[] bitmaps;

    public MultiBitmapInputRender(Context context, int[] resIds) {
        bitmaps = new Bitmap[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            bitmaps[i] = BitmapFactory.decodeResource(context.getResources(), resIds[i]);
        }
    }

    public void setOverlayBitmaps(Context context, Bitmap[] bitmaps) {
        this.bitmaps = bitmaps;
    }

    protected void initShaderHandles() {
    }

    protected void bindShaderValues() {
    }

    protected abstract String getFragmentShader();
}
