/*
 * Loads one Huawei native ad for an ad source and turns it into the SDK's own native item. handle
 * initializes the ad holder and builds a NativeAdLoader with two listeners. The loaded listener
 * wraps the ad through HwPojoTransfer and raises the loaded event. The ad listener forwards
 * failure, impression and click back to this adapter. The loaded ad is kept in a field so destroy
 * can release it.
 */
package com.yd.saas.hw;

import android.app.Activity;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.yd.saas.base.adapter.AdViewNativeAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.widget.ErrorInfo;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.hw.config.HwAdManagerHolder;
import com.yd.saas.hw.config.HwPojoTransfer;

import java.util.ArrayList;
import java.util.List;

@Advertiser(keyClass = NativeAdLoader.class, value = 13)
public class HwNativeAdapter extends AdViewNativeAdapter {
    /**
     * Set by the loaded listener and released in destroy; stays null if no ad arrives.
     */
    private NativeAd mNativeAd;

    @Override
    public void handle(Activity activity) {
        LogcatUtil.d("YdSDK-HW-Native", "handle");
        HwAdManagerHolder.init(getContext());
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(getContext(), getAdSource().tagid);
        // The lambda parameter shadows the field, so the field is assigned explicitly with this
        // further down.
        builder.setNativeAdLoadedListener(mNativeAd -> {
                    if (mNativeAd == null) {
                        LogcatUtil.d("YdSDK-HW-Native", "disposeError:nativeAdData is null");
                        ErrorInfo info = new ErrorInfo();
                        info.adv_id = getAdSource().adv_id + "";
                        info.tagid = getAdSource().tagid;
                        info.code = 20407;
                        info.msg = "nativeAdData is null";
                        disposeError(info);
                        return;
                    }
                    this.mNativeAd = mNativeAd;
                    LogcatUtil.d("YdSDK-HW-Native", "onADLoaded");
                    List<YdNativePojo> list = new ArrayList<>();
                    // A positive bid price wins, otherwise the floor is used: price 80 with
                    // bidfloor 50 gives 80, while price 0 with bidfloor 50 gives 50.
                    int price = getAdSource().price > 0 ? getAdSource().price : getAdSource().bidfloor;
                    // Only one item is built, at position 0, which is the same position the
                    // exposure and click reports below use.
                    list.add(new HwPojoTransfer().hwToYd(getContext(), 0, mNativeAd, isShowLogo(), this, price));
                    onLoadedEvent(list);
                })
                .setAdListener(new AdListener() {
                    // Flag held by this listener instance, so repeated impression callbacks report
                    // exposure once for this load.
                    boolean isShow = false;

                    @Override
                    public void onAdFailed(int errorCode) {
                        LogcatUtil.d("YdSDK-HW-Native", "disposeError，" + new YdError(errorCode, "onAdFailed"));
                        ErrorInfo info = new ErrorInfo();
                        info.adv_id = getAdSource().adv_id + "";
                        info.tagid = getAdSource().tagid;
                        info.code = errorCode;
                        info.msg = "";
                        disposeError(info);
                    }

                    /**
                     * 广告曝光时回调该函数
                     */
                    @Override
                    public void onAdImpression() {
                        if (isShow) return;
                        isShow = true;
                        reportExposure(0);
                    }

                    /**
                     * 广告点击时回调该函数
                     */
                    @Override
                    public void onAdClicked() {
                        reportClick(0, "");
                    }

                    @Override
                    public void onAdClosed() {
                        // 广告关闭的回调
                    }
                });
        // The video starts muted whenever sound is disabled for this adapter.
        VideoConfiguration  configuration = new VideoConfiguration.Builder().setStartMuted(!isSoundEnable()).build();
        final NativeAdConfiguration nativeAdConfiguration = new NativeAdConfiguration.Builder()
                .setVideoConfiguration(configuration)
                .setRequestMultiImages(true).build();
        builder.setNativeAdOptions(nativeAdConfiguration);
        NativeAdLoader nativeAdLoader = builder.build();
        // Listeners and options have to be on the builder before build; loading starts here with
        // default request parameters.
        nativeAdLoader.loadAd(new AdParam.Builder().build());
    }

    /**
     * Public hook that maps an exposure at the given position to the base show event.
     */
    public void reportExposure(int position) {
        onShowEvent(position);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Null when no ad was loaded, so destroy before a load or after a failed load runs only
        // the base cleanup.
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
    }

    public void reportClick(int position, String clickArea) {
        // Only the position reaches the base click event.
        onClickedEvent(position);
    }
}
