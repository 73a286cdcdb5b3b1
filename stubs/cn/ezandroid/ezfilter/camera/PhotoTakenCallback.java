// Stand-in for the EZFilter GL renderer (cn.ezandroid.ezfilter), which no registry serves: PhotoTakenCallback, given the JPEG bytes.
package cn.ezandroid.ezfilter.camera;

public interface PhotoTakenCallback {
    void onPhotoTaken(byte[] data);
}
