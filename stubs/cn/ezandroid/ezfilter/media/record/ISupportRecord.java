// Stand-in for the EZFilter GL renderer (cn.ezandroid.ezfilter), which no registry serves: ISupportRecord, as found among the end renders.
package cn.ezandroid.ezfilter.media.record;

public interface ISupportRecord {
    void stopRecording();
}
