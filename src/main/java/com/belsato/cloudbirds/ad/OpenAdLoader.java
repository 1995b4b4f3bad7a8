/*
 * Keeps one shared splash-ad loader. load() builds and requests a YdSpread, and the load listener
 * keeps the returned SpreadAd and passes it to onLoaded. show() puts that ad into the caller's
 * container. Display, click, close and failure events go to the load callback, and close also goes
 * to the callback of the latest show(). destroy() releases the spread and forgets both the ad and
 * the show callback, so a new load() is needed before the next show().
 */
package com.belsato.cloudbirds.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.yd.saas.base.interfaces.SpreadListener;
import com.yd.saas.base.interfaces.SpreadLoadListener;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdSpread;

/**
 * Loads the app-open (splash) ad through the mediation SDK and shows it into a container.
 */
public class OpenAdLoader {
    private static OpenAdLoader instance;

    private YdSpread ydSpread;
    private SpreadLoadListener.SpreadAd spreadAd;
    private AdCallback showCallback;

    private OpenAdLoader() {
    }

    public static OpenAdLoader getInstance() {
        if (instance == null) {
            instance = new OpenAdLoader();
        }
        return instance;
    }

    public void load(Context context, String key, int timeOut, AdCallback callback) {
        // Cleared first, so a show() made during the new request cannot reuse the previous ad.
        spreadAd = null;
        try {
            ydSpread = new YdSpread.Builder(context)
                    .setKey(key)
                    .setSpreadLoadListener(ad -> {
                        spreadAd = ad;
                        callback.onLoaded(ad);
                    })
                    .setSpreadListener(new SpreadListener() {
                        @Override
                        public void onAdDisplay() {
                            callback.onShown();
                        }

                        @Override
                        public void onAdClick(String url) {
                            callback.onAdClicked();
                        }

                        @Override
                        public void onAdClose() {
                            callback.onClosed();
                            // showCallback is null when show() was never called, or after
                            // destroy().
                            if (showCallback != null) showCallback.onAdClose();
                        }

                        @Override
                        public void onAdFailed(YdError error) {
                            callback.onFailed();
                        }
                    })
                    .setTimeOut(timeOut)
                    .build();
            ydSpread.requestSpread();
        } catch (Exception e) {
            e.printStackTrace();
            ydSpread = null;
            callback.onFailed();
        }
    }

    /** Shows the loaded ad into {@code container}; the callback hears when it closes. */
    public void show(Activity activity, ViewGroup container, AdCallback callback) {
        showCallback = callback;
        // Without a loaded ad nothing is shown, though the callback above is still stored.
        if (spreadAd != null) {
            spreadAd.show(container);
        }
    }

    public void destroy() {
        if (ydSpread != null) {
            ydSpread.destroy();
            ydSpread = null;
        }
        spreadAd = null;
        showCallback = null;
    }
}
