// Stands in for the ad mediation SDK's adapter framework (com.yd.saas), which no public registry serves:
// only what its network adapters call. The stand-in core answers "no ad" before a network is chosen,
// so no adapter is ever run.
package com.yd.saas.base.inner.spread;

import com.yd.saas.base.adapter.MixNativeHandler;

/** A slot filled from a network's native ads, through the handler the adapter gives. */
public abstract class InnerNativeSpreadAdapter {
    public abstract MixNativeHandler loadNativeHandler();
}
