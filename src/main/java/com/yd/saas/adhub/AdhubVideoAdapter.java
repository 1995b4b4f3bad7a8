/*
 * Loads a rewarded video through the ad SDK and maps its callbacks onto the base adapter's reward,
 * load, show, click, completion and close events. handle initializes the shared manager, creates
 * the ad with getContext(), a 5000 timeout and an extra argument of 1, and then loads it.
 * showRewardVideo displays the ad on a valid activity once the SDK reports it loaded.
 */
package com.yd.saas.adhub;

import android.app.Activity;

import com.beizi.fusion.RewardedVideoAd;
import com.beizi.fusion.RewardedVideoAdListener;
import com.yd.saas.adhub.config.AdhubAdManagerHolder;
import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

@Advertiser(keyClass = RewardedVideoAd.class, value = 15)
public class AdhubVideoAdapter extends AdViewVideoAdapter {
    private RewardedVideoAd rewardVideoAD;

    @Override
    public void handle(Activity activity) {
        AdhubAdManagerHolder.init(getContext(), getAdSource().app_id);
        rewardVideoAD = new RewardedVideoAd(getContext(), getAdSource().tagid, new RewardedVideoAdListener() {
            @Override
            public void onRewarded() {
                // The reward event comes only from the SDK's onRewarded callback, separate from
                // the close and completion events.
                onRewardEvent();
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int code) {
                disposeError(new YdError(code, "onRewardedVideoAdFailed"));
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                LogcatUtil.d("YdSDK-ADHUB-Video","onADLoad");
                onLoadedEvent();
            }

            @Override
            public void onRewardedVideoAdShown() {
                LogcatUtil.d("YdSDK-ADHUB-Video","onADShow");
                onShowEvent();
            }

            // The SDK's completion callback is left empty, and completion is reported from
            // onRewardedVideoAdClosed instead.
            @Override
            public void onRewardedVideoComplete() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                LogcatUtil.d("YdSDK-ADHUB-Video","onADClose");
                // Every close reports video completion first and then the close, whether or not
                // the video played to the end.
                onVideoCompletedEvent();
                onClosedEvent();
            }

            @Override
            public void onRewardedVideoClick() {
                LogcatUtil.d("YdSDK-ADHUB-Video","onADClick");
                onClickedEvent();
            }
        }, 5000, 1);
        rewardVideoAD.loadAd();
        LogcatUtil.d("YdSDK-ADHUB-Video","load");
    }

    @Override
    protected void showRewardVideo() {
        LogcatUtil.d("YdSDK-ADHUB-Video","showRewardVideo");
        // getActivityValid returns an Optional. When it is empty, nothing is shown and no failure
        // is reported.
        getActivityValid().ifPresent(activity -> {
            if (rewardVideoAD != null && rewardVideoAD.isLoaded()) {
                rewardVideoAD.showAd(activity);
            } else {
                // Calling show before the load completes is reported through onAdFailed rather
                // than showing a blank ad.
                onAdFailed(new YdError("成功加载广告后再进行广告展示！"));
            }
        });
    }
}
