// Stands in for the Huawei ad SDK (com.huawei.hms.ads), which Maven Central does not serve: only what
// the mediation SDK's hw adapters call. No ad network is reached: every load answers "no ad".
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.AppInfo;
import com.huawei.hms.ads.BiddingInfo;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.VideoOperator;

import java.util.List;

/** A loaded native ad (none loads here). */
public interface NativeAd {
    String getTitle();

    String getDescription();

    String getCallToAction();

    int getCreativeType();

    List<Image> getImages();

    AppInfo getAppInfo();

    VideoOperator getVideoOperator();

    MediaContent getMediaContent();

    BiddingInfo getBiddingInfo();

    void destroy();

    interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
