/*
 * Loads an interstitial through the ad SDK and maps its callbacks onto the base adapter's events.
 * handle initializes the shared manager with the app id, creates the ad with the activity and a
 * 5000 timeout, sets the ad version, and then calls loadAd. showInterstitial displays the ad on
 * the activity it is given once the SDK says the ad is loaded. destroy releases the SDK object
 * unless the adapter is cached.
 */
package com.yd.saas.adhub;

import android.app.Activity;

import com.beizi.fusion.InterstitialAd;
import com.beizi.fusion.InterstitialAdListener;
import com.yd.saas.adhub.config.AdhubAdManagerHolder;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

@Advertiser(keyClass = InterstitialAd.class, value = 15)
public class AdhubInterstitialAdapter extends AdViewInterstitialAdapter {
    private InterstitialAd mInterstitialAd;


    @Override
    public void destroy() {
        super.destroy();
        if (mInterstitialAd != null && !isCache()) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
    }

    @Override
    public void handle(Activity activity) {
        AdhubAdManagerHolder.init(getContext(), getAdSource().app_id);
        mInterstitialAd = new InterstitialAd(activity, getAdSource().tagid, new InterstitialAdListener() {
            @Override
            public void onAdFailed(int code) {
                LogcatUtil.d("YdSDK-ADHUB-Interstitial", "onAdFailed errorCode:" + code);
                // The code passed to YdError is the SDK's failure code, and it is also logged
                // above.
                disposeError(new YdError(code, "InterstitialAd onAdFailed"));
            }

            @Override
            public void onAdLoaded() {
                // Loaded is reported with no view, because the ad is drawn by the SDK when showAd
                // is called.
                onLoadedEvent();
            }

            @Override
            public void onAdShown() {
                LogcatUtil.d("YdSDK-ADHUB-Interstitial", "onAdShow");
                onShowEvent();
            }

            @Override
            public void onAdClosed() {
                LogcatUtil.d("YdSDK-ADHUB-Interstitial", "onPageDismiss");
                onClosedEvent();
            }

            @Override
            public void onAdClick() {
                LogcatUtil.d("YdSDK-ADHUB-Interstitial", "onAdClicked");
                onClickedEvent();
            }
        }, 5000);
        mInterstitialAd.setAdVersion(1);
        mInterstitialAd.loadAd();

    }

    @Override
    protected void showInterstitial(Activity activity) {
        LogcatUtil.d("YdSDK-ADHUB-Interstitial", "showInterstitialAd activity");
        // If the ad is not loaded or was already destroyed, this returns silently: nothing is
        // shown and no error event is raised, unlike the full-video adapter.
        if (mInterstitialAd != null &&  mInterstitialAd.isLoaded()) {
            mInterstitialAd.showAd(activity);
            LogcatUtil.d("YdSDK-ADHUB-Interstitial", "showAd");
        }
    }
}
