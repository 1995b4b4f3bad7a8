/*
 * Loads and shows one interstitial ad from the Ks SDK in one of two forms, chosen by
 * isFullScreenInterstitial(): a full-screen video ad held in mRewardVideoAd, or a regular
 * interstitial held in mKsInterstitialAd. handle initializes the SDK through KSAdManagerHolder and
 * builds a KsScene from the ad source's tag id and optional bid token. When an ad loads, handle
 * stores the first one returned and raises onLoadedEvent. showInterstitial later plays whichever
 * ad is held, and biddingResult passes the auction outcome to any held ad when the source is
 * client-side bid. destroy drops both references unless the adapter is cached.
 */
package com.yd.saas.ks;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ks.config.KSAdManagerHolder;

import java.util.List;

@Advertiser(keyClass = KsLoadManager.class, value = 3)
public class KSInterstitialAdapter extends AdViewInterstitialAdapter implements BiddingResult, AdMaterial {
    /**
     * Set only in the regular interstitial path. Its interaction listener is attached at load
     * time, so click, show and close events are wired before the ad is reported as loaded.
     */
    KsInterstitialAd mKsInterstitialAd;
    /**
     * Set only in the full-screen path. Unlike the interstitial, its interaction listener is
     * attached in showInterstitial, just before the video plays.
     */
    KsFullScreenVideoAd mRewardVideoAd;

    @Override
    public void biddingResult(boolean isWin, int winEcpm, int secondEcpm, int type) {
        if(getAdSource().isC2SBidAd && null != mKsInterstitialAd){
            if(isWin){
                mKsInterstitialAd.setBidEcpm(winEcpm);
            }else {
                AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                adExposureFailedReason.winEcpm = winEcpm;
                mKsInterstitialAd.reportAdExposureFailed(2, adExposureFailedReason);
            }
        }
        if(getAdSource().isC2SBidAd && null != mRewardVideoAd){
            if(isWin){
                mRewardVideoAd.setBidEcpm(winEcpm);
            }else {
                AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                adExposureFailedReason.winEcpm = winEcpm;
                mRewardVideoAd.reportAdExposureFailed(2, adExposureFailedReason);
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its loaded ads after destroy, so showInterstitial can still play
        // them later. Otherwise both references are cleared, and a later show has nothing to play.
        if(!isCache()){
            mKsInterstitialAd = null;
            mRewardVideoAd = null;
        }
    }

    @Override
    public void handle(Activity activity) {
        // Loading starts only when init hands back Boolean.TRUE; any other value, including null,
        // reports an error.
        KSAdManagerHolder.init(getContext(), getAdSource().app_id, isInit -> {
            if(isInit != Boolean.TRUE) {
                disposeError(new YdError(-1, "KsAdSDK init failed"));
                return;
            }

            // A tag id that is not a valid long, such as an empty or alphabetic string, is logged
            // and replaced by 0 rather than stopping the request.
            long tagId;
            try {
                tagId = Long.parseLong(getAdSource().tagid);
            } catch (NumberFormatException e) {
                LogcatUtil.d("YdSDK-KS-Video", "广告位ID解析异常：" + getAdSource().tagid);
                tagId = 0L;
            }
            //将SDK需要的token传递给广告请求；
            KsScene.Builder builder = new KsScene.Builder(tagId);
            if(getAdSource().isSDKBidAd){
                builder.setBidResponseV2(getAdSource().token);
            }
            KsScene scene = builder.build();
            // The branch picks both the load call and the listener type; both paths share the same
            // scene built above.
            if(isFullScreenInterstitial()){
                //全屏视频
                KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                    @Override
                    public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {

                    }

                    @Override
                    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                        // Only a non-empty list leads to onLoadedEvent, and only its first ad is
                        // kept; any further ads in the list are ignored.
                        LogcatUtil.d("YdSDK-KS-FullVideo", "loadRewardVideoAd，onRewardVideoAdLoad，adList.size: " + (list == null ? 0 : list.size()));
                        if (list != null && list.size() > 0) {
                            mRewardVideoAd = list.get(0);
                            LogcatUtil.d("YdSDK-KS-FullVideo", "onRewardVideoAdLoad");
                            onLoadedEvent();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        disposeError(new YdError(code, "loadRewardVideoAd，onError，" + msg));
                    }

                    public void onRequestResult(int i) {

                    }
                });
                LogcatUtil.d("YdSDK-KS-FullVideo", "load");
            }else {
                //普通插屏视频
                KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {

                    @Override
                    public void onError(int code, String msg) {
                        LogcatUtil.d("YdSDK-KS-Interstitial", "onError, code:" + code + "msg:" + msg);
                        disposeError(new YdError(code, msg));
                    }

                    @Override
                    public void onRequestResult(int code) {
                        LogcatUtil.d("YdSDK-KS-Interstitial", "onRequestResult, code:" + code);
                    }

                    @Override
                    public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                        LogcatUtil.d("YdSDK-KS-Interstitial", "onInterstitialAdLoad, ad size:" + (list == null ? "null" : list.size()) );
                        if (list != null && list.size() > 0) {
                            mKsInterstitialAd = list.get(0);
                            // The price is read from the ad's eCPM before onLoadedEvent, so the
                            // bid value is already on the ad source when the load is reported.
                            if(getAdSource().isC2SBidAd && null != mKsInterstitialAd){
                                getAdSource().price = mKsInterstitialAd.getECPM();
                            }
                            // Show is reported on onAdShow here, and a play error goes through
                            // disposeError. Skip, play end and play start are only logged.
                            mKsInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() { // 设置广告展示监听
                                @Override
                                public void onAdClicked() { // 广告被点击时回调
                                    LogcatUtil.d("YdSDK-KS-Interstitial", "onAdClicked");
                                    onClickedEvent();
                                }

                                @Override
                                public void onAdShow() { // 广告展示时回调
                                    LogcatUtil.d("YdSDK-KS-Interstitial", "onAdShow");
                                    onShowEvent();
                                }

                                @Override
                                public void onPageDismiss() { // 广告被关闭回调
                                    LogcatUtil.d("YdSDK-KS-Interstitial", "onPageDismiss");
                                    onClosedEvent();
                                }

                                @Override
                                public void onVideoPlayError(int code, int extra) { // 广告播放错误回调
                                    LogcatUtil.d("YdSDK-KS-Interstitial", "onVideoPlayError: " + code + ", extra: " + extra);
                                    disposeError(new YdError(code, "extra: " + extra));
                                }

                                @Override
                                public void onSkippedVideo() {
                                    LogcatUtil.d("YdSDK-KS-Interstitial", "onSkippedVideo");
                                }

                                @Override
                                public void onVideoPlayEnd() { // 视频播放完成时回调
                                    LogcatUtil.d("YdSDK-KS-Interstitial", "onVideoPlayEnd");
                                }

                                @Override
                                public void onVideoPlayStart() { // 视频播放开始时回调
                                    LogcatUtil.d("YdSDK-KS-Interstitial", "onVideoPlayStart");
                                }
                            });
                            onLoadedEvent();
                        }
                    }
                });
            }

        });
    }

    @Override
    protected void showInterstitial(Activity activity) {
        LogcatUtil.d("YdSDK-KS-Interstitial", "showInterstitialAd activity");
        // The interstitial is shown if present, and the full-screen branch below is then skipped.
        if (mKsInterstitialAd != null) {
            // Video sound starts muted for both ad types.
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                    .videoSoundEnable(false)
                    .build();
            mKsInterstitialAd.showInterstitialAd(activity, videoPlayConfig);
            return;
        }
        //全屏视频
        if(activity != null && !activity.isFinishing()){
            // isAdEnable must also hold. When there is no usable ad, the failure is raised through
            // onAdFailed with code 400 instead of disposeError.
            if(mRewardVideoAd != null && mRewardVideoAd.isAdEnable()){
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
                    public void onSkippedVideo() {
                        LogcatUtil.d("YdSDK-KS-FullVideo", "onSkippedVideo");
                    }

                    @Override
                    public void onVideoPlayStart() {
                        LogcatUtil.d("YdSDK-KS-FullVideo", "onVideoPlayStart");
                        // In the full-screen path the show event is tied to the start of video
                        // play rather than to a separate show callback.
                        onShowEvent();
                    }
                });
                KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                        .videoSoundEnable(false)//设置播放的时候的声音
                        .build();
                mRewardVideoAd.showFullScreenVideoAd(activity, videoPlayConfig);
            }else {
                YdError error = new YdError(400, "暂无可用激励视频广告，请等待缓存加载或者重新刷新");
                onAdFailed(error);
            }
        }
    }

    @Override
    public AdMaterialData getAdMaterialData() {
        // Material data always comes from mKsInterstitialAd, passed as it stands, so after a
        // full-screen load it receives whatever that field holds, null included.
        return KSAdManagerHolder.parseAdMaterialData(mKsInterstitialAd);
    }
}
