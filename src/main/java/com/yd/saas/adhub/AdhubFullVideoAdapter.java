/*
 * Loads a full-screen video through the ad SDK and maps its callbacks onto the base adapter's
 * load, show, close, click and error events. handle initializes the shared manager, builds the ad
 * with the activity and a 5000 timeout, sets the ad version, and starts the load. showRewardVideo
 * shows the ad only after the SDK reports it loaded. destroy frees it unless the adapter is
 * cached.
 */
package com.yd.saas.adhub;

import android.app.Activity;

import com.beizi.fusion.FullScreenVideoAd;
import com.beizi.fusion.FullScreenVideoAdListener;
import com.yd.saas.adhub.config.AdhubAdManagerHolder;
import com.yd.saas.base.adapter.AdViewFullVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

@Advertiser(keyClass = FullScreenVideoAd.class, value = 15)
public class AdhubFullVideoAdapter extends AdViewFullVideoAdapter {
    private FullScreenVideoAd mFullScreenVideoAd;

    @Override
    public void destroy() {
        super.destroy();
        if (mFullScreenVideoAd != null && !isCache()) {
            mFullScreenVideoAd.destroy();
            mFullScreenVideoAd = null;
        }
    }

    @Override
    public void handle(Activity activity) {
        AdhubAdManagerHolder.init(getContext(), getAdSource().app_id);
        // The ad is built with the passed activity rather than getContext(), unlike the banner
        // adapter.
        mFullScreenVideoAd = new FullScreenVideoAd(activity, getAdSource().tagid, new FullScreenVideoAdListener() {
            @Override
            public void onAdFailed(int code) {
                LogcatUtil.d("YdSDK-ADHUB-FullVideo", "onAdFailed errorCode:" + code);
                // The SDK's integer code is kept in the YdError rather than folded into the
                // message text.
                disposeError(new YdError(code, "onAdFailed"));
            }

            @Override
            public void onAdLoaded() {
                onLoadedEvent();
            }

            @Override
            public void onAdShown() {
                LogcatUtil.d("YdSDK-ADHUB-FullVideo", "onAdShow");
                onShowEvent();
            }

            @Override
            public void onAdClosed() {
                LogcatUtil.d("YdSDK-ADHUB-FullVideo", "onPageDismiss");
                onClosedEvent();
            }

            @Override
            public void onAdClick() {
                LogcatUtil.d("YdSDK-ADHUB-FullVideo", "onAdClicked");
                onClickedEvent();
            }
        }, 5000);
        mFullScreenVideoAd.setAdVersion(1);
        mFullScreenVideoAd.loadAd();

    }

    @Override
    public void showRewardVideo() {
        LogcatUtil.d("YdSDK-ADHUB-FullVideo", "showInterstitialAd");
        // The base class runs first. The ad is then shown only on a live activity.
        super.showRewardVideo();
        Activity activity = getActivityOrNull();
        // If there is no activity, or it is finishing, nothing is shown and no failure is
        // reported.
        if (activity != null && !activity.isFinishing()) {
            if (mFullScreenVideoAd != null && mFullScreenVideoAd.isLoaded()) {
                mFullScreenVideoAd.showAd(activity);
            } else {
                // Calling show before the SDK reports a loaded ad, or after destroy has cleared
                // the field, is reported through onAdFailed.
                onAdFailed(new YdError("成功加载广告后再进行广告展示"));
            }
        }
    }
}
