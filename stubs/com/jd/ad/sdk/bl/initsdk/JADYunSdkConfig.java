// Stands in for the JD ad SDK (com.jd.ad.sdk), which no public registry serves: only what the mediation
// SDK's jd adapters call. No ad network is reached: every load answers "no ad".
package com.jd.ad.sdk.bl.initsdk;

public class JADYunSdkConfig {
    public static class Builder {
        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setEnableLog(boolean enable) {
            return this;
        }

        public Builder setPrivateController(JADPrivateController controller) {
            return this;
        }

        public JADYunSdkConfig build() {
            return new JADYunSdkConfig();
        }
    }
}
