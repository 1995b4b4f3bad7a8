// Stands in for the ad mediation SDK's adapter framework (com.yd.saas), which no public registry serves:
// only what its network adapters call. The stand-in core answers "no ad" before a network is chosen,
// so no adapter is ever run.
package com.yd.saas.config.utils;

/** The device's advertising id (OAID): this device has none. */
public class OaidUtils {
    public static String getOaid() {
        return "";
    }
}
