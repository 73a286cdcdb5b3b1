// Stand-in for the EZFilter GL renderer (cn.ezandroid.ezfilter), which no registry serves: GLRender, the base of every render.
package cn.ezandroid.ezfilter.core;

public class GLRender {
}
