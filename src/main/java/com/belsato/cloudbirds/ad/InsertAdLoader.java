/*
 * Keeps one shared interstitial loader. load() builds a YdInterstitial and requests it; its
 * listener marks the ad ready and forwards events to the load callback. show() displays a ready ad
 * once and counts it in the day's record in Prefs. The close event goes to both the load callback
 * and the callback stored by the latest show(), which may be null. Calls must come in
 * load-then-show order: a show() before the ad is ready stores the callback and shows nothing.
 */
package com.belsato.cloudbirds.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.belsato.own.box.Prefs;
import com.yd.saas.base.interfaces.InterstitialListener;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdInterstitial;

/**
 * Loads the interstitial ad through the mediation SDK and shows it; each showing is counted in
 * the day's record ("ad_today_show_num") that {@link SelectAd} checks against its daily limit.
 */
public class InsertAdLoader {
    private static InsertAdLoader instance;

    private YdInterstitial ydInterstitial;
    /**
     * True only between onAdReady and the next show() or load(), so one loaded ad is shown at most
     * once.
     */
    private boolean ready;
    private AdCallback showCallback;

    private InsertAdLoader() {
    }

    public static InsertAdLoader getInstance() {
        if (instance == null) {
            instance = new InsertAdLoader();
        }
        return instance;
    }

    public void load(Context context, String key, int timeOut, AdCallback callback) {
        ready = false;
        try {
            ydInterstitial = new YdInterstitial.Builder(context)
                    .setKey(key)
                    .setInterstitialListener(new InterstitialListener() {
                        @Override
                        public void onAdReady() {
                            ready = true;
                            // The default onLoaded passes the interstitial on to onAdShow(Object).
                            callback.onLoaded(ydInterstitial);
                        }

                        @Override
                        public void onAdDisplay() {
                            callback.onShown();
                        }

                        @Override
                        public void onAdClick(String url) {
                            callback.onAdClicked();
                        }

                        @Override
                        public void onAdClosed() {
                            callback.onClosed();
                            if (showCallback != null) showCallback.onAdClose();
                        }

                        @Override
                        public void onAdFailed(YdError error) {
                            callback.onFailed();
                        }
                    })
                    .setTimeOut(timeOut)
                    .build();
            ydInterstitial.requestInterstitial();
        } catch (Exception e) {
            e.printStackTrace();
            // Cleared so that a later show() does nothing after a failed setup.
            ydInterstitial = null;
            callback.onFailed();
        }
    }

    /** Shows the loaded interstitial over {@code activity}; the callback hears when it closes. */
    public void show(Activity activity, AdCallback callback) {
        showCallback = callback;
        if (ydInterstitial != null && ready) {
            ydInterstitial.show(activity);
            ready = false;
            countTodayShow();
        }
    }

    private void countTodayShow() {
        String today = SelectAd.todayDate();
        String json = Prefs.get("ad_today_show_num", "");
        // An empty stored string starts a fresh record; otherwise the stored JSON is parsed into a
        // date and a count.
        SelectAd.DailyShowRecord record = TextUtils.isEmpty(json) ? new SelectAd.DailyShowRecord() : new SelectAd.DailyShowRecord(json);
        // The same day adds one, and any other day restarts the count. A record dated today with
        // count 2 becomes 3; a record from an earlier day with count 5 becomes today with count 1.
        if (today.equals(record.date)) {
            record.count += 1;
        } else {
            record.date = today;
            record.count = 1;
        }
        Prefs.put("ad_today_show_num", record.toString());
    }
}
