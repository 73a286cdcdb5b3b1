// Stand-in for the EZFilter GL renderer (cn.ezandroid.ezfilter), which no registry serves: the Camera2 input render that starts the pipeline and takes the photo, a blank JPEG of the output size.
package cn.ezandroid.ezfilter.camera;

import android.graphics.Bitmap;
import android.util.Size;

import java.io.ByteArrayOutputStream;

import cn.ezandroid.ezfilter.core.FBORender;

public class Camera2Input extends FBORender implements ISupportTakePhoto {
    private final Size outputSize;

    public Camera2Input(Size outputSize) {
        this.outputSize = outputSize;
    }

    @Override
    public void takePhoto(boolean front, int degree, boolean flash, PhotoTakenCallback callback) {
        Bitmap photo = Bitmap.createBitmap(outputSize.getWidth(), outputSize.getHeight(), Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        photo.recycle();
        callback.onPhotoTaken(out.toByteArray());
    }
}
