// Stand-in for the EZFilter GL renderer (cn.ezandroid.ezfilter), which no registry serves: ISupportRecord, as found among the end renders.
package cn.ezandroid.ezfilter.d.a;

public interface b {
    void b_();
}
