// Stands in for the Huawei ad SDK (com.huawei.hms.ads), which Maven Central does not serve: only what
// the mediation SDK's hw adapters call. No ad network is reached: every load answers "no ad".
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.VideoConfiguration;

public class NativeAdConfiguration {
    public static class Builder {
        public Builder setVideoConfiguration(VideoConfiguration configuration) {
            return this;
        }

        public Builder setRequestMultiImages(boolean multi) {
            return this;
        }

        public NativeAdConfiguration build() {
            return new NativeAdConfiguration();
        }
    }
}
