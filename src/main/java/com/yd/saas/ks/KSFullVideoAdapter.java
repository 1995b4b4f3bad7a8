/*
 * Loads one Kuaishou full-screen video ad and shows it on request. handle waits for
 * KSAdManagerHolder initialization, clears any previous ad, then loads through the SDK load
 * manager and keeps the first ad of the result. showRewardVideo attaches an interaction listener
 * that maps click, dismiss, play error and play start to the base events before showing.
 * biddingResult reports the bid outcome for client-side bid sources. destroy drops the ad unless
 * caching is on.
 */
package com.yd.saas.ks;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.yd.saas.base.adapter.AdViewFullVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ks.config.KSAdManagerHolder;

import java.util.List;

@Advertiser(keyClass = KsFullScreenVideoAd.class, value = 3)
public class KSFullVideoAdapter extends AdViewFullVideoAdapter implements BiddingResult {
    /**
     * Holds the first ad of the last load; read by biddingResult and showRewardVideo and cleared
     * at each new load.
     */
    KsFullScreenVideoAd mRewardVideoAd;

    @Override
    public void biddingResult(boolean isWin, int showEcpm, int topEcpm, int type) {
        if (getAdSource().isC2SBidAd && mRewardVideoAd != null) {
            if (isWin) {
                mRewardVideoAd.setBidEcpm(showEcpm);
            } else {
                AdExposureFailedReason failedReason = new AdExposureFailedReason();
                failedReason.winEcpm = showEcpm;
                mRewardVideoAd.reportAdExposureFailed(2, failedReason);
            }
        }
    }

    @Override
    public void handle(Activity activity) {
        KSAdManagerHolder.init(getContext(), getAdSource().app_id, isInit -> {
            // Any init result other than TRUE, including null, ends in an error event and no load.
            if (isInit != Boolean.TRUE) {
                disposeError(new YdError(-1, "KsAdSDK init failed"));
                return;
            }
            // Cleared before loading so a failed or empty load cannot leave an earlier ad to be
            // shown.
            mRewardVideoAd = null;
            // An unparseable tagid such as "abc" leaves posId at 0 and is only logged, and the
            // load still runs.
            long posId = 0;
            try {
                posId = Long.parseLong(getAdSource().tagid);
            } catch (NumberFormatException e) {
                LogcatUtil.d("YdSDK-KS-FullVideo", "广告位ID解析异常：" + getAdSource().tagid);
            }
            KsScene.Builder builder = new KsScene.Builder(posId);
            if (getAdSource().isSDKBidAd) {
                builder.setBidResponseV2(getAdSource().token);
            }
            KsScene scene = builder.build();
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    disposeError(new YdError(code, "loadRewardVideoAd，onError，" + msg));
                }

                public void onRequestResult(int i) {
                }

                @Override
                public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {

                }

                @Override
                public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
                    LogcatUtil.d("YdSDK-KS-FullVideo", "loadRewardVideoAd，onRewardVideoAdLoad，adList.size: " + (adList != null ? adList.size() : 0));
                    if (adList != null && adList.size() > 0) {
                        // Only the first ad is kept, so a list of two keeps just the first.
                        mRewardVideoAd = adList.get(0);
                        LogcatUtil.d("YdSDK-KS-FullVideo", "onRewardVideoAdLoad");
                        onLoadedEvent();
                    }
                }
            });
        });

        LogcatUtil.d("YdSDK-KS-FullVideo", "load");
    }

    @Override
    public void showRewardVideo() {
        // The base call runs before the activity check, so it happens even when nothing is shown.
        super.showRewardVideo();
        Activity activity = getActivityOrNull();
        // A missing or finishing activity returns without raising any event.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mRewardVideoAd != null && mRewardVideoAd.isAdEnable()) {
            // The listener is attached right before showing, so this show's events route to this
            // adapter.
            mRewardVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogcatUtil.d("YdSDK-KS-FullVideo", "onAdClicked");
                    onClickedEvent();
                }

                @Override
                public void onPageDismiss() {
                    LogcatUtil.d("YdSDK-KS-FullVideo", "onPageDismiss");
                    onClosedEvent();
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    LogcatUtil.d("YdSDK-KS-FullVideo", "onVideoPlayError: " + code + ", extra: " + extra);
                    disposeError(new YdError(code, "extra: " + extra));
                }

                @Override
                public void onVideoPlayEnd() {
                    LogcatUtil.d("YdSDK-KS-FullVideo", "onVideoPlayEnd");
                }

                @Override
                public void onVideoPlayStart() {
                    LogcatUtil.d("YdSDK-KS-FullVideo", "onVideoPlayStart");
                    // The show event is tied to the video starting rather than to the page
                    // appearing.
                    onShowEvent();
                }

                @Override
                public void onSkippedVideo() {
                    LogcatUtil.d("YdSDK-KS-FullVideo", "onSkippedVideo");
                }
            });
            // Sound is enabled exactly when the adapter is not muted.
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().videoSoundEnable(!isMute()).build();
            mRewardVideoAd.showFullScreenVideoAd(activity, config);
        } else {
            // No ad, or an ad the SDK reports as not enabled, yields failure 400.
            onAdFailed(new YdError(400, "暂无可用激励视频广告，请等待缓存加载或者重新刷新"));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // With caching on, the ad reference is kept across destroy.
        if (!isCache()) {
            mRewardVideoAd = null;
        }
    }
}
