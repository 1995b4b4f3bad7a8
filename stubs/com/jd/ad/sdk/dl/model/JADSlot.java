// Stands in for the JD ad SDK (com.jd.ad.sdk), which no public registry serves: only what the mediation
// SDK's jd adapters call. No ad network is reached: every load answers "no ad".
package com.jd.ad.sdk.dl.model;

public class JADSlot {
    public static class Builder {
        public Builder setSlotID(String slotId) {
            return this;
        }

        public Builder setSize(float width, float height) {
            return this;
        }

        public Builder setImageSize(float width, float height) {
            return this;
        }

        public Builder setAdType(int type) {
            return this;
        }

        public Builder setSkipTime(int seconds) {
            return this;
        }

        public Builder setTolerateTime(float seconds) {
            return this;
        }

        public Builder setSkipButtonHidden(boolean hidden) {
            return this;
        }

        public Builder setCloseButtonHidden(boolean hidden) {
            return this;
        }

        public JADSlot build() {
            return new JADSlot();
        }
    }
}
