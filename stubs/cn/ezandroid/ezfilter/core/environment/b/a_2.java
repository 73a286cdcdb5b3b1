// Stand-in for the EZFilter GL renderer (cn.ezandroid.ezfilter), which no registry serves: FitViewHelper.ScaleType.
package cn.ezandroid.ezfilter.core.environment.b;

public enum a_2 {
    CENTER_CROP, FIT_CENTER
}
