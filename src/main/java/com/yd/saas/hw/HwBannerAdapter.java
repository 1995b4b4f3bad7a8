/*
 * Loads a Huawei HMS banner ad for this slot, but only after the shared Huawei SDK initialization
 * reports success, and passes the banner listener's events on to the base adapter. handle waits on
 * HwAdManagerHolder.init and then builds a BannerView sized from getWidth and getHeight. It adds a
 * bidding parameter when the ad source is flagged isC2SBidAd and starts the load; on success the
 * view itself goes to onLoadedEvent. The banner field is shared by the init callback, the listener
 * and destroy, which releases the view.
 */
package com.yd.saas.hw;

import android.app.Activity;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.BiddingInfo;
import com.huawei.hms.ads.BiddingParam;
import com.huawei.hms.ads.banner.BannerView;
import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.hw.config.HwAdManagerHolder;

@Advertiser(keyClass = BannerView.class, value = 13)
public class HwBannerAdapter extends AdViewBannerAdapter {
    /**
     * A new view is created on each successful init callback; the load listener reads it for
     * bidding info, and destroy releases it and sets it back to null.
     */
    private BannerView banner;

    @Override
    public void handle(Activity activity) {
        // Everything below runs only after the init callback; a false or null result requests no
        // ad and reports an error to the adapter.
        HwAdManagerHolder.init(getContext(), aBoolean -> {
            if (aBoolean != Boolean.TRUE) {
                disposeError(new YdError(-1, "HwAds init failed"));
                return;
            }
            banner = new BannerView(activity);
            banner.setAdId(getAdSource().tagid);
            // An explicit size needs both dimensions positive; for example 320 by 0 falls back to
            // the smart size.
            if (getWidth() > 0 && getHeight() > 0) {
                banner.setBannerAdSize(new BannerAdSize(getWidth(), getHeight()));
            }else {
                banner.setBannerAdSize(BannerAdSize.BANNER_SIZE_SMART);
            }
            AdParam.Builder builder = new AdParam.Builder();
            // The bidding parameter is keyed by this adapter's position id and is only added for
            // sources flagged isC2SBidAd.
            if (getAdSource().isC2SBidAd) {
                BiddingParam biddingParam = new BiddingParam();
                builder.addBiddingParamMap(getPosId(), biddingParam);
            }
            builder.setTMax(500);
            AdParam bannerAdParam = builder.build();
            banner.setAdListener(new AdListener() {
                @Override
                public void onAdImpression() {
                    LogcatUtil.d("YdSDK-HW-Banner", "onADExposure");
                    HwBannerAdapter.this.onShowEvent();
                }

                @Override
                public void onAdLoaded() {
                    LogcatUtil.d("YdSDK-HW-Banner", "onAdLoaded");
                    // The price is multiplied by 100 and truncated by the int cast; a price of
                    // 1.235 becomes 123.5 and is stored as 123. If the info or its price is null,
                    // no ECPM is set and loading still reports success.
                    if (getAdSource().isC2SBidAd) {
                        BiddingInfo biddingInfo = HwBannerAdapter.this.banner.getBiddingInfo();
                        if (biddingInfo != null && biddingInfo.getPrice() != null) {
                            HwBannerAdapter.this.setECPM((int) (biddingInfo.getPrice() * 100));
                        }
                    }
                    // The view itself is handed over so the base adapter has the banner to
                    // display.
                    HwBannerAdapter.this.onLoadedEvent(banner);
                }

                @Override
                public void onAdFailed(int errorCode) {
                    LogcatUtil.d("YdSDK-HW-Banner", "onAdFailed code:" + errorCode);
                    HwBannerAdapter.this.disposeError(new YdError(errorCode, "onAdFailed"));

                }

                @Override
                public void onAdClicked() {
                    LogcatUtil.d("YdSDK-HW-Banner", "onADClicked");
                    HwBannerAdapter.this.onClickedEvent();
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLeave() {

                }

                @Override
                public void onAdClosed() {
                    LogcatUtil.d("YdSDK-HW-Banner", "onADClosed");
                    HwBannerAdapter.this.onClosedEvent();
                }
            });
            // The load is started only after the listener is attached, so no load callback can
            // arrive without a listener.
            banner.loadAd(bannerAdParam);
        });
    }


    @Override
    public void destroy() {
        super.destroy();
        // The null check lets destroy run before any load or more than once without error.
        if (banner != null) {
            banner.destroy();
            banner = null;
        }
    }

}
