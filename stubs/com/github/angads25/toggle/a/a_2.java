// Stand-in for the angads25 toggle library (com.github.angads25.toggle), which no registry here serves: OnToggledListener.
package com.github.angads25.toggle.a;

import com.github.angads25.toggle.LabeledSwitch;

public interface a_2 {
    void a(LabeledSwitch labeledSwitch, boolean isOn);
}
