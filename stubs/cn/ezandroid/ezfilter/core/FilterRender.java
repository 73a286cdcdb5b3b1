// Stand-in for the EZFilter GL renderer (cn.ezandroid.ezfilter), which no registry serves: FilterRender, a pass-through filter.
package cn.ezandroid.ezfilter.core;

public class FilterRender extends FBORender {
}
