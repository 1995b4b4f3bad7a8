/*
 * Splash adapter that loads a JADSplash and forwards its callbacks to AdViewSpreadAdapter events.
 * handle initialises the SDK, which does nothing after the first success. It then builds a slot
 * from the position id and the adapter's DP size and starts loading. Load success only registers a
 * bid price supplier; the view reaches the base class on render success. Load and render failures
 * both go to disposeError, and destroy releases the splash and clears the field.
 */
package com.yd.saas.jd;

import android.app.Activity;
import android.view.View;

import com.jd.ad.sdk.dl.model.IJADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.splash.JADSplash;
import com.jd.ad.sdk.splash.JADSplashListener;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.jd.config.JDAdManagerHolder;

import java.util.Locale;

@Advertiser(keyClass = JADSplash.class, value = 4)
public class JDSpreadAdapter extends AdViewSpreadAdapter {

    private static final String TAG = CommConstant.getClassTag("JD", JDSpreadAdapter.class);
    /**
     * Created in handle and read later by the price supplier. It is null after destroy.
     */
    private JADSplash mJADSplash;

    @Override
    protected void handle(Activity activity) {
        JDAdManagerHolder.init(getContext(), getAppId());
        JADSlot adSlot = new JADSlot.Builder()
                .setSlotID(getPosId())
                .setSize(getWidthDP(), getHeightDP())
                .setTolerateTime(3.5f)
                .setSkipTime(5)
                .setSkipButtonHidden(false)
                .build();
        mJADSplash = new JADSplash(getContext(), adSlot);
        mJADSplash.loadAd(new JADSplashListener() {
            @Override
            public void onLoadSuccess() {
                LogcatUtil.d(TAG, "onLoadSuccess");
                // The price is read on demand through mJADSplash. If destroy has already cleared
                // the field, or the splash has no extra, the supplier yields 0 instead of failing.
                bindC2SBidECPM(() -> Optional.ofNullable(mJADSplash)
                        .map(JADSplash::getJADExtra)
                        .map(IJADExtra::getPrice)
                        .orElse(0)); //ecpm
            }

            @Override
            public void onLoadFailure(int code, String msg) {
                String des = String.format(Locale.getDefault(), "onLoadFailure, code:%d,msg:%s", code, msg);
                LogcatUtil.d(TAG, des);
                disposeError(YdError.create(code, msg));
            }

            @Override
            public void onRenderSuccess(View adView) {
                LogcatUtil.d(TAG, "onRenderSuccess");
                // The base class learns the ad is loaded only once its view has rendered, not at
                // onLoadSuccess.
                onSpreadLoadedEvent(adView);
            }

            @Override
            public void onRenderFailure(int code, String msg) {
                LogcatUtil.d(TAG, "onRenderFailure");
                disposeError(YdError.create(code, msg));
            }

            @Override
            public void onExposure() {
                LogcatUtil.d(TAG, "onExposure");
                onShowEvent();
            }

            @Override
            public void onClick() {
                LogcatUtil.d(TAG, "onClick");
                onClickedEvent();
            }

            @Override
            public void onClose() {
                LogcatUtil.d(TAG, "onClose");
                onClosedEvent();
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mJADSplash != null) {
            mJADSplash.destroy();
            // Clearing the field makes a second destroy call do nothing and makes any later price
            // lookup fall back to 0.
            mJADSplash = null;
        }
    }
}
