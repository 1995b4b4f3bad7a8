// Stands in for the Kuaishou ad SDK (com.kwad.sdk.api), which no public registry serves: only what the
// mediation SDK's ks adapters call. No ad network is reached: every load answers "no ad".
package com.kwad.sdk.api;

public class KsScene {
    public static class Builder {
        public Builder(long posId) {
        }

        public Builder adNum(int count) {
            return this;
        }

        public Builder setBidResponseV2(String token) {
            return this;
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
