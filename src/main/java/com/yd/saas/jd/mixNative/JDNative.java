/*
 * Wraps a JD native ad and its material data as one of the SDK's native ads. createNativeMaterial
 * exposes the title, description, image list, video URL, logo and a type code read from the
 * material data. render registers the ad view with the JD SDK and forwards its exposure, click and
 * close callbacks to the base class events. bindActionView adds a shake or swipe widget to a
 * container, but only for nativeType 1 and the Spread layout. destroy releases the base state
 * first and then the JD ad.
 */
package com.yd.saas.jd.mixNative;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeInteractionListener;
import com.jd.ad.sdk.nativead.JADNativeWidget;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.innterNative.ActionView;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.List;

public class JDNative extends BaseNativeAd<JADNative> implements ActionView {
    private final JADMaterialData mJADMaterialData;
    private static final String TAG = CommConstant.getClassTag("JD", JDNative.class);
    /**
     * Set at construction; only the value 1 lets bindActionView add an interaction widget.
     */
    private final int JDNativeType;

    protected JDNative(Context context, int nativeType, JADNative nativeAd, JADMaterialData mJADMaterialData) {
        super(context, nativeAd);
        this.mJADMaterialData = mJADMaterialData;
        this.JDNativeType = nativeType;
    }

    /**
     * Does nothing here; the ad is wired up in render and createNativeMaterial instead.
     */
    @Override
    protected void init(JADNative nativeAd) {

    }

    @Override
    protected void render(JADNative nativeAd, NativePrepareInfo prepareInfo) {
        // registerNativeView needs an Activity, so a missing or finishing one reports a failure
        // event and skips registration entirely.
        Activity activity = prepareInfo.getActivity();
        if (activity == null || activity.isFinishing()) {
            LogcatUtil.e(TAG, "Activity is inactive or null.");
            onAdFailedEvent(YdError.create("Activity is inactive or null."));
            return;
        }
        // The JD SDK takes a list of close views, so the single close view from prepareInfo is
        // wrapped in a one-element list.
        List<View> closeViews = new ArrayList<>();
        closeViews.add(prepareInfo.getCloseView());
        // Each JD callback maps one-to-one onto a base event: exposure to impressed, click to
        // clicked and close to closed.
        nativeAd.registerNativeView(activity, getNativeAdView(), prepareInfo.getClickViewList(), closeViews, new JADNativeInteractionListener() {
            @Override
            public void onExposure() {
                onAdImpressedEvent();
            }

            @Override
            public void onClick(View view) {
                onAdClickedEvent();
            }

            @Override
            public void onClose(View view) {
                onAdCloseEvent();
            }
        });
    }

    @Override
    protected NativeMaterial createNativeMaterial(JADNative nativeAd) {
        //通过此mJADMaterialData对象可以获取素材显示所需要的所有信息
        return new NativeMaterial() {

            // Fields the JD material data does not supply are answered with null, false or 0
            // rather than looked up.
            @Override
            public NativeAdAppInfo getAdAppInfo() {
                return null;
            }

            @Override
            public boolean isNativeAppAd() {
                return false;
            }

            @Override
            public String getTitle() {
                return mJADMaterialData.getTitle();
            }

            @Override
            public String getDescription() {
                return mJADMaterialData.getDescription();
            }

            @Override
            public View getAdMediaView() {
                return null;
            }

            @Override
            public String getIconUrl() {
                return null;
            }

            @Override
            public List<String> getImageUrlList() {
                return mJADMaterialData.getImageUrls();
            }

            @Override
            public String getMainImageUrl() {
                return null;
            }

            @Override
            public String getCallToAction() {
                return null;
            }

            @Override
            public String getVideoUrl() {
                return mJADMaterialData.getVideoUrl();
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }

            @Override
            public int getAdType() {
                // A non-empty video URL gives 3 whatever the spec set type is. Otherwise spec
                // 10005 gives 2, a listed value such as 10002 gives 1, and any unlisted value
                // falls through to 0.
                if (!TextUtils.isEmpty(mJADMaterialData.getVideoUrl())) {
                    return 3;
                }
                switch (mJADMaterialData.getMediaSpecSetType()) {
                    case 10001:
                    case 10002:
                    case 10003:
                    case 10006:
                    case 10004:
                        return 1;
                    case 10005:
                        return 2;
                }
                return 0;
            }

            @Override
            public Bitmap getAdLogo() {
                // The logo comes as a bitmap from the JD widget using the base context, which is
                // why getAdLogoUrl has nothing to return.
                return JADNativeWidget.getLogo(getContext());
            }

            @Override
            public String getAdLogoUrl() {
                return null;
            }
        };
    }

    @Override
    public View bindActionView(ActionView.Type type, ViewGroup viewGroup) {
        View actionView = null;
        // Any other native type or layout type returns null without touching viewGroup.
        if (JDNativeType == 1 && ActionView.Type.Spread == type) {
            int interactionType = mJADMaterialData.getEventInteractionType();
            switch (interactionType) {
                case 1://摇一摇
                    actionView = JADNativeWidget.getShakeAnimationView(getContext());
                    // If the JD SDK gives no widget, nothing is added and the caller gets null.
                    if (actionView == null) {
                        return null;
                    }
                    FrameLayout.LayoutParams shakeParams = new FrameLayout.LayoutParams
                            (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The shake widget keeps its own size, centred at the bottom and raised by a
                    // 30 dp bottom margin.
                    shakeParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    shakeParams.setMargins(0, 0, 0, DeviceUtil.dip2px(30));
                    viewGroup.addView(actionView, shakeParams);
                    break;
                case 2://滑动
                    actionView = JADNativeWidget.getSwipeAnimationView(getContext());
                    if (actionView == null) {
                        return null;
                    }
                    // The swipe widget spans the full width and uses 30 dp of bottom padding, not
                    // a margin, so its background still reaches the bottom edge.
                    actionView.setPadding(0, 0, 0, DeviceUtil.dip2px(30));
                    FrameLayout.LayoutParams swipParams = new FrameLayout.LayoutParams // 底部展现
                            (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    swipParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    actionView.setLayoutParams(swipParams);
                    viewGroup.addView(actionView);
                    // 获取视图高度,动态设置交互视图的高度
                    View finalActionView = actionView;
                    // Posting waits until viewGroup has been laid out, since getHeight returns 0
                    // before that. For example, a 1200 px container gives the widget 600 px.
                    viewGroup.post(() -> {
                        ViewGroup.LayoutParams layoutParams = finalActionView.getLayoutParams();
                        layoutParams.height = viewGroup.getHeight() / 2;
                        finalActionView.setLayoutParams(layoutParams);
                    });
                    break;
            }
        }
        return actionView;
    }

    @Override
    public void destroy() {
        super.destroy();
        // getNativeAdOpt is an Optional, so the JD destroy call is skipped when no ad is held.
        getNativeAdOpt().ifPresent(JADNative::destroy);
    }

    @Override
    public boolean isNativeExpress() {
        // Returns false, so this ad is reported as not being an express ad.
        return false;
    }
}
