/*
 * Bridges JADFeedListener callbacks to the BaseLoadNativeAd lifecycle for JD express feed ads.
 * JDMixNativeHandler.loadExpress hands an instance to JADFeed.loadAd. The view from
 * onRenderSuccess goes to handleAd, and the material created for it returns that same view as its
 * media view. Load and render failures both become onLoadFailed with the SDK code and message.
 * Exposure, click and close map to the base impression, click and close events.
 */
package com.yd.saas.jd.mixNative;

import android.content.Context;
import android.view.View;

import com.jd.ad.sdk.feed.JADFeedListener;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.innterNative.NativeExpressMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.Locale;

public class JDExpress extends BaseLoadNativeAd<View> implements JADFeedListener {

    private static final String TAG = CommConstant.getClassTag("JD", JDExpress.class);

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
        // Returns the nativeAd argument directly as the media view, so no field is needed. Type,
        // title, description and duration are zero or null.
        return new NativeExpressMaterial() {
            @Override
            public int getAdType() {
                return 0;
            }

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
            public View getAdMediaView() {
                return nativeAd;
            }
        };
    }


    public JDExpress(Context context, NativeLoadListener nativeLoadListener) {
        super(context, nativeLoadListener);
    }

    @Override
    public void onLoadSuccess() {

    }

    @Override
    public void onLoadFailure(int errorCode, String msg) {
        String des = String.format(Locale.getDefault(), "onLoadFailure, errorCode:%d,msg:%s", errorCode, msg);
        LogcatUtil.d(TAG, des);
        onLoadFailed(YdError.create(errorCode, msg));
    }

    @Override
    public void onRenderSuccess(View adView) {
        // Delivery happens here rather than in onLoadSuccess, since only this callback supplies a
        // view.
        handleAd(adView);
    }

    @Override
    public void onRenderFailure(int errCode, String msg) {
        String des = String.format(Locale.getDefault(), "onRenderFailure, errorCode:%d,msg:%s", errCode, msg);
        LogcatUtil.d(TAG, des);
        // A render failure is reported exactly like a load failure, so the caller sees a single
        // failed load either way.
        onLoadFailed(YdError.create(errCode, msg));
    }

    @Override
    public void onExposure() {
        onAdImpressedEvent();
    }

    @Override
    public void onClick() {
        onAdClickedEvent();
    }

    @Override
    public void onClose() {
        onAdCloseEvent();
    }

}
