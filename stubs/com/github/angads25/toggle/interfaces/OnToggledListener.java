// Stand-in for the angads25 toggle library (com.github.angads25.toggle), which no registry here serves: OnToggledListener.
package com.github.angads25.toggle.interfaces;

import com.github.angads25.toggle.LabeledSwitch;

public interface OnToggledListener {
    void onSwitched(LabeledSwitch labeledSwitch, boolean isOn);
}
