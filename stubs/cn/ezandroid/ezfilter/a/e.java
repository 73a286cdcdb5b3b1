// Stand-in for the EZFilter GL renderer (cn.ezandroid.ezfilter), which no registry serves: ISupportTakePhoto.
package cn.ezandroid.ezfilter.a;

public interface e {
    // takePhoto
    void a(boolean front, int degree, boolean flash, f callback);
}
