// Stands in for the ad mediation SDK's adapter framework (com.yd.saas), which no public registry serves:
// only what its network adapters call. The stand-in core answers "no ad" before a network is chosen,
// so no adapter is ever run.
package com.yd.saas.base.widget;

/** An adapter's load failure as the mediation reports it. */
public class ErrorInfo {
    public String adv_id;
    public String tagid;
    public int code;
    public String msg;
}
