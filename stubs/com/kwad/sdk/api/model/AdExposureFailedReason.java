// Stands in for the Kuaishou ad SDK (com.kwad.sdk.api), which no public registry serves: only what the
// mediation SDK's ks adapters call. No ad network is reached: every load answers "no ad".
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
    public int winEcpm;
}
