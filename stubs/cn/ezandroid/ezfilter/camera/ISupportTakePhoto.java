// Stand-in for the EZFilter GL renderer (cn.ezandroid.ezfilter), which no registry serves: ISupportTakePhoto.
package cn.ezandroid.ezfilter.camera;

public interface ISupportTakePhoto {
    void takePhoto(boolean front, int degree, boolean flash, PhotoTakenCallback callback);
}
