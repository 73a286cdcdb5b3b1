// Stand-in for the EZFilter GL renderer (cn.ezandroid.ezfilter), which no registry serves: RecordableRender, the end render; nothing is recorded, so there is nothing to stop.
package cn.ezandroid.ezfilter.media.record;

import cn.ezandroid.ezfilter.core.GLRender;

public class RecordableRender extends GLRender implements ISupportRecord {

    @Override
    public void stopRecording() {
    }
}
