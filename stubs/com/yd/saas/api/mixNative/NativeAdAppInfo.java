// Stands in for the ad mediation SDK's adapter framework (com.yd.saas), which no public registry serves:
// only what its network adapters call. The stand-in core answers "no ad" before a network is chosen,
// so no adapter is ever run.
package com.yd.saas.api.mixNative;

/** The app a native ad offers. */
public interface NativeAdAppInfo {
    String getAppName();

    String getPublisher();

    String getAppVersion();

    String getAppPrivacyUrl();

    String getAppPermissionUrl();

    String getFunctionUrl();

    ClickEvent getFunctionClick();

    ClickEvent getPermissonClick();

    ClickEvent getPrivacyClick();

    /** What a tap on one of the app's links does. */
    interface ClickEvent {
    }
}
