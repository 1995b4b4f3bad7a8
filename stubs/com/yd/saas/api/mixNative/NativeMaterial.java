// Stands in for the ad mediation SDK core (com.yd.saas), which no public registry serves. It answers
// no ad: every request ends in onAdFailed with a "no ad" error, on the main thread.
package com.yd.saas.api.mixNative;

import android.graphics.Bitmap;
import android.view.View;

import com.yd.saas.common.util.feature.Size;

import java.util.Collections;
import java.util.List;

/** What a native ad shows. */
public class NativeMaterial {
    public int getAdType() {
        return 0;
    }

    public View getAdMediaView() {
        return null;
    }

    public String getTitle() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public String getCallToAction() {
        return "";
    }

    public String getMainImageUrl() {
        return "";
    }

    public List<String> getImageUrlList() {
        return Collections.emptyList();
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public String getAdLogoUrl() {
        return "";
    }

    public Bitmap getAdLogoBitmap() {
        return null;
    }

    public String getIconUrl() {
        return "";
    }

    public String getVideoUrl() {
        return "";
    }

    public double getVideoDuration() {
        return 0;
    }

    public Size getSize() {
        return new Size(0, 0);
    }

    public boolean isNativeAppAd() {
        return false;
    }

    public NativeAdAppInfo getAdAppInfo() {
        return null;
    }
}
