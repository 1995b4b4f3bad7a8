/*
 * Mix-native handler for the JD SDK with two styles, each chosen through its MixNativeLoad
 * annotation: an express style backed by JADFeed and a self-rendered native style backed by
 * JADNative. Both loaders build a JADSlot from the position id and ad params. For bid ads, each
 * also stores a supplier that later reads the loaded object's extra, so getC2SBiddingECPM can
 * report its price. Native results are wrapped, one per data item, in JDNative with the configured
 * native type, and failures go to onAdFailed. destroy leaves the SDK objects alive when the
 * handler is cached.
 */
package com.yd.saas.jd.mixNative;

import com.jd.ad.sdk.dl.model.IJADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.feed.JADFeed;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeLoadListener;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.common.util.feature.Supplier;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.jd.config.JDAdManagerHolder;

import java.util.Locale;

@Advertiser(keyClass = {JADFeed.class, JADNative.class}, value = 4)
public class JDMixNativeHandler extends MixNativeHandler implements C2SBiddingECPM {

    private static final String TAG = CommConstant.getClassTag("JD", JDMixNativeHandler.class);

    private JADFeed mJADFeed;
    private JADNative mJADNative;
    // Holds the supplier from whichever loader ran last. It stays null for non-bid ads and is
    // cleared by destroy; in both cases the reported eCPM is 0.
    private Supplier<IJADExtra> mIJADExtraSupplier;

    //默认是原生类型ICON图标，如果是自定义广告位，需要重新设置
    private int JDNativeType = 2;

    @MixNativeLoad(style = NativeStyle.EXPRESS)
    private void loadExpress() {
        JADSlot adSlot = new JADSlot.Builder()
                .setSlotID(getPosId())
                .setSize(getAdParams().getExpressWidth(), getAdParams().getExpressHeight())
                .setCloseButtonHidden(false)
                .build();
        mJADFeed = new JADFeed(getContext(), adSlot);
        if (isC2CBidAd()) {
            // The lambda reads mJADFeed when bidding asks for the price, not when the load starts.
            mIJADExtraSupplier = () -> mJADFeed.getExtra();
        }
        mJADFeed.loadAd(new JDExpress(getContext(), this));
    }

    /**
     * @param nativeType 广告样式 1.开屏类型 2.原生类型ICON
     */
    public void setJDNativeType(int nativeType) {
        this.JDNativeType = nativeType;
    }

    @MixNativeLoad(style = NativeStyle.NATIVE)
    private void loadNative() {
        // The accepted image width and height from params are treated as dp and converted to
        // pixels before going into the slot.
        float w = DeviceUtil.dip2px(getAdParams().getImageAcceptedWidth());
        float h = DeviceUtil.dip2px(getAdParams().getImageAcceptedHeight());
        JADSlot adSlot = new JADSlot.Builder()
                .setSlotID(getPosId())
                .setImageSize(w, h)
                .setAdType(JDNativeType)//type 既可以是JADConstants.TYPE_NATIVE也可是JADConstants.TYPE_SPLASH
                .setSkipTime(7)//跳过倒计时时间
                .build();
        mJADNative = new JADNative(adSlot);
        if (isC2CBidAd()) {
            mIJADExtraSupplier = () -> mJADNative.getJADExtra();
        }
        mJADNative.loadAd(new JADNativeLoadListener() {
            @Override
            public void onLoadSuccess() {
                if (mJADNative != null) {
                    // Each item in getDataList becomes its own JDNative, and all of them share the
                    // same JADNative and native type.
                    handleListAd(mJADNative.getDataList(),
                            jadMaterialData -> new JDNative(
                                    getContext(),
                                    JDNativeType,
                                    mJADNative,
                                    jadMaterialData
                            ));
                }
            }

            @Override
            public void onLoadFailure(int code, String msg) {
                String des = String.format(Locale.getDefault(), "onLoadFailure, errorCode:%d,msg:%s", code, msg);
                LogcatUtil.d(TAG, des);
                onAdFailed(YdError.create(code, msg));
            }
        });
    }

    @Override
    public void init() {
        JDAdManagerHolder.init(getContext(), getAppId());
    }


    @Override
    public void destroy() {
        super.destroy();
        // A cached handler returns here after super.destroy, so its feed, native object and price
        // supplier stay usable for the cached ad.
        if (isCache()) {
            return;
        }
        Optional.ofNullable(mJADFeed).ifPresent(JADFeed::destroy);
        Optional.ofNullable(mJADNative).ifPresent(JADNative::destroy);
        mIJADExtraSupplier = null;
    }

    @Override
    public int getC2SBiddingECPM() {
        // Falls back to 0 when no supplier was set or when the supplier returns no extra.
        return Optional.ofNullable(mIJADExtraSupplier)
                .map(Supplier::get)
                .map(IJADExtra::getPrice)
                .orElse(0); //ecpm
    }
}
