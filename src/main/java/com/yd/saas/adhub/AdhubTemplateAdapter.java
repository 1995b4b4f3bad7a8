/*
 * Loads a template native ad through the ad SDK, wraps the single returned view in a list for the
 * base adapter, and reports show, click and close against that view. handle resolves the width and
 * height, initializes the shared manager, then creates the NativeAd with a 5000 timeout and loads
 * it. The list is created on load and read by both close callbacks. destroy releases the SDK
 * object and empties the list unless the adapter is cached.
 */
package com.yd.saas.adhub;

import android.app.Activity;
import android.view.View;

import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeAdListener;
import com.yd.saas.adhub.config.AdhubAdManagerHolder;
import com.yd.saas.base.adapter.AdViewTemplateAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.List;

@Advertiser(keyClass = NativeAd.class, value = 15)
public class AdhubTemplateAdapter extends AdViewTemplateAdapter {
    public static final String TAG = "AdhubTemplateAdapter";
    private NativeAd nativeExpressAD;
    private List<View> resultViewList;

    @Override
    public void handle(Activity activity) {
        LogcatUtil.d("YdSDK-ADHUB-Template", "handle");
        // A width of 0 or less falls back to the device width, so 0 becomes
        // DeviceUtil.getMobileWidth(). A negative height is clamped to 0, so -1 becomes 0.
        int wid = getWidth() <= 0 ? DeviceUtil.getMobileWidth() : getWidth();
        int hei = Math.max(getHeight(), 0);
        AdhubAdManagerHolder.init(getContext(), getAdSource().app_id);
        nativeExpressAD = new NativeAd(getContext(), getAdSource().tagid, new NativeAdListener() {
            @Override
            public void onAdFailed(int code) {
                disposeError(new YdError(code, "onAdFailed"));
            }

            @Override
            public void onAdLoaded(View view) {
                LogcatUtil.d("YdSDK-ADHUB-Template", "onADLoaded");
                if(view == null) {
                    // A load that returns no view is reported as an error with code 0.
                    disposeError(new YdError(0, "无模板广告"));
                } else {
                    resultViewList = null;
                    // Each successful load replaces the list with a new one holding exactly one
                    // view, so index 0 always refers to the latest ad.
                    resultViewList = new ArrayList<>();
                    resultViewList.add(view);
                    onLoadedEvent(resultViewList);
                }

            }

            @Override
            public void onAdShown() {
                LogcatUtil.d("YdSDK-ADHUB-Template", "onADExposure");
                // Index 0 is passed because the list only ever holds one view.
                onShowEvent(0);
            }

            @Override
            public void onAdClosed() {
                LogcatUtil.d("YdSDK-ADHUB-Template", "onADClosed");
                // Both close overloads report the stored view and ignore any view the SDK passes.
                // They read resultViewList, so they rely on an earlier successful load having set
                // it.
                onClosedEvent(resultViewList.get(0));
            }

            @Override
            public void onAdClosed(View adView) {
                onClosedEvent(resultViewList.get(0));
            }

            @Override
            public void onAdClick() {
                LogcatUtil.d("YdSDK-ADHUB-Template", "onADClicked");
                onClickedEvent(0);
            }
        }, 5000, 1);
        nativeExpressAD.loadAd(wid, hei);
    }
    @Override
    public void destroy() {
        super.destroy();
        if (nativeExpressAD != null && !isCache()) {
            nativeExpressAD.destroy();
        }
        // The list is cleared only when not cached, which keeps the view for a cached adapter.
        if (resultViewList != null && !isCache()) {
            resultViewList.clear();
        }
    }
}
