/*
 * Wraps the ad SDK's AdView as a banner adapter. handle initializes the SDK with the ad source's
 * app id, builds an AdView for the source's tag id, and attaches a listener that turns SDK
 * callbacks into the base adapter's load, show, click, close and error events. The view is kept in
 * a field so destroy can release it.
 */
package com.yd.saas.bd;

import android.app.Activity;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.bd.config.BdAdManagerHolder;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import org.json.JSONObject;

@Advertiser(keyClass = AdView.class, value = 6)
public class BdBannerAdapter extends AdViewBannerAdapter {
    private AdView banner;
    @Override
    public void handle(Activity activity) {
        // Runs before the AdView is built, using the same ad source whose tagid names the slot.
        BdAdManagerHolder.init(getContext(),getAdSource().app_id);
        banner = new AdView(getContext(), getAdSource().tagid);
        //设置监听器
        banner.setListener(new AdViewListener() {
            @Override
            public void onAdSwitch() {
                LogcatUtil.d("YdSDK-BD-Banner","onAdSwitch");
            }

            @Override
            public void onAdShow(JSONObject jsonObject) {
                LogcatUtil.d("YdSDK-BD-Banner","onADExposure");
                onShowEvent();
            }
            @Override
            public void onAdReady(AdView adView) {
                LogcatUtil.d("YdSDK-BD-Banner","onADReceive");
                // Passes the view supplied by the callback to the base load event.
                onLoadedEvent(adView);
            }
            @Override
            public void onAdFailed(String reason) {
                // The SDK's reason text becomes the YdError message; unlike the other callbacks,
                // nothing is logged here.
                disposeError(new YdError(reason));
            }
            @Override
            public void onAdClick(JSONObject jsonObject) {
                LogcatUtil.d("YdSDK-BD-Banner","onADClicked");
                onClickedEvent();
            }
            @Override
            public void onAdClose(JSONObject jsonObject) {
                LogcatUtil.d("YdSDK-BD-Banner","onADClosed");
                onClosedEvent();
            }
        });
    }
    @Override
    public void destroy() {
        super.destroy();
        // The null check covers destroy before handle has run; a cached adapter keeps its view
        // alive.
        if (banner != null && !isCache()){
            banner.destroy();
        }
    }
}
