// Stand-in for the EZFilter GL renderer (cn.ezandroid.ezfilter), which no registry serves: the entry point (EZFilter) that builds a pipeline from a camera, a Camera2 device or a bitmap. Nothing is drawn.
package cn.ezandroid.ezfilter;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.camera2.CameraDevice;
import android.util.Size;

import cn.ezandroid.ezfilter.camera.Camera2Input;
import cn.ezandroid.ezfilter.core.FBORender;
import cn.ezandroid.ezfilter.core.FilterRender;
import cn.ezandroid.ezfilter.core.RenderPipeline;
import cn.ezandroid.ezfilter.core.environment.TextureFitView;

public class EZFilter {

    public static Builder input(Camera camera, Camera.Size previewSize) {
        // The app restarts the preview after each picture; the first start is the input's.
        camera.startPreview();
        return new Builder(new FBORender());
    }

    public static Builder input(CameraDevice camera, Size previewSize, Size outputSize) {
        return new Builder(new Camera2Input(outputSize));
    }

    public static Builder input(Bitmap bitmap) {
        return new Builder(new FBORender());
    }

    public static class Builder {
        private final RenderPipeline pipeline;

        Builder(FBORender startRender) {
            pipeline = new RenderPipeline(startRender);
        }

        public Builder addFilter(FilterRender filter) {
            pipeline.addFilterRender(filter);
            return this;
        }

        public RenderPipeline into(TextureFitView view) {
            return pipeline;
        }
    }
}
