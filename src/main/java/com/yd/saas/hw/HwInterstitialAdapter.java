/*
 * Loads a Huawei HMS interstitial ad once the shared SDK initialization succeeds, then shows it
 * when asked. handle creates the InterstitialAd, attaches a listener that maps SDK events to base
 * adapter events, and builds request parameters, adding a bidding parameter when the source is
 * flagged isC2SBidAd, before loading. showInterstitial displays the ad only if an instance exists
 * and reports itself loaded. The mInterstitialAd field is shared by handle, the listener,
 * showInterstitial and destroy, and destroy drops the reference.
 */
package com.yd.saas.hw;

import android.app.Activity;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BiddingInfo;
import com.huawei.hms.ads.BiddingParam;
import com.huawei.hms.ads.InterstitialAd;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.hw.config.HwAdManagerHolder;

@Advertiser(keyClass = InterstitialAd.class, value = 13)
public class HwInterstitialAdapter extends AdViewInterstitialAdapter {
    /**
     * Set in the init callback and cleared by destroy; showInterstitial depends on it being
     * non-null and loaded.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    public void destroy() {
        super.destroy();
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
    }

    @Override
    public void handle(Activity activity) {
        // Nothing is loaded unless init reports Boolean.TRUE; a failed init sends an error to the
        // adapter.
        HwAdManagerHolder.init(getContext(), aBoolean -> {
            if (aBoolean != Boolean.TRUE) {
                disposeError(new YdError(-1, "HwAds init failed"));
                return;
            }
            mInterstitialAd = new InterstitialAd(activity);
            mInterstitialAd.setAdId(getAdSource().tagid);
            // The listener is attached before loadAd further down, so load results are never
            // missed.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    LogcatUtil.d("YdSDK-HW-Interstitial", "onAdLoaded");
                    // The bid price is scaled by 100 and truncated to int; for example a price of
                    // 2.5 gives an ECPM of 250. A null bidding info or price leaves the ECPM
                    // unset.
                    if (getAdSource().isC2SBidAd) {
                        BiddingInfo biddingInfo = mInterstitialAd.getBiddingInfo();
                        if (biddingInfo != null && biddingInfo.getPrice() != null) {
                            HwInterstitialAdapter.this.setECPM((int) (biddingInfo.getPrice() * 100));
                        }
                    }
                    // Unlike the banner, no view is passed; the ad stays in mInterstitialAd until
                    // showInterstitial.
                    HwInterstitialAdapter.this.onLoadedEvent();
                }

                @Override
                public void onAdFailed(int errorCode) {
                    LogcatUtil.d("YdSDK-HW-Interstitial", "onAdFailed errorCode:" + errorCode);
                    // 广告加载失败
                    HwInterstitialAdapter.this.disposeError(new YdError(errorCode, "onAdFailed"));
                }

                @Override
                public void onAdClosed() {
                    LogcatUtil.d("YdSDK-HW-Interstitial", "onPageDismiss");
                    HwInterstitialAdapter.this.onClosedEvent();

                }

                @Override
                public void onAdClicked() {
                    LogcatUtil.d("YdSDK-HW-Interstitial", "onAdClicked");
                    HwInterstitialAdapter.this.onClickedEvent();
                    // After the click is reported, checkReRequest is called with the same activity
                    // that handle received.
                    HwInterstitialAdapter.this.checkReRequest(activity);
                }

                @Override
                public void onAdLeave() {
                    LogcatUtil.d("YdSDK-HW-Interstitial", "onAdLeave");
                }

                @Override
                public void onAdOpened() {
                    LogcatUtil.d("YdSDK-HW-Interstitial", "onAdOpened");
                    // The show event is raised when the ad opens, not on impression;
                    // onAdImpression below only logs.
                    HwInterstitialAdapter.this.onShowEvent();
                }

                @Override
                public void onAdImpression() {
                    LogcatUtil.d("YdSDK-HW-Interstitial", "onAdImpression");
                }
            });
            AdParam.Builder builder = new AdParam.Builder();
            if (getAdSource().isC2SBidAd) {
                BiddingParam biddingParam = new BiddingParam();
                builder.addBiddingParamMap(getPosId(), biddingParam);
            }
            builder.setTMax(500);
            AdParam adParam = builder.build();
            mInterstitialAd.loadAd(adParam);
        });
    }

    @Override
    protected void showInterstitial(Activity activity) {
        LogcatUtil.d("YdSDK-HW-Interstitial", "showInterstitialAd activity");
        // If the ad was never loaded, failed, or was destroyed, this call does nothing and raises
        // no error event.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show(activity);
        }
    }
}
