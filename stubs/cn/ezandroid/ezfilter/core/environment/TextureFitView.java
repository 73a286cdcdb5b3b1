// Stand-in for the EZFilter GL renderer (cn.ezandroid.ezfilter), which no registry serves: TextureFitView, the preview view; a plain View that draws nothing.
package cn.ezandroid.ezfilter.core.environment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.ezandroid.ezfilter.core.environment.b.a_2;

public class TextureFitView extends View {

    public TextureFitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleType(a_2 scaleType) {
    }

    // setRotate90Degrees
    public void a(int rotate90Degrees) {
    }

    // requestRender
    public void a() {
    }
}
