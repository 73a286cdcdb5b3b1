// Stand-in for the EZFilter GL renderer (cn.ezandroid.ezfilter), which no registry serves: RenderPipeline, the start render, the filters in order and the end renders.
package cn.ezandroid.ezfilter.core;

import java.util.ArrayList;
import java.util.List;

import cn.ezandroid.ezfilter.media.record.RecordableRender;

public class RenderPipeline {
    private final FBORender startRender;
    private final List<FilterRender> filters = new ArrayList<>();
    private final List<GLRender> endRenders = new ArrayList<>();

    public RenderPipeline(FBORender startRender) {
        this.startRender = startRender;
        endRenders.add(new RecordableRender());
    }

    public void addFilterRender(FilterRender filter) {
        filters.add(filter);
    }

    public void addFilterRender(int index, FilterRender filter) {
        filters.add(index, filter);
    }

    public void removeFilterRender(FilterRender filter) {
        filters.remove(filter);
    }

    public FBORender getStartPointRender() {
        return startRender;
    }

    public List<GLRender> getEndPointRenders() {
        return endRenders;
    }
}
