/*
 * Adapts BeiZis NativeAdListener callbacks into the BaseLoadNativeAd lifecycle for express ads,
 * which arrive as a ready-made view. AdhubMixNativeHandler passes an instance as the listener of a
 * NativeAd. When onAdLoaded delivers the view, it is kept in mediaView and passed to handleAd, and
 * the material from createNativeMaterial returns that stored view. Failure, impression, click and
 * both close callbacks go to the matching base-class events.
 */
package com.yd.saas.adhub.mixNative;

import android.content.Context;
import android.view.View;

import com.beizi.fusion.NativeAdListener;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.innterNative.NativeExpressMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

public class AdhubExpress extends BaseLoadNativeAd<View> implements NativeAdListener {
    private static final String TAG = CommConstant.getClassTag("Adhub", AdhubExpress.class);
    /**
     * Set by onAdLoaded and read on demand by the material's getAdMediaView, so it stays null
     * until a load succeeds.
     */
    private View mediaView;
    public AdhubExpress(Context context, NativeLoadListener nativeLoadListener) {
        super(context, nativeLoadListener);
    }


    @Override
    protected void init(View nativeAd) {

    }

    @Override
    protected void render(View nativeAd, NativePrepareInfo nativePrepareInfo) {

    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    protected NativeMaterial createNativeMaterial(View nativeAd) {
        // The material has no title, description, duration or type (null or zero). For this
        // express ad only the media view carries content.
        return new NativeExpressMaterial() {

            @Override
            public String getTitle() {
                return null;
            }

            @Override
            public String getDescription() {
                return null;
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }

            @Override
            public int getAdType() {
                return 0;
            }

            @Override
            public View getAdMediaView() {
                // Reads the field rather than the nativeAd argument, so it returns whatever view
                // onAdLoaded stored last.
                return mediaView;
            }

            @Override
            public boolean isNativeAppAd() {
                return false;
            }

        };
    }

    @Override
    public void onAdFailed(int code) {// 广告请求失败时回调此方法。
        String des = "AdhubExpress onAdFailed, code:"+code;
        LogcatUtil.e(TAG, des);
        // Only a numeric code is available here, so the error is built from the formatted message
        // alone rather than from a code and message pair.
        onLoadFailed(YdError.create(des));
    }

    @Override
    public void onAdLoaded(View view) {// 广告请求成功时回调此方法。view：信息流广告的响应结果；
        // Stored before handleAd, so getAdMediaView already returns this view if the material is
        // queried during handling.
        this.mediaView = view;
        handleAd(view);
    }

    @Override
    public void onAdShown() {//广告被曝光时回调此方法
        onAdImpressedEvent();
    }

    @Override
    public void onAdClosed() {//广告被关闭时回调此方法。
        onAdCloseEvent();
    }

    /**
     * Both close overloads raise the same close event, so closing is reported the same way
     * whichever form the SDK calls.
     */
    @Override
    public void onAdClosed(View view) {
        onAdCloseEvent();
    }

    @Override
    public void onAdClick() {//广告被点击时回调此方法。
        onAdClickedEvent();
    }
}
