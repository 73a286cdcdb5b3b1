// Stand-in for the EZFilter GL renderer (cn.ezandroid.ezfilter), which no registry serves: RecordableRender, the end render; nothing is recorded, so b_() has nothing to stop.
package cn.ezandroid.ezfilter.d.a;

import cn.ezandroid.ezfilter.core.c_2;

public class f extends c_2 implements b {

    @Override
    public void b_() {
    }
}
