/*
 * Loads a splash ad from the Ks SDK and hands its view to the base spread adapter. handle
 * initializes the SDK and builds a scene from the tag id and optional bid token. On load it stores
 * the ad, records its eCPM for client-side bids, and calls onLoadedEvent with the view from
 * getView. That view is bound to a KSSplashScreenAdInteractionListener, which maps the SDK's
 * click, show, error, skip and end callbacks to the base class events.
 */
package com.yd.saas.ks;

import android.app.Activity;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ks.config.KSAdManagerHolder;

/**
 * 快手开屏广告源
 */
@Advertiser(keyClass = KsLoadManager.class, value = 3)
public class KSSpreadAdapter extends AdViewSpreadAdapter implements BiddingResult, AdMaterial {

    /**
     * splashAd and mKsSplashScreenAd are both set to the same loaded ad; bidding reads the first,
     * and material data reads the second.
     */
    KsSplashScreenAd splashAd;
    KsSplashScreenAd mKsSplashScreenAd;

    @Override
    public void biddingResult(boolean isWin, int winEcpm, int secondEcpm, int type) {
        // Applies only to client-side bid sources with a loaded ad. A win sets winEcpm as the bid
        // price, and a loss reports an exposure failure carrying winEcpm.
        if(getAdSource().isC2SBidAd && null != splashAd){
            if(isWin){
                splashAd.setBidEcpm(winEcpm);
            }else {
                AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                adExposureFailedReason.winEcpm = winEcpm;
                splashAd.reportAdExposureFailed(2, adExposureFailedReason);
            }
        }
    }

    @Override
    public void handle(Activity activity) {
        LogcatUtil.d("YdSDK-KS-Spread", "handle");
        KSAdManagerHolder.init(getContext(), getAdSource().app_id, isInit -> {
            // Loading starts only when init hands back Boolean.TRUE; otherwise an error is
            // reported.
            if(isInit != Boolean.TRUE) {
                disposeError(new YdError(-1, "KsAdSDK init failed"));
                return;
            }

            // The tag id starts at 0 and keeps that value when parsing fails, with the stack trace
            // printed rather than logged.
            long tagId = 0L;
            try {
                tagId = Long.parseLong(getAdSource().tagid);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            KsScene.Builder builder = new KsScene.Builder(tagId);
            //将SDK需要的token传递给广告请求；
            if(getAdSource().isSDKBidAd){
                builder.setBidResponseV2(getAdSource().token);
            }
            KsScene scene = builder.build();
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {

                @Override
                public void onError(int code, String msg) {
                    disposeError(new YdError(code, "loadSplashScreenAd，onError，code: " + code + ", msg: " + msg));
                }

                @Override
                public void onRequestResult(int i) {
                    LogcatUtil.d("YdSDK-KS-Spread", "onRequestResult: " + i);
                }

                @Override
                public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
                    LogcatUtil.d("YdSDK-KS-Spread", "onSplashScreenAdLoad");
                    // A null ad is treated as a load failure with code 110, and no view is built.
                    if (null == splashScreenAd) {
                        disposeError(new YdError(110, "未能获取到广告信息"));
                        return;
                    }
                    splashAd = splashScreenAd;
                    mKsSplashScreenAd = splashScreenAd;
                    if(getAdSource().isC2SBidAd){
                        getAdSource().price = splashScreenAd.getECPM();
                    }
                    // The view is created with the interaction listener already attached, so show
                    // and click events reach the base class once the view is displayed.
                    View spreadView = splashScreenAd.getView(getContext(), new KSSplashScreenAdInteractionListener());
                    onLoadedEvent(spreadView);
                }
            });
        });
    }

    /**
     * Declared as an inner class, so its callbacks can call the adapter's event methods directly.
     */
    class KSSplashScreenAdInteractionListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {
        @Override
        public void onAdClicked() {
            // 用户点击广告时回调
            LogcatUtil.d("YdSDK-KS-Spread", "onAdClicked");
            onClickedEvent();
        }

        @Override
        public void onAdShowError(int code, String msg) {
            LogcatUtil.d("YdSDK-KS-Spread", "onAdShowError:code:" + code + ",msg:" + msg);
            // Show errors go to onAdFailed rather than disposeError.
            onAdFailed(YdError.create(code, msg));
        }

        @Override
        public void onAdShowEnd() {
            // 广告展示结束
            LogcatUtil.d("YdSDK-KS-Spread", "onAdShowEnd");
            // Both the end of the display and a skip report close.
            onClosedEvent();
        }

        @Override
        public void onAdShowStart() {
            // 广告开始展示
            LogcatUtil.d("YdSDK-KS-Spread", "onAdShowStart");
            onShowEvent();
        }

        @Override
        public void onSkippedAd() {
            // 用户点击了跳过按钮时回调
            LogcatUtil.d("YdSDK-KS-Spread", "onSkippedAd");
            onClosedEvent();
        }

        @Override
        public void onDownloadTipsDialogShow() {

        }

        @Override
        public void onDownloadTipsDialogCancel() {

        }

        @Override
        public void onDownloadTipsDialogDismiss() {

        }
    }

    @Override
    public AdMaterialData getAdMaterialData() {
        return KSAdManagerHolder.parseAdMaterialData(mKsSplashScreenAd);
    }
}
