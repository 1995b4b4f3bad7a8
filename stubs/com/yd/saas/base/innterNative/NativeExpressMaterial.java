// Stands in for the ad mediation SDK's adapter framework (com.yd.saas), which no public registry serves:
// only what its network adapters call. The stand-in core answers "no ad" before a network is chosen,
// so no adapter is ever run.
package com.yd.saas.base.innterNative;

import com.yd.saas.api.mixNative.NativeMaterial;

/** The material of an express (ready-rendered) native ad. */
public abstract class NativeExpressMaterial extends NativeMaterial {
}
