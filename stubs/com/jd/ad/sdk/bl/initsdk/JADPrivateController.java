// Stands in for the JD ad SDK (com.jd.ad.sdk), which no public registry serves: only what the mediation
// SDK's jd adapters call. No ad network is reached: every load answers "no ad".
package com.jd.ad.sdk.bl.initsdk;

public abstract class JADPrivateController {
    public abstract boolean isCanUsePhoneState();

    public abstract String getOaid();
}
