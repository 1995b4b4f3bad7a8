/*
 * Loads a Huawei HMS rewarded ad once the shared SDK initialization succeeds and plays it when
 * asked. handle creates the RewardAd with the source's tag id and loads it with a load listener
 * that records the bid price and reports either loaded or failed. showRewardVideo needs both a
 * valid activity from getActivityValid and a loaded ad. It then shows the ad with a status
 * listener that reports open, reward, completion and close to the base adapter. The rewardVideoAD
 * field is shared between the load path and the show path.
 */
package com.yd.saas.hw;

import android.app.Activity;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BiddingInfo;
import com.huawei.hms.ads.BiddingParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.hw.config.HwAdManagerHolder;

@Advertiser(keyClass = RewardAd.class, value = 13)
public class HwVideoAdapter extends AdViewVideoAdapter {
    private RewardAd rewardVideoAD;

    @Override
    public void handle(Activity activity) {
        // If initialization is already done, the callback runs at once; otherwise the load waits,
        // and the log at the end of this method may be written before any load starts.
        HwAdManagerHolder.init(getContext(), aBoolean -> {
            if (aBoolean != Boolean.TRUE) {
                disposeError(new YdError(-1, "HwAds init failed"));
                return;
            }
            // The tag id is given to the constructor, so no separate setAdId call is needed here.
            rewardVideoAD = new RewardAd(activity, getAdSource().tagid);
            AdParam.Builder builder = new AdParam.Builder();
            if (getAdSource().isC2SBidAd) {
                BiddingParam biddingParam = new BiddingParam();
                builder.addBiddingParamMap(getPosId(), biddingParam);
            }
            builder.setTMax(500);
            AdParam adParam = builder.build();
            rewardVideoAD.loadAd(adParam, new RewardAdLoadListener() {
                @Override
                public void onRewardedLoaded() {
                    LogcatUtil.d("YdSDK-HW-Video", "onADLoad");
                    // The price times 100 is truncated to int; 0.999 gives 99.9 and is stored as
                    // 99. A null bidding info or price leaves the ECPM unset.
                    if (getAdSource().isC2SBidAd) {
                        BiddingInfo biddingInfo = rewardVideoAD.getBiddingInfo();
                        if (biddingInfo != null && biddingInfo.getPrice() != null) {
                            HwVideoAdapter.this.setECPM((int) (biddingInfo.getPrice() * 100));
                        }
                    }
                    HwVideoAdapter.this.onLoadedEvent();
                }

                @Override
                public void onRewardAdFailedToLoad(int errorCode) {
                    LogcatUtil.d("YdSDK-HW-Video", "onAdFailed code:" + errorCode);
                    HwVideoAdapter.this.disposeError(new YdError(errorCode, "onRewardAdFailedToLoad"));
                }
            });
        });
        LogcatUtil.d("YdSDK-HW-Video", "load");
    }


    @Override
    protected void showRewardVideo() {
        LogcatUtil.d("YdSDK-HW-Video", "showRewardVideo");
        // When no valid activity is present the lambda never runs, so nothing is shown and no
        // error is reported.
        getActivityValid().ifPresent(activity -> {
            if (rewardVideoAD != null && rewardVideoAD.isLoaded()) {
                rewardVideoAD.show(activity, new RewardAdStatusListener() {
                    @Override
                    public void onRewardAdOpened() {
                        LogcatUtil.d("YdSDK-HW-Video", "onADShow");
                        HwVideoAdapter.this.onShowEvent();
                    }

                    @Override
                    public void onRewardAdFailedToShow(int errorCode) {
                        // A show failure only goes to the listener's default handling; no error or
                        // close event reaches the adapter from here.
                        super.onRewardAdFailedToShow(errorCode);
                    }

                    @Override
                    public void onRewarded(Reward reward) {
                        HwVideoAdapter.this.onRewardEvent();
                    }

                    @Override
                    public void onRewardAdClosed() {
                        LogcatUtil.d("YdSDK-HW-Video", "onVideoComplete");
                        LogcatUtil.d("YdSDK-HW-Video", "onADClose");
                        // Completion and close are both reported on every close, whether or not
                        // the reward callback has fired.
                        HwVideoAdapter.this.onVideoCompletedEvent();
                        HwVideoAdapter.this.onClosedEvent();
                    }

                });
            } else {
                // This error goes out when the show is requested before the load has succeeded or
                // after it has failed.
                onAdFailed(new YdError(20407, "成功加载广告后再进行广告展示！"));
            }
        });
    }

}
