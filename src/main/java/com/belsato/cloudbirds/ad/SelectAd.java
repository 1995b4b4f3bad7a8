/*
 * Decides whether to show a full-screen ad at cold start or on return to the foreground, and which
 * kind. showSplashAd reads switches, intervals and timeouts from Prefs, then does one of three
 * things: it fails at once, it loads an interstitial that falls back to an open ad, or it loads an
 * open ad. The caller's callback receives the chosen AdType. The shared singleton holds adLocked
 * and adType, and adType is written before each onLoaded call. Interstitials are capped per day by
 * a count kept in Prefs as JSON.
 */
package com.belsato.cloudbirds.ad;

import android.content.Context;
import android.text.TextUtils;

import com.belsato.own.box.LogUtil;
import com.belsato.own.box.Prefs;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;

public class SelectAd {

    public enum AdType{
        None,OpenAd,InsterAd, All,
    }

    private static SelectAd instance;
    /**
     * When true, shouldShowHostAd returns false whatever the stored settings are; showSplashAd
     * does not read it.
     */
    public boolean adLocked = false;
    /**
     * Holds the kind of ad that last loaded, or None when showSplashAd gives up early.
     */
    public AdType adType = AdType.None;


    private SelectAd(){

    }

    public static SelectAd getInstance(){
        if(instance == null){
            instance = new SelectAd();
        }
        return instance;
    }
    /**
     * The stored phone is used only when no email is stored. A match makes showSplashAd skip every
     * ad.
     */
    private boolean isTestAccount(){
        String user_email = Prefs.get("user_email","");
        if(TextUtils.isEmpty(user_email)){
            user_email = Prefs.get("user_phone","");
        }
        return "review@store.example".equals(user_email);
    }


    /**
     * 后台打开广告是否可显示
     */
    public boolean shouldShowHostAd() {
        if (adLocked) return false;

        int hostIntervalMillis = Prefs.get("ad_host_open_interval", 180000);
        // The default is the current time, so with no stored back-out time the difference is about
        // zero and the check fails. Example: interval 180000 ms and a back-out 200000 ms ago gives
        // 200000 > 180000, so the result is true.
        long lastBackOutMillis = Prefs.get("ad_last_back_out_time", System.currentTimeMillis());
        boolean isHostAdOpen = Prefs.get("ad_host_open", false);
        if (!isHostAdOpen) return false;
        if (lastBackOutMillis == 0) return false;
        long diff = System.currentTimeMillis() - lastBackOutMillis;
        return diff > hostIntervalMillis;
    }

    /**
     * 加载全屏广告
     */
    public void showSplashAd(Context context, boolean isShowAd, AdCallback callback) {
        if(isTestAccount()){
            adType = AdType.None;
            callback.onFailed();
            LogUtil.print("广告:用于上架帐号不加载开屏，插屏广告");
            return;
        }
        // isShowAd selects the warm-start keys (interval default 180000 ms, last back-out time)
        // over the cold-start ones (interval default 60000 ms, last open time default 0, so a
        // first cold launch always passes).
        boolean isOpen = Prefs.get(isShowAd?"ad_host_open":"ad_cold_open", true);
        LogUtil.print("广告:开屏广告开关:"+isOpen);

        int colIntervalMillis = Prefs.get(isShowAd?"ad_host_open_interval":"ad_cold_open_intercal", isShowAd?180000:60000);
        long lastOpenMillis = isShowAd?Prefs.getLong("ad_last_back_out_time"):Prefs.get("ad_last_open_time", 0L);
        // A stored 0 enables the interstitial path, and the default 1 leaves it off.
        boolean isTableStatus = Prefs.get("ad_table_screen_status", 1)==0;
        LogUtil.print("广告:插屏广告开关:"+isTableStatus);
        boolean intervalPassed = System.currentTimeMillis() - lastOpenMillis > colIntervalMillis;
        LogUtil.print("广告:开屏广告开关isShowAd:"+intervalPassed);
        // TIME_OUT is the whole budget for the fallback chain, while WAITING_TIME bounds each
        // first load attempt.
        int TIME_OUT = Prefs.get("ad_load_time_out", 6000);
        LogUtil.print("广告:资源加载时间:"+TIME_OUT);
        int WAITING_TIME = Prefs.get("ad_load_wait_time", 4000);
        LogUtil.print("广告:所有资源加载时间:"+WAITING_TIME);
        if (!isOpen || !intervalPassed) {

            adType = AdType.None;
            callback.onFailed();
            return;
        } else { // 广告未请求过或者已过有效期
            // Without the switch or with today's quota used up, the open ad is loaded directly and
            // has no fallback.
            if(isTableStatus && canShowInsertAd()){
                long start = System.currentTimeMillis();
                InsertAdLoader.getInstance().load(context, "YOUR_INTERSTITIAL_AD_ID", WAITING_TIME, new AdCallback() {
                    @Override
                    public void onLoaded(Object ad) {
                        adType = AdType.InsterAd;
                        callback.onLoaded(adType);
                    }

                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onClosed() {
                    }

                    @Override
                    public void onFailed() {
                        LogUtil.print("广告:插屏广告请求失败");
                        long end = System.currentTimeMillis();
                        int offsetTime = (int) (end - start);
                        // Only the remaining budget is passed on. Example: TIME_OUT 6000 and a
                        // failure after 4500 ms leave the open ad 1500 ms.
                        loadOpenAd(context,  TIME_OUT - offsetTime, callback);
                    }
                });
            }else{
                //开屏广告
                OpenAdLoader.getInstance().load(context, "YOUR_OPEN_AD_ID", WAITING_TIME, new AdCallback() {
                    @Override
                    public void onLoaded(Object ad) {
                        adType = AdType.OpenAd;
                        callback.onLoaded(adType);
                    }
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onClosed() {
                    }
                    @Override
                    public void onFailed() {
                        callback.onFailed();
                    }
                });
            }
        }


    }

    /**
     * 加载app open广告
     */
    private void loadOpenAd(Context context, int maxLoadTime, AdCallback callback) {
        // Handles results like the direct open-ad path, but is bounded by the caller's budget
        // instead of WAITING_TIME.
        OpenAdLoader.getInstance().load(context, "YOUR_OPEN_AD_ID", maxLoadTime, new AdCallback() {
            @Override
            public void onLoaded(Object ad) {
                adType = AdType.OpenAd;
                callback.onLoaded(adType);
            }

            @Override
            public void onShown() {
            }

            @Override
            public void onClosed() {
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        });
    }

    /**
     * Stored under ad_today_show_num as JSON with "today" (a yyyy-MM-dd date) and "num" (the
     * count).
     */
    public static class DailyShowRecord {
        public String date;
        public int count;

        public DailyShowRecord(){

        }

        /**
         * Parse errors are swallowed. Fields set before the failure keep their values, and the
         * others stay null or 0.
         */
        public DailyShowRecord(String json) {
            try {
                JsonObject jsonObject = JsonParser.parseString(json).getAsJsonObject();
                date = jsonObject.get("today").getAsString();
                count = jsonObject.get("num").getAsInt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public String toString() {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("today", date);
            jsonObject.addProperty("num", count);
            return jsonObject.toString();
        }
    }

    /**
     * Returns true when nothing is stored, when the stored date is not today, or when reading
     * throws, so the count resets each day. It only reads the record.
     */
    private boolean canShowInsertAd() {
        try {
            int showMaxNumber = Prefs.get("ad_switch_num", 3);
            String toDayJson = Prefs.get("ad_today_show_num", "");
            LogUtil.print("广告:toDayJson:"+toDayJson);
            if (TextUtils.isEmpty(toDayJson)) return true;
            DailyShowRecord dailyShowRecord = new DailyShowRecord(toDayJson);
            String today = todayDate();
            if (today.equals(dailyShowRecord.date)) {
                // With a limit of 3, a count of 2 still allows it and 3 does not.
                return showMaxNumber > dailyShowRecord.count;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Formats in the device's default time zone and returns an empty string if formatting throws.
     */
    public static String todayDate() {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
