// Stands in for the ad mediation SDK's adapter framework (com.yd.saas), which no public registry serves:
// only what its network adapters call. The stand-in core answers "no ad" before a network is chosen,
// so no adapter is ever run.
package com.yd.saas.base.adapter;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.base.widget.ErrorInfo;
import com.yd.saas.common.pojo.AdSource;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.common.util.feature.Supplier;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;

/**
 * What every network adapter of one ad slot rests on: the slot, its size and the events the adapter
 * reports. The stand-in core answers "no ad" before it picks an adapter, so none is ever set up and
 * the events go nowhere.
 */
public abstract class AdViewAdapter {
    private Context context;
    private Activity activity;
    private AdSource adSource;
    private int width;
    private int height;
    private boolean cache;

    protected abstract void handle(Activity activity);

    public void destroy() {
    }

    public Context getContext() {
        return context;
    }

    public AdSource getAdSource() {
        return adSource;
    }

    public String getAppId() {
        return adSource.app_id;
    }

    public String getPosId() {
        return adSource.tagid;
    }

    public Activity getActivityOrNull() {
        return activity;
    }

    public Optional<Activity> getActivityValid() {
        return Optional.ofNullable(activity != null && !activity.isFinishing() ? activity : null);
    }

    public boolean isCache() {
        return cache;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getWidthDP() {
        return DeviceUtil.px2dip(width);
    }

    public float getHeightDP() {
        return DeviceUtil.px2dip(height);
    }

    public void setECPM(int ecpm) {
    }

    public void bindC2SBidECPM(Supplier<Integer> ecpm) {
    }

    public void disposeError(YdError error) {
    }

    public void disposeError(ErrorInfo error) {
    }

    public void onAdFailed(YdError error) {
    }

    public void onShowEvent() {
    }

    public void onClickedEvent() {
    }

    public void onClosedEvent() {
    }
}
