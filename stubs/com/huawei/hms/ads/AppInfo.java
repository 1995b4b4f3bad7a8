// Stands in for the Huawei ad SDK (com.huawei.hms.ads), which Maven Central does not serve: only what
// the mediation SDK's hw adapters call. No ad network is reached: every load answers "no ad".
package com.huawei.hms.ads;

/** The app a loaded ad offers (none loads here). */
public interface AppInfo {
    String getAppName();

    String getDeveloperName();

    String getVersionName();

    String getPrivacyLink();

    String getPermissionUrl();

    String getAppDetailUrl();

    String getAppIconUrl();
}
