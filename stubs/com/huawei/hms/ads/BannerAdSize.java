// Stands in for the Huawei ad SDK (com.huawei.hms.ads), which Maven Central does not serve: only what
// the mediation SDK's hw adapters call. No ad network is reached: every load answers "no ad".
package com.huawei.hms.ads;

public class BannerAdSize {
    public static final BannerAdSize BANNER_SIZE_SMART = new BannerAdSize(0, 0);

    private final int width;
    private final int height;

    public BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
