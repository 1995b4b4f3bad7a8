// Stands in for the ad mediation SDK core (com.yd.saas), which no public registry serves. It answers
// no ad: every request ends in onAdFailed with a "no ad" error, on the main thread.
package com.yd.saas.api;

public class AdParams {
    private final String key;

    AdParams(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public static class Builder {
        private final String key;

        public Builder(String key) {
            this.key = key;
        }

        public Builder setExpressWidth(int width) {
            return this;
        }

        public Builder setExpressHeight(float height) {
            return this;
        }

        public Builder setExpressAutoHeight() {
            return this;
        }

        public Builder setExpressFullWidth() {
            return this;
        }

        public Builder setImageAcceptedWidth(int width) {
            return this;
        }

        public Builder setImageAcceptedHeight(int height) {
            return this;
        }

        public AdParams build() {
            return new AdParams(key);
        }
    }
}
