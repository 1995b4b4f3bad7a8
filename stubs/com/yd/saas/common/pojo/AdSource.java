// Stands in for the ad mediation SDK's adapter framework (com.yd.saas), which no public registry serves:
// only what its network adapters call. The stand-in core answers "no ad" before a network is chosen,
// so no adapter is ever run.
package com.yd.saas.common.pojo;

/** One network's slot of an ad request, as the mediation's server would give it. */
public class AdSource {
    public int adv_id;
    public String advName;
    public String app_id;
    public String tagid;
    public String token;
    public int price;
    public int bidfloor;
    public boolean isC2SBidAd;
    public boolean isSDKBidAd;
}
