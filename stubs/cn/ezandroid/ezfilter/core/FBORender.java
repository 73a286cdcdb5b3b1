// Stand-in for the EZFilter GL renderer (cn.ezandroid.ezfilter), which no registry serves: FBORender, a render that can start a pipeline.
package cn.ezandroid.ezfilter.core;

public class FBORender extends GLRender {
}
