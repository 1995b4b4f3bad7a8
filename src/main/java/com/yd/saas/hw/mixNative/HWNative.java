/*
 * Adapts a Huawei HMS NativeAd to the SDK's BaseNativeAd contract. init hooks video lifecycle
 * callbacks. render wraps the host's NativeAdView in a Huawei NativeView and binds the media,
 * call-to-action and close views. createNativeMaterial exposes the ad's fields through an
 * anonymous NativeMaterial. The videoOperator field set in init is read by render, getAdType and
 * createMediaView; until init runs it is null and the ad is treated as having no video, while
 * mediaView is created lazily and shared so render and getAdMediaView use one instance.
 */
package com.yd.saas.hw.mixNative;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.huawei.hms.ads.AppInfo;
import com.huawei.hms.ads.BiddingInfo;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.common.util.ImageUtils;
import com.yd.saas.common.util.feature.Size;

import java.util.ArrayList;
import java.util.List;

public class HWNative extends BaseNativeAd<NativeAd> implements C2SBiddingECPM {
    /**
     * Null when the ad supplies no video operator, so every video check tests for null before
     * calling hasVideo.
     */
    private VideoOperator videoOperator;
    private MediaView mediaView;

    public HWNative(Context context, NativeAd nativeAd) {
        super(context, nativeAd);
    }

    protected void onAdClicked() {
        onAdClickedEvent();
    }

    protected void onAdImpression() {
        onAdImpressedEvent();
    }

    @Override
    protected void init(NativeAd nativeAd) {
        // Video start and end are forwarded as SDK events only when the ad returns an operator.
        videoOperator = nativeAd.getVideoOperator();
        if (videoOperator != null) {
            videoOperator.setVideoLifecycleListener(new VideoOperator.VideoLifecycleListener() {

                @Override
                public void onVideoStart() {
                    onAdVideoStartEvent();
                }

                @Override
                public void onVideoEnd() {
                    onAdVideoEndEvent();
                }
            });
        }
    }

    @Override
    protected void render(NativeAd nativeAd, NativePrepareInfo nativeView) {
        // A fresh NativeView is built on each render, while the host view is moved into it.
        NativeView hwNativeView = new NativeView(getContext());

        NativeAdView nativeAdView = getNativeAdView();
        ViewParent parent = nativeAdView.getParent();
        // The host view is detached and re-added inside the Huawei view, which is then appended to
        // the end of the old parent's children. If the host view has no ViewGroup parent, the
        // Huawei view is never attached to the hierarchy, yet it still receives the ad below.
        if (parent instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) parent;
            parentView.removeView(nativeAdView);
            hwNativeView.addView(nativeAdView);
            parentView.addView(hwNativeView);
        }
        if (videoOperator != null && videoOperator.hasVideo()) {
            // Reuses any media view already returned by getAdMediaView, so the host and the Huawei
            // view share it.
            if (mediaView == null){
                mediaView = new MediaView(getContext());
            }
            mediaView.setMediaContent(nativeAd.getMediaContent());
            hwNativeView.setMediaView(mediaView);
        }
        List<View> ctaViewList = nativeView.getCtaViewList();
        if (ctaViewList != null && !ctaViewList.isEmpty()) {
            // Only the first call-to-action view is registered; any further views in the list get
            // no binding here.
            hwNativeView.setCallToActionView(ctaViewList.get(0)); //第一个
        }
        // Called after the media and call-to-action views are assigned, so the ad is bound with
        // those views in place.
        hwNativeView.setNativeAd(nativeAd);
        View closeView = nativeView.getCloseView();
        if (closeView != null) {
            // Replaces any click listener the host set on the close view.
            closeView.setOnClickListener(ct -> onAdCloseEvent());
        }
    }

    @Override
    protected NativeMaterial createNativeMaterial(final NativeAd nativeAd) {
        return new NativeMaterial() {
            @Override
            public Size getSize() {
                return new Size(0, 0);
            }

            @Override
            public int getAdType() {
                // A video ad returns 3 whatever its creative type; otherwise, for example,
                // creative type 8 maps to 2, type 2 to 1, and an unlisted type such as 4 falls
                // through to 0.
                boolean hasVideo = videoOperator != null && videoOperator.hasVideo();
                if (hasVideo) {
                    return 3;
                }
                // Map the Huawei creative type to the ad type
                switch (nativeAd.getCreativeType()) {
                    case 2:
                    case 3:
                    case 6:
                    case 7:
                    case 102:
                    case 107:
                        return 1;
                    case 8:
                    case 108:
                        return 2;
                }
                return 0;
            }

            @Override
            public String getMainImageUrl() {
                // Returns "" when there are no images, but null when every collected URL is empty.
                List<String> imageUrl = getImageUrlList();
                if (imageUrl == null || imageUrl.isEmpty()) {
                    return "";
                }
                for (String url : imageUrl) {
                    if (!TextUtils.isEmpty(url)) {
                        return url;
                    }
                }
                return null;
            }

            @Override
            public List<String> getImageUrlList() {
                // Yields null rather than an empty list when the ad has no images; images whose
                // URI is null are skipped, so the list can be shorter than the image list.
                List<Image> images = nativeAd.getImages();
                if (images == null || images.isEmpty()) {
                    return null;
                }
                List<String> list = new ArrayList<>();
                for (Image image : images) {
                    if (image.getUri() != null) {
                        list.add(image.getUri().toString());
                    }
                }
                return list;
            }

            @Override
            public String getTitle() {
                return nativeAd.getTitle();
            }

            @Override
            public String getDescription() {
                return nativeAd.getDescription();
            }

            @Override
            public String getIconUrl() {
                // Null when the ad carries no app info.
                AppInfo appInfo = nativeAd.getAppInfo();
                if (appInfo != null) {
                    return appInfo.getAppIconUrl();
                }
                return null;
            }

            @Override
            public View getAdMediaView() {
                // Returns null for non-video ads; the media content itself is only attached during
                // render.
                createMediaView();
                return mediaView;
            }

            @Override
            public Bitmap getAdLogoBitmap() {
                // The logos are bitmaps drawn from text, so getAdLogoUrl has no URL to return.
                return ImageUtils.textToAdLogo("华为");
            }

            @Override
            public Bitmap getAdLogo() {
                return ImageUtils.textToAdLogo("华为广告");
            }

            @Override
            public String getAdLogoUrl() {
                return null;
            }

            @Override
            public String getCallToAction() {
                return nativeAd.getCallToAction();
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }

            @Override
            public String getVideoUrl() {
                return null;
            }

            @Override
            public boolean isNativeAppAd() {
                return false;
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                // The returned wrapper reads the captured AppInfo on each call; the click
                // accessors all return null.
                AppInfo appInfo = nativeAd.getAppInfo();
                if (appInfo != null) {
                    return new NativeAdAppInfo() {
                        @Override
                        public String getAppName() {
                            return appInfo.getAppName();
                        }

                        @Override
                        public String getPublisher() {
                            return appInfo.getDeveloperName();
                        }

                        @Override
                        public String getAppVersion() {
                            return appInfo.getVersionName();
                        }

                        @Override
                        public String getAppPrivacyUrl() {
                            return appInfo.getPrivacyLink();
                        }

                        @Override
                        public String getAppPermissionUrl() {
                            return appInfo.getPermissionUrl();
                        }

                        @Override
                        public String getFunctionUrl() {
                            return appInfo.getAppDetailUrl();
                        }
                        @Override
                        public ClickEvent getFunctionClick() {
                            return null;
                        }

                        @Override
                        public ClickEvent getPermissonClick() {
                            return null;
                        }

                        @Override
                        public ClickEvent getPrivacyClick() {
                            return null;
                        }
                    };
                }
                return null;
            }
        };
    }

    @Override
    public int getC2SBiddingECPM() {
        // Each null step, whether ad, bidding info or price, yields 0.
        if (getNativeAd() != null) {
            BiddingInfo biddingInfo = getNativeAd().getBiddingInfo();
            if (biddingInfo != null) {
                Float price = biddingInfo.getPrice();
                if (price != null) {
                    // The price is multiplied by 100 and truncated toward zero: 12.345 gives
                    // 1234.5 and then 1234, and 0.019 gives 1.
                    return (int) (price * 100);
                }
            }
        }
        return 0;
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the Huawei ad object is destroyed.
        super.destroy();
        if (getNativeAd() != null) {
            getNativeAd().destroy();
        }
    }

    private void createMediaView(){
        // Same lazy creation as in render, but it sets no media content; render does that later on
        // the same instance.
        if (videoOperator != null && videoOperator.hasVideo()){
            if (mediaView == null){
                mediaView = new MediaView(getContext());
            }
        }
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }
}
