/*
 * Loads and shows a Huawei splash ad in a SplashView created for the given activity. handle
 * initializes the holder and attaches a display listener for show and click. It then loads with
 * the current screen orientation. On load the view is handed to the base class, and dismissal or
 * failure end the flow through the close or error events. destroy tears the view down.
 */
package com.yd.saas.hw;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.hw.config.HwAdManagerHolder;

@Advertiser(keyClass = SplashView.class, value = 13)
public class HwSpreadAdapter extends AdViewSpreadAdapter {
    /**
     * Created anew on every handle call and cleared by destroy.
     */
    private SplashView splashView;

    @Override
    public void destroy() {
        super.destroy();
        if (null != splashView) {
            // The view is destroyed and then nulled, so a second destroy skips this block.
            splashView.destroyView();
            splashView = null;
        }
    }

    @Override
    public void handle(Activity activity) {
        LogcatUtil.d("YdSDK-HW-Spread", "handle");
        HwAdManagerHolder.init(activity);
        splashView = new SplashView(activity);
        splashView.setAudioFocusType(1);
        //横竖屏根据实际需求设置，直接影响开屏广告位竖屏广告位的申请
        int screenOrientation = getScreenOrientation();
        AdParam adParam = new AdParam.Builder().build();
        splashView.setAdDisplayListener(new SplashAdDisplayListener() {
            @Override
            public void onAdShowed() {
                LogcatUtil.d("YdSDK-HW-Spread", "onShowSuccessed");
                onShowEvent();
            }

            @Override
            public void onAdClick() {
                LogcatUtil.d("YdSDK-HW-Spread", "onAdClicked");
                onClickedEvent();
                // The close event is scheduled 1000 ms after the click through DeviceUtil, in
                // addition to the one onAdDismissed may raise.
                DeviceUtil.postUIDelayed(1000L, () -> onClosedEvent());
            }
        });
        splashView.load(getAdSource().tagid, screenOrientation, adParam, new SplashView.SplashAdLoadListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                LogcatUtil.d("YdSDK-HW-Spread", "onAdFailedToLoad code:" + errorCode);
                // The SDK code is wrapped with the fixed code 20412 and a message such as
                // "loadSplashError:3".
                disposeError(new YdError(20412, errorCode, "loadSplashError:" + errorCode));
            }

            @Override
            public void onAdLoaded() {
                LogcatUtil.d("YdSDK-HW-Spread", "onSplashScreenAdLoad");
                onSpreadLoadedEvent(splashView);
            }

            @Override
            public void onAdDismissed() {
                LogcatUtil.d("YdSDK-HW-Spread", "onAdDismissed");
                onClosedEvent();
            }
        });
    }

    /**
     * Maps the context's current orientation to an ActivityInfo request constant. Only landscape
     * maps to landscape; portrait, undefined or square configurations all request portrait.
     */
    private int getScreenOrientation() {
        int orientation = getContext().getResources().getConfiguration().orientation;
        int screenOrientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        return screenOrientation;
    }
}
