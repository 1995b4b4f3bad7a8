/*
 * Loads native feed ads from the Ks SDK and converts them into YdNativePojo items for the base
 * native adapter. handle initializes the SDK, requests getAdCount() ads for the parsed tag id, and
 * stores the returned list in adDataList. It then turns each ad into a pojo through KSPojoTransfer
 * before raising onLoadedEvent with them. biddingResult and getAdMaterialData later read the same
 * adDataList, and reportClick and reportDisplay forward per-ad events by index.
 */
package com.yd.saas.ks;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.yd.saas.base.adapter.AdViewNativeAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.common.util.Check;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ks.config.KSAdManagerHolder;
import com.yd.saas.ks.config.KSPojoTransfer;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 快手信息流
 */
@Advertiser(keyClass = KsNativeAd.class, value = 3)
public class KSNativeAdapter extends AdViewNativeAdapter implements BiddingResult, AdMaterial {
    /**
     * Holds the last list the load callback returned, stored even when it is null or empty.
     */
    List<KsNativeAd> adDataList;

    @Override
    public void biddingResult(boolean isWin, int winEcpm, int secondEcpm, int type) {
        // Every ad in the list gets the same outcome. On a win each ad gets winEcpm as its bid
        // price, and continue skips the loss branch. On a loss each ad reports an exposure failure
        // carrying winEcpm.
        if(getAdSource().isC2SBidAd && null != adDataList && adDataList.size() > 0){
            for (KsNativeAd nativeAd : adDataList){
                if(isWin){
                    nativeAd.setBidEcpm(winEcpm);
                    continue;
                }
                AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                adExposureFailedReason.winEcpm = winEcpm;
                nativeAd.reportAdExposureFailed(2, adExposureFailedReason);
            }
        }
    }

    @Override
    public void handle(Activity activity) {
        KSAdManagerHolder.init(getContext(), getAdSource().app_id, isInit -> {
            // Loading starts only when init hands back Boolean.TRUE; otherwise an error is
            // reported.
            if(isInit != Boolean.TRUE) {
                disposeError(new YdError(110, "KsAdSDK init failed"));
                return;
            }

            long tagId;
            try {
                tagId = Long.parseLong(getAdSource().tagid);
            } catch (NumberFormatException e) {
                LogcatUtil.d("YdSDK-KS-Native", "广告位ID解析异常：" + getAdSource().tagid);
                // An unparsable tag id is logged and replaced by 0, and the request still goes
                // ahead.
                tagId = 0L;
            }

            KsScene.Builder builder = new KsScene.Builder(tagId).adNum(getAdCount());
            //将SDK需要的token传递给广告请求；
            if(getAdSource().isSDKBidAd){
                LogcatUtil.d("YdSDK-KS-Native", "adSource.token：" + getAdSource().token);
                builder.setBidResponseV2(getAdSource().token);
            }
            KsScene scene = builder.build();
            KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {

                @Override
                public void onError(int code, String msg) {
                    disposeError(new YdError(code, "loadNativeAd，onError，code: " + code + ", msg: " + msg));
                }

                @Override
                public void onNativeAdLoad(List<KsNativeAd> list) {
                    LogcatUtil.d("YdSDK-KS-Native", "onNativeAdLoad: " + (list == null? "null" : list.size()));
                    adDataList = list;
                    // The source price comes from the first ad's eCPM only. It is set before the
                    // empty-list check, which is why the size test is repeated here.
                    if(getAdSource().isC2SBidAd && null != list && list.size() > 0){
                        getAdSource().price = list.get(0).getECPM();
                    }
                    if (list == null || list.isEmpty()) {
                        disposeError(new YdError(110, "未能获取到广告信息"));
                        return;
                    }
                    // Each pojo carries the source price when it is positive, else the bid floor;
                    // a price of 0 with a bidfloor of 50 gives 50.
                    final int _ecpm = getAdSource().price > 0 ? getAdSource().price : getAdSource().bidfloor;
                    List<YdNativePojo> data = new ArrayList<>();
                    for (KsNativeAd r : list) {
                        // indexOf returns the first matching position, so for three distinct ads
                        // the indices are 0, 1 and 2. That index and this adapter are both handed
                        // to ksToYd.
                        int index = list.indexOf(r);
                        KSPojoTransfer transfer = new KSPojoTransfer();
                        YdNativePojo pojo = transfer.ksToYd(getContext(), index, r, KSNativeAdapter.this, _ecpm);
                        pojo.setAdOriginName(getAdSource().advName);
                        data.add(pojo);
                    }
                    onLoadedEvent(data);
                }
            });
        });
        LogcatUtil.d("YdSDK-KS-Native", "load");
    }

    /**
     * Raises the base click event for the ad at index ad_i; reportDisplay does the same for the
     * show event.
     */
    public void reportClick(int ad_i) {
        onClickedEvent(ad_i);
    }

    public void reportDisplay(int ad_i) {
        onShowEvent(ad_i);
    }

    @Override
    public AdMaterialData getAdMaterialData() {
        return KSAdManagerHolder.parseAdMaterialData((KsNativeAd) Check.findFirstNonNull(adDataList));
    }
}
