/*
 * Coordinates the Huawei ads SDK initialization and fans its result out to every caller waiting on
 * it. Once isInit is set, init answers true at once. Otherwise the first caller sets isInitStart,
 * queues its callback and runs initSdk on a pool thread or on the calling thread as ConfigHelper
 * decides, while later callers only queue. initSdk sets isInit and posts disposeResult(true) to
 * the UI thread, which runs the queued callbacks in order, empties the list and clears
 * isInitStart.
 */
package com.yd.saas.hw.config;

import android.content.Context;

import com.huawei.hms.ads.HwAds;
import com.yd.saas.base.rest.ConfigHelper;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.net.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class HwAdManagerHolder {
    /**
     * Set only after HwAds.init returns, and never reset here, so it short-circuits every later
     * init call.
     */
    public static boolean isInit;
    private static AtomicBoolean isInitStart = new AtomicBoolean(false);
    /**
     * Created on first use and emptied after each result is delivered.
     */
    private static List<Consumer<Boolean>> callbacksList;


    /**
     * Starts initialization with a do-nothing callback for callers that don't need the result.
     */
    public static void init(final Context context) {
        init(context, result -> { });
    }

    public static void init(final Context context, final Consumer<Boolean> callback) {
        try {
            if (isInit) {
                callback.accept(true);
                return;
            }
            if (callbacksList == null) {
                callbacksList = new ArrayList<>();
            }
            if (!isInitStart.get()) {
                isInitStart.set(true);
                if (callback != null) {
                    callbacksList.add(callback);
                }
                // The value 13 matches the value in the adapters' @Advertiser annotations.
                if (ConfigHelper.getInstance().canThreadInit(13)) {
                    LogcatUtil.d("YdSDK-HUAWEI", "init in sub thread");
                    ThreadPoolManager.getInstance().addTask(() -> initSdk(context));
                } else {
                    LogcatUtil.d("YdSDK-HUAWEI", "init in main thread");
                    initSdk(context);
                }
            } else {
                // initialization already running; wait for its result
                if (callback != null) {
                    callbacksList.add(callback);
                }
            }
        } catch (Throwable e) {
            // A throw during setup or a main-thread init sends false to the queued callbacks and
            // clears isInitStart, so a later call starts over.
            LogcatUtil.debug(e);
            disposeResult(false);
        }
    }

    private static void initSdk(Context context) {
        HwAds.init(context);
        isInit = true;
        DeviceUtil.postUI(() -> disposeResult(true));
        LogcatUtil.d("YdSDK-HUAWEI", "init");
    }

    /**
     * Synchronized so that runs on the UI thread and on the catch path don't iterate and clear the
     * list at the same time.
     */
    public static synchronized void disposeResult(boolean result) {
        if (callbacksList == null) {
            return;
        }
        int sizes = callbacksList.size();
        for (int i = 0; i < sizes; i++) {
            Consumer<Boolean> callback = callbacksList.get(i);
            if (callback != null) {
                callback.accept(result);
            }
        }
        callbacksList.clear();
        // Cleared after delivery, so after a false result the next init call starts a new attempt.
        isInitStart.set(false);
    }

}
