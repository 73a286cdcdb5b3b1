// Stand-in for the EZFilter GL renderer (cn.ezandroid.ezfilter), which no registry serves: the entry point (EZFilter) that builds a pipeline from a camera, a Camera2 device or a bitmap. Nothing is drawn.
package cn.ezandroid.ezfilter;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.camera2.CameraDevice;
import android.util.Size;

import cn.ezandroid.ezfilter.a.Camera2Input;
import cn.ezandroid.ezfilter.core.b_2;
import cn.ezandroid.ezfilter.core.e;
import cn.ezandroid.ezfilter.core.environment.TextureFitView;

public class a_2 {

    public static Builder a(Camera camera, Camera.Size previewSize) {
        // The app restarts the preview after each picture; the first start is the input's.
        camera.startPreview();
        return new Builder(new cn.ezandroid.ezfilter.core.a_2());
    }

    public static Builder a(CameraDevice camera, Size previewSize, Size outputSize) {
        return new Builder(new Camera2Input(outputSize));
    }

    public static Builder a(Bitmap bitmap) {
        return new Builder(new cn.ezandroid.ezfilter.core.a_2());
    }

    public static class Builder {
        private final e pipeline;

        Builder(cn.ezandroid.ezfilter.core.a_2 startRender) {
            pipeline = new e(startRender);
        }

        // addFilter
        public Builder b(b_2 filter) {
            pipeline.b(filter);
            return this;
        }

        // into
        public e c(TextureFitView view) {
            return pipeline;
        }
    }
}
