// Stand-in for the EZFilter GL renderer (cn.ezandroid.ezfilter), which no registry serves: RenderPipeline, the start render, the filters in order and the end renders.
package cn.ezandroid.ezfilter.core;

import java.util.ArrayList;
import java.util.List;

import cn.ezandroid.ezfilter.d.a.f;

public class e {
    private final a_2 startRender;
    private final List<b_2> filters = new ArrayList<>();
    private final List<c_2> endRenders = new ArrayList<>();

    public e(a_2 startRender) {
        this.startRender = startRender;
        endRenders.add(new f());
    }

    // addFilterRender
    public void b(b_2 filter) {
        filters.add(filter);
    }

    // addFilterRender at an index
    public void a(int index, b_2 filter) {
        filters.add(index, filter);
    }

    // removeFilterRender
    public void c(b_2 filter) {
        filters.remove(filter);
    }

    // getStartPointRender
    public a_2 e() {
        return startRender;
    }

    // getEndPointRenders
    public List<c_2> f() {
        return endRenders;
    }
}
