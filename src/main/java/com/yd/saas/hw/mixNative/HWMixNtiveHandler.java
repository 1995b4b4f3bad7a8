/*
 * Loads one Huawei native ad for the mixed-native flow. init prepares the ad holder. handle builds
 * a loader whose loaded callback wraps the ad in HWNative and reports it. The loader's ad listener
 * reports failures and forwards impressions and clicks to the wrapper kept in a field.
 */
package com.yd.saas.hw.mixNative;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.hw.config.HwAdManagerHolder;

import java.util.Locale;

/**
 * Mixed-native handler that builds an HWNative wrapper and reports it loaded when the SDK delivers
 * an ad.
 */
@Advertiser(keyClass = NativeAdLoader.class, value = 13)
public class HWMixNtiveHandler extends MixNativeHandler {

    private static final String TAG = CommConstant.getClassTag("HW", HWMixNtiveHandler.class);
    /**
     * Replaced on each loaded callback and null until the first ad arrives.
     */
    HWNative hwNative = null;

    @Override
    public void init() {
        HwAdManagerHolder.init(getContext());
    }

    /**
     * Annotated as the loader for the NATIVE style; the loader is built and the request started in
     * one chain.
     */
    @MixNativeLoad(style = NativeStyle.NATIVE)
    protected void handle() {
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(getContext(), getPosId());
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                // The wrapper is kept for the impression and click events below.
                hwNative = new HWNative(getContext(), ad);
                HWMixNtiveHandler.this.onNativeAdLoaded(hwNative);
            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdFailed(int errorCode) {
                // Formats with the default locale, so error 3 gives "onAdFailed, errorCode:3"; the
                // error then carries 20412 plus the SDK code.
                String errorMsg = String.format(Locale.getDefault(), "onAdFailed, errorCode:%d", errorCode);
                LogcatUtil.d(TAG, errorMsg);
                HWMixNtiveHandler.this.onAdFailed(YdError.create(20412, errorCode, errorMsg));
            }

            @Override
            public void onAdImpression() {
                // Impressions that arrive before any wrapper exists are dropped instead of
                // throwing.
                Optional.ofNullable(hwNative).ifPresent(HWNative::onAdImpression);
            }

            @Override
            public void onAdClicked() {
                Optional.ofNullable(hwNative).ifPresent(HWNative::onAdClicked);
            }
        }).build().loadAd(new AdParam.Builder().build());
    }
}
