/*
 * Shows a splash ad and closes itself once that ad, or the follow-up ad it leads to, is finished.
 * SelectAd reports which ad type was shown: an interstitial is shown through InsertAdLoader when
 * the app allows it, otherwise HostBackRefreshAd is posted and the page closes; an open ad is
 * drawn into the content view. Two Timers end the page if things stall: 7 s until any ad shows,
 * then 6 s once an open ad starts. onDestroy cancels both and destroys the open ad loader.
 */
package com.belsato.cloudbirds.ac;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ad.AdCallback;
import com.belsato.cloudbirds.ad.InsertAdLoader;
import com.belsato.cloudbirds.ad.OpenAdLoader;
import com.belsato.cloudbirds.ad.SelectAd;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.App;
import com.belsato.own.app.Opera;
import com.belsato.own.box.LogUtil;
import com.belsato.own.box.Prefs;

import java.util.Timer;
import java.util.TimerTask;

public class AdActivity extends Activity {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context such as the application start this page.
     */
    public static void launch(Context context) {
        Intent starter = new Intent(context, AdActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    private App app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is locked on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.ac_splash_new);

        // 防止广告加载卡住: 7秒后自动关闭本Activity
        startSplashTimeout();

        app = App.now();

        // Splash close records the exit time before finishing; the 7 s timeout runs until onAdShow
        // cancels it.
        SelectAd.getInstance().showSplashAd(this, true, new AdCallback() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClose() {
                // 记录退出时间并关闭页面
                Prefs.put("ad_last_back_out_time", System.currentTimeMillis());
                finish();
            }

            @Override
            public void onAdShow(Object showAdType) {
                // 取消超时计时器
                cancelSplashTimeout();
                // The shown type must be a SelectAd.AdType, or the cast throws.
                SelectAd.AdType type = (SelectAd.AdType) showAdType;
                LogUtil.debug("广告:" + type);
                if (type == SelectAd.AdType.InsterAd) {
                    // When the interstitial is not allowed, adType is set and the host is told to
                    // refresh its ad instead.
                    if (app.getCanShowHostInterAd()) {
                        InsertAdLoader.getInstance().show(AdActivity.this, new AdCallback() {
                            @Override
                            public void onAdLoaded() {

                            }

                            @Override
                            public void onAdClose() {
                                finish();
                            }

                            @Override
                            public void onAdShow(Object showAdType) {

                            }

                            @Override
                            public void onAdDismiss() {
                                finish();
                            }
                        });
                        // Hides this page's own content while the interstitial is up.
                        findViewById(android.R.id.content).setVisibility(View.GONE);
                    } else {
                        SelectAd.getInstance().adType = SelectAd.AdType.InsterAd;
                        EventBus2.getDefault(AdActivity.this).post(new Opera.HostBackRefreshAd());
                        finish();
                    }
                } else if (type == SelectAd.AdType.OpenAd) {
                    // 启动6秒兜底定时器
                    startFallbackTimer();
                    // The open ad draws into the content root; close or dismiss both end the page.
                    OpenAdLoader.getInstance().show(AdActivity.this, (ViewGroup) findViewById(android.R.id.content), new AdCallback() {
                        @Override
                        public void onAdLoaded() {

                        }

                        @Override
                        public void onAdClose() {
                            finish();
                        }

                        @Override
                        public void onAdShow(Object showAdType) {

                        }

                        @Override
                        public void onAdDismiss() {
                            finish();
                        }
                    });
                }
            }

            // Splash dismiss does nothing; only onAdClose or a timer finishes the page here.
            @Override
            public void onAdDismiss() {
            }
        });
    }


    /**
     * Open-ad fallback; only onDestroy cancels it, so the page closes at most 6 s after the open
     * ad starts.
     */
    private Timer fallbackTimer;
    private TimerTask fallbackTask;

    /**
     * Each call creates a new Timer whose background thread calls finish() after 6000 ms.
     */
    private void startFallbackTimer() {
        fallbackTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        fallbackTimer = new Timer();
        fallbackTimer.schedule(fallbackTask, 6000);
    }

    /**
     * Nulling the field makes a second cancel a no-op.
     */
    private void cancelFallbackTimer() {
        try {
            if (fallbackTimer != null) {
                fallbackTimer.cancel();
                fallbackTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ========== 开屏广告超时 ==========
    private Timer splashTimeoutTimer;
    /**
     * Splash timeout task, scheduled in onCreate and cancelled by onAdShow.
     */
    private TimerTask splashTimeoutTask;

    /**
     * If no ad reports shown within 7000 ms, finish() runs from the Timer thread.
     */
    private void startSplashTimeout() {
        splashTimeoutTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        splashTimeoutTimer = new Timer();
        splashTimeoutTimer.schedule(splashTimeoutTask, 7000);
    }

    private void cancelSplashTimeout() {
        try {
            if (splashTimeoutTimer != null) {
                splashTimeoutTimer.cancel();
                splashTimeoutTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels both timers so no finish() fires after destroy, and releases the shared open ad
     * loader.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        OpenAdLoader.getInstance().destroy();
        cancelSplashTimeout();
        cancelFallbackTimer();
    }
}
