// Stand-in for the EZFilter GL renderer (cn.ezandroid.ezfilter), which no registry serves: TextureFitView, the preview view; a plain View that draws nothing.
package cn.ezandroid.ezfilter.core.environment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TextureFitView extends View {

    public TextureFitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleType(FitViewHelper.ScaleType scaleType) {
    }

    public void setRotate90Degrees(int rotate90Degrees) {
    }

    public void requestRender() {
    }
}
