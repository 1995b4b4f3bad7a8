/*
 * Loads a banner from the ad SDK into a FrameLayout that this adapter creates, and forwards the
 * SDK's load, show, close and click callbacks to the base adapter's events. handle first
 * initializes the shared manager with the app id, then builds the BannerAd with a listener and a
 * 5000 timeout, and only then creates the container and starts the load. destroy releases the SDK
 * object unless the adapter is cached.
 */
package com.yd.saas.adhub;

import android.app.Activity;
import android.widget.FrameLayout;

import com.beizi.fusion.BannerAd;
import com.beizi.fusion.BannerAdListener;
import com.yd.saas.adhub.config.AdhubAdManagerHolder;
import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

@Advertiser(keyClass = BannerAd.class, value = 15)
public class AdhubBannerAdapter extends AdViewBannerAdapter {
    private BannerAd banner;
    private FrameLayout rlContainer;

    @Override
    public void handle(Activity activity) {
        AdhubAdManagerHolder.init(getContext(), getAdSource().app_id);
        banner = new BannerAd(getContext(), getAdSource().tagid, new BannerAdListener() {
            @Override
            public void onAdFailed(int code) {
                disposeError(new YdError("onLoadFailed:" + code));
            }

            @Override
            public void onAdLoaded() {
                LogcatUtil.d("YdSDK-ADHUB-Banner","onADReceive");
                // A load that completes when no activity is available is reported as an error, not
                // as a loaded event.
                if (getActivityOrNull() == null) {
                    disposeError(new YdError("need to pass in activity"));
                    return;
                }
                onLoadedEvent(rlContainer);
            }

            @Override
            public void onAdShown() {
                LogcatUtil.d("YdSDK-ADHUB-Banner","onADExposure");
                onShowEvent();
            }

            @Override
            public void onAdClosed() {
                LogcatUtil.d("YdSDK-ADHUB-Banner","onADClosed");
                onClosedEvent();
            }

            @Override
            public void onAdClick() {
                LogcatUtil.d("YdSDK-ADHUB-Banner","onADClicked");
                onClickedEvent();
            }
        },5000);
        // The container is created before loadAd, so it is already set when onAdLoaded hands it to
        // onLoadedEvent, as long as the callback comes after loadAd is called.
        rlContainer = new FrameLayout(getContext());
        banner.loadAd(getWidth(), getHeight(), rlContainer);
    }

    @Override
    public void destroy() {
        super.destroy();
        // When isCache() is true, the SDK object stays alive. Otherwise it is destroyed and the
        // field is cleared, so a second destroy call does nothing.
        if(banner!=null&&!isCache()){
            banner.destroy();
            banner = null;
        }
    }
}
