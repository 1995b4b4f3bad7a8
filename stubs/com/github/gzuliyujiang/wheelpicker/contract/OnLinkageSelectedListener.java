// Stands in for the AndroidPicker WheelPicker library (com.github.gzuliyujiang.wheelpicker), which no registry
// serves: told the selected item of each level whenever a wheel of a LinkageWheelLayout settles.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnLinkageSelectedListener {
    void onLinkageSelected(Object first, Object second, Object third);
}
