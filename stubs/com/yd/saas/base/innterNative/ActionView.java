// Stands in for the ad mediation SDK's adapter framework (com.yd.saas), which no public registry serves:
// only what its network adapters call. The stand-in core answers "no ad" before a network is chosen,
// so no adapter is ever run.
package com.yd.saas.base.innterNative;

import android.view.View;
import android.view.ViewGroup;

/** A native ad that adds its own interaction hint to a slot's container. */
public interface ActionView {
    View bindActionView(Type type, ViewGroup viewGroup);

    enum Type {
        Spread
    }
}
