// Stand-in for the EZFilter GL renderer (cn.ezandroid.ezfilter), which no registry serves: FitViewHelper and its ScaleType.
package cn.ezandroid.ezfilter.core.environment;

public class FitViewHelper {

    public enum ScaleType {
        CENTER_CROP, FIT_CENTER
    }
}
