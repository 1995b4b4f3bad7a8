package com.alibaba.android.arouter.routes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The app's route table: the 42 paths the code navigates to, with the class each one opens. No
 * class carries @Route, so this stands where ARouter's annotation processor would write its
 * ARouter$$Root / ARouter$$Group classes. Classes are looked up by name, so a screen that is not
 * built yet simply has no route.
 */
public class ARouter$$Root$$app implements IRouteRoot {

    static final String[][] ROUTES = {
            {"/account/AccountModifyActivity", "com.ixroto.account.AccountModifyActivity"},
            {"/account/LoginActivity", "com.ixroto.account.LoginActivity"},
            {"/account/PrivacyActivity", "com.ixroto.account.PrivacyActivity"},
            {"/account/ThirdManagerActivity", "com.ixroto.account.ThirdManagerActivity"},
            {"/add/AddDoorLingHelpFragment", "com.ixroto.add.fragment.AddDoorLingHelpFragment"},
            {"/add/ApAddActivity", "com.ixroto.add.ApAddActivity"},
            {"/add/BleAddDeviceActivity", "com.ixroto.add.BleAddDeviceActivity"},
            {"/add/LocationSettingActivity", "com.ixroto.add.LocationSettingActivity"},
            {"/add/NetWorkLineAddActivity", "com.ixroto.add.NetWorkLineAddActivity"},
            {"/live/AiSmartAnalysisFragment", "com.ixroto.live.fragment.AiSmartAnalysisFragment"},
            {"/live/CloudCardPlayBackFragment", "com.ixroto.live.fragment.CloudCardPlayBackFragment"},
            {"/live/CloudPlayBackFragment", "com.ixroto.live.fragment.CloudPlayBackFragment"},
            {"/live/DoorLingCallActivity", "com.ixroto.live.DoorLingCallActivity"},
            {"/live/FourLiveActivity", "com.ixroto.live.FourLiveActivity"},
            {"/live/LiveActivity", "com.ixroto.live.LiveActivity"},
            {"/live/LocalPlayBackFragment", "com.ixroto.live.fragment.LocalPlayBackFragment"},
            {"/live/VideoPhoneCallActivity", "com.ixroto.live.VideoPhoneCallActivity"},
            {"/live/VoiceCallActivity", "com.ixroto.live.VoiceCallActivity"},
            {"/main/TabActivity", "com.ixroto.main.TabActivity"},
            {"/media/AlbumActivity", "com.ixroto.media.AlbumMainActivity"},
            {"/mine/AboutActivity", "com.ixroto.mine.AboutActivity"},
            {"/mine/AccountInfoActivity", "com.ixroto.mine.AccountInfoActivity"},
            {"/mine/ApDirectActivity", "com.ixroto.mine.ApDirectActivity"},
            {"/mine/MineFragment", "com.ixroto.mine.fragment.MineFragment"},
            {"/mine/NewMineFragment", "com.ixroto.mine.fragment.NewMineFragment"},
            {"/mine/ShareDeviceActivity", "com.ixroto.mine.ShareDeviceActivity"},
            {"/news/EmergencyEventActivity", "com.ixroto.news.EmergencyEventActivity"},
            {"/news/MessagePlayActivity", "com.ixroto.news.MessagePlayActivity"},
            {"/news/MessagePlayFragment", "com.ixroto.news.fragment.MessagePlayFragment"},
            {"/news/NewSearchActivity", "com.ixroto.news.NewSearchActivity"},
            {"/news/NewsEventListFragment", "com.ixroto.news.fragment.NewsEventListFragment"},
            {"/news/NewsEventsListFragment", "com.ixroto.news.fragment.NewsEventsListFragment"},
            {"/news/NewsItemFragment", "com.ixroto.news.fragment.NewsItemFragment"},
            {"/news/NewsListFragment", "com.ixroto.news.fragment.NewsListFragment"},
            {"/news/NewsPageFragment", "com.ixroto.news.fragment.NewsPageFragment"},
            {"/news/SearchActivity", "com.ixroto.news.SearchActivity"},
            {"/scan/ScanActivity", "com.ixroto.scan.ScanActivity"},
            {"/setting/DeviceSettingActivity", "com.ixroto.setting.DeviceSettingActivity"},
            {"/splash/HotSplashActivity", "com.ixroto.splash.HotSplashActivity"},
            {"/web/DeviceListWebFragment", "com.ixroto.web.DeviceListWebFragment"},
            {"/web/WebActivity", "com.ixroto.web.WebActivity"},
            {"/web/WebHalfActivity", "com.ixroto.web.WebHalfActivity"},
    };

    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        for (String[] route : ROUTES) {
            routes.put(route[0].split("/")[1], Group.class);
        }
    }

    /** Every group loads the whole table; ARouter then finds any path already loaded. */
    public static class Group implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            for (String[] route : ROUTES) {
                try {
                    Class<?> destination = Class.forName(route[1]);
                    RouteType type = Activity.class.isAssignableFrom(destination) ? RouteType.ACTIVITY : RouteType.FRAGMENT;
                    atlas.put(route[0], RouteMeta.build(type, destination, route[0], route[0].split("/")[1], null, -1, Integer.MIN_VALUE));
                } catch (ClassNotFoundException e) {
                    // not built yet: no route
                }
            }
        }
    }

    /**
     * ARouter finds its tables by scanning the app's dex files, which a JVM host such as
     * Robolectric does not have. It also keeps the list of table classes it found in its own
     * cache, and reads that cache instead of scanning when the app version is unchanged and
     * debugging is off. This writes that cache: ARouter's own tables and this one. Call it before
     * ARouter.init.
     */
    public static void cache(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Set<String> tables = new HashSet<>();
            tables.add("com.alibaba.android.arouter.routes.ARouter$$Root$$app");
            tables.add("com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi");
            tables.add("com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi");
            SharedPreferences sp = context.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE);
            sp.edit().putStringSet("ROUTER_MAP", tables)
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
