// Stands in for the Beizi ad SDK (com.beizi.fusion), which no public registry serves: only what the
// mediation SDK's adhub adapters call. No ad network is reached: every load answers "no ad".
package com.beizi.fusion;

/** The self-rendered native ad; the adapters name only its class. */
public class NativeUnifiedAd {
}
