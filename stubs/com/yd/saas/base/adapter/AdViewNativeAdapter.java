// Stands in for the ad mediation SDK's adapter framework (com.yd.saas), which no public registry serves:
// only what its network adapters call. The stand-in core answers "no ad" before a network is chosen,
// so no adapter is ever run.
package com.yd.saas.base.adapter;

import com.yd.saas.common.pojo.YdNativePojo;

import java.util.List;

public abstract class AdViewNativeAdapter extends AdViewAdapter {
    public int getAdCount() {
        return 1;
    }

    public boolean isShowLogo() {
        return true;
    }

    public boolean isSoundEnable() {
        return false;
    }

    public void onLoadedEvent(List<YdNativePojo> ads) {
    }

    public void onShowEvent(int position) {
    }

    public void onClickedEvent(int position) {
    }
}
