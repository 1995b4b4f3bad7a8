package com.yd.saas.ydsdk.manager;

/** Stands in for the ad mediation SDK's privacy settings (whether it may read the IMEI). */
public class YdParamConfig {
    private final boolean canUseIMEI;

    private YdParamConfig(boolean canUseIMEI) {
        this.canUseIMEI = canUseIMEI;
    }

    public boolean isCanUseIMEI() {
        return canUseIMEI;
    }

    public static class Builder {
        private boolean canUseIMEI = true;

        public Builder setCanUseIMEI(boolean can) {
            canUseIMEI = can;
            return this;
        }

        public YdParamConfig build() {
            return new YdParamConfig(canUseIMEI);
        }
    }
}
