// Stands in for the ad mediation SDK core (com.yd.saas), which no public registry serves. It answers
// no ad: every request ends in onAdFailed with a "no ad" error, on the main thread.
package com.yd.saas.api;

/**
 * Copies the slot key and the sizes set on its Builder into final fields that the getters return;
 * any size never set stays 0.
 */
public class AdParams {
    private final String key;
    private final float expressWidth;
    private final float expressHeight;
    private final int imageAcceptedWidth;
    private final int imageAcceptedHeight;

    AdParams(Builder builder) {
        key = builder.key;
        expressWidth = builder.expressWidth;
        expressHeight = builder.expressHeight;
        imageAcceptedWidth = builder.imageAcceptedWidth;
        imageAcceptedHeight = builder.imageAcceptedHeight;
    }

    public String getKey() {
        return key;
    }

    public float getExpressWidth() {
        return expressWidth;
    }

    public float getExpressHeight() {
        return expressHeight;
    }

    public int getImageAcceptedWidth() {
        return imageAcceptedWidth;
    }

    public int getImageAcceptedHeight() {
        return imageAcceptedHeight;
    }

    public static class Builder {
        private final String key;
        private float expressWidth;
        private float expressHeight;
        private int imageAcceptedWidth;
        private int imageAcceptedHeight;

        public Builder(String key) {
            this.key = key;
        }

        public Builder setExpressWidth(int width) {
            expressWidth = width;
            return this;
        }

        public Builder setExpressHeight(float height) {
            expressHeight = height;
            return this;
        }

        public Builder setExpressAutoHeight() {
            return this;
        }

        public Builder setExpressFullWidth() {
            return this;
        }

        public Builder setImageAcceptedWidth(int width) {
            imageAcceptedWidth = width;
            return this;
        }

        public Builder setImageAcceptedHeight(int height) {
            imageAcceptedHeight = height;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
