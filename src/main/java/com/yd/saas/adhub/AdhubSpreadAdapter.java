/*
 * Loads a splash ad through the ad SDK and shows it in a container that the base adapter supplies
 * after the load completes. handle initializes the shared manager, creates the SplashAd with a
 * listener and a 5000 timeout, and loads it at the DP size. onAdLoaded passes a callback to
 * onSpreadLoadedEvent, which receives the container to show into. destroy cancels the ad unless
 * the adapter is cached.
 */
package com.yd.saas.adhub;

import android.app.Activity;

import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
import com.yd.saas.adhub.config.AdhubAdManagerHolder;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

@Advertiser(keyClass = SplashAd.class, value = 15)
public class AdhubSpreadAdapter extends AdViewSpreadAdapter {
    private SplashAd mSplashAd;


    @Override
    public void handle(Activity activity) {
        LogcatUtil.d("YdSDK-ADHUB-Spread", "handle");
        AdhubAdManagerHolder.init(getContext(), getAdSource().app_id);
        mSplashAd = new SplashAd(activity, null, getAdSource().tagid, new AdListener() {
            @Override
            public void onAdLoaded() {

                LogcatUtil.d("YdSDK-ADHUB-Spread", "onSplashScreenAdLoad");
                // The base class calls back with the container. If that container is null, or
                // mSplashAd was cleared by destroy in the meantime, a failure is reported instead
                // of showing the ad.
                onSpreadLoadedEvent(null, container -> {
                    if (container != null && mSplashAd != null) {
                        mSplashAd.show(container);
                    } else {
                        onAdFailed(new YdError("Ad container is null"));
                    }
                });
            }

            @Override
            public void onAdShown() {
                LogcatUtil.d("YdSDK-ADHUB-Spread", "onShowSuccessed");
                onShowEvent();
            }

            @Override
            public void onAdFailedToLoad(int code) {
                LogcatUtil.d("YdSDK-ADHUB-Spread", "onAdFailedToLoad code:" + code);
                disposeError(new YdError("loadSplashError:" + code));
            }

            // Countdown ticks are ignored and no event is forwarded.
            @Override
            public void onAdTick(long millisUntilFinished) {

            }

            @Override
            public void onAdClosed() {
                LogcatUtil.d("YdSDK-ADHUB-Spread", "onAdClosed");
                onClosedEvent();
            }

            @Override
            public void onAdClicked() {
                LogcatUtil.d("YdSDK-ADHUB-Spread", "onAdClicked");
                onClickedEvent();
            }
        }, 5000);

        // The load uses the DP size getters, while the banner and template adapters pass
        // getWidth() and getHeight().
        mSplashAd.loadAd(getWidthDP(), getHeightDP());

    }

    @Override
    public void destroy() {
        super.destroy();
        if (mSplashAd != null && !isCache()) {
            // The splash ad is released with cancel(getContext()) rather than destroy, and the
            // field is cleared.
            mSplashAd.cancel(getContext());
            mSplashAd = null;
        }
    }
}
