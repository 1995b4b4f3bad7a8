/*
 * Loads Kuaishou draw video ads, wraps each in a KSDrawVideoFeedAdData and reports the list as
 * loaded. handle first waits on KSAdManagerHolder initialization. It then builds a KsScene for the
 * numeric slot and requested count and loads through the SDK load manager. Per-ad interaction
 * listeners route show, click and dislike to the matching wrapper along with the ad's list
 * position. For client-side bidding the loaded list is kept so biddingResult can report a win or
 * loss to every ad.
 */
package com.yd.saas.ks;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.yd.saas.base.adapter.AdViewDrawVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ks.config.KSAdManagerHolder;

import java.util.ArrayList;
import java.util.List;

@Advertiser(keyClass = KsDrawAd.class, value = 3)
public class KSDrawVideoAdapter extends AdViewDrawVideoAdapter implements BiddingResult {
    /**
     * Set only for client-side bid sources, from the last non-empty load, and read by
     * biddingResult.
     */
    List<KsDrawAd> adDataList;

    @Override
    public void biddingResult(boolean isWin, int showEcpm, int topEcpm, int type) {
        if (getAdSource().isC2SBidAd && adDataList != null && adDataList.size() > 0) {
            for (KsDrawAd ad : adDataList) {
                if (isWin) {
                    ad.setBidEcpm(showEcpm);
                } else {
                    AdExposureFailedReason failedReason = new AdExposureFailedReason();
                    failedReason.winEcpm = showEcpm;
                    ad.reportAdExposureFailed(2, failedReason);
                }
            }
        }
    }

    @Override
    public void handle(Activity activity) {
        // SDK init is asynchronous, and loading happens only in its callback. Any result other
        // than TRUE, including null, stops here and raises an error event.
        KSAdManagerHolder.init(getContext(), getAdSource().app_id, isInit -> {
            if (isInit != Boolean.TRUE) {
                disposeError(new YdError(-1, "KsAdSDK init failed"));
                return;
            }
            // A slot id such as "12345" parses to 12345, but an unparseable one such as "abc"
            // leaves posId at 0, is only logged, and the load still runs.
            long posId = 0;
            try {
                posId = Long.parseLong(getAdSource().tagid);
            } catch (NumberFormatException e) {
                LogcatUtil.d("YdSDK-KS-DrawVideo", "广告位ID解析异常：" + getAdSource().tagid);
            }
            KsScene.Builder builder = new KsScene.Builder(posId).adNum(getAdCount());
            // For SDK-side bidding the source token is attached as the bid response.
            if (getAdSource().isSDKBidAd) {
                builder.setBidResponseV2(getAdSource().token);
            }
            KsScene scene = builder.build();
            KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
                @Override
                public void onError(int code, String msg) {
                    disposeError(new YdError(code, "loadNativeAd，onError，code: " + code + ", msg: " + msg));
                }

                @Override
                public void onDrawAdLoad(List<KsDrawAd> list) {
                    LogcatUtil.d("YdSDK-KS-DrawVideo", "onNativeAdLoad: " + ((list != null) ? list.size() : "null"));
                    // Null and empty results both end in error 110 without the loaded event.
                    if (list == null || list.isEmpty()) {
                        disposeError(new YdError(110, "未能获取到广告信息"));
                        return;
                    }
                    if (getAdSource().isC2SBidAd) {
                        adDataList = list;
                        // The first ad's eCPM overwrites the source price.
                        getAdSource().price = list.get(0).getECPM();
                    }
                    List ads = new ArrayList<>();
                    for (KsDrawAd ad : list) {
                        // order is the ad's index in the SDK list, so the second ad gets 1; it
                        // tags that ad's show, click and close events.
                        int order = list.indexOf(ad);
                        // The empty braces create an anonymous subclass of the wrapper.
                        KSDrawVideoFeedAdData wrapper = new KSDrawVideoFeedAdData(ad) {
                        };
                        ad.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                wrapper.onClickedEvent(order);
                            }

                            @Override
                            public void onAdShow() {
                                wrapper.onShowEvent(order);
                            }

                            @Override
                            public void onVideoPlayError(int code, int extra) {
                                LogcatUtil.d("YdSDK-KS-DrawVideo", "onVideoPlayError: " + code + ", extra: " + extra);
                            }

                            @Override
                            public void onVideoPlayStart() {
                                LogcatUtil.d("YdSDK-KS-DrawVideo", "onVideoPlayStart");
                            }

                            @Override
                            public void onVideoPlayEnd() {
                                LogcatUtil.d("YdSDK-KS-DrawVideo", "onVideoPlayEnd");
                            }

                            @Override
                            public void onDislikeClicked() {
                                LogcatUtil.d("YdSDK-KS-DrawVideo", "onDislikeClicked");
                                // A dislike is reported as a close of that single ad.
                                wrapper.onClosedEvent(order);
                            }

                            @Override
                            public void onDownloadTipsDialogShow() {

                            }

                            @Override
                            public void onDownloadTipsDialogDismiss() {
                                LogcatUtil.d("YdSDK-KS-DrawVideo", "onDownloadTipsDialogDismiss");
                            }

                            @Override
                            public void onDownloadTipsDialogCancel() {
                                LogcatUtil.d("YdSDK-KS-DrawVideo", "onDownloadTipsDialogCancel");
                            }
                        });
                        ads.add(wrapper);
                    }
                    // The raw list holds one wrapper per SDK ad, in SDK order.
                    onLoadedEvent(ads);
                }
            });
        });

        // Logged right after init is requested, without waiting for the callback that loads.
        LogcatUtil.d("YdSDK-KS-DrawVideo", "load");
    }

}
