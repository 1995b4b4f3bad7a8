// Stands in for the ad mediation SDK core (com.yd.saas), which no public registry serves. It answers
// no ad: every request ends in onAdFailed with a "no ad" error, on the main thread.
package com.yd.saas.api.mixNative;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.List;

/** The views of a rendered native ad that take clicks. */
public class NativePrepareInfo {
    private Activity activity;
    private View closeView;
    private View clickView;
    private View ctaView;
    private ImageView imageView;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public View getCloseView() {
        return closeView;
    }

    public void setCloseView(View closeView) {
        this.closeView = closeView;
    }

    public View getClickView() {
        return clickView;
    }

    public void setClickView(View clickView) {
        this.clickView = clickView;
    }

    public View getCtaView() {
        return ctaView;
    }

    public void setCtaView(View ctaView) {
        this.ctaView = ctaView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public List<View> getClickViewList() {
        return clickView == null ? Collections.emptyList() : Collections.singletonList(clickView);
    }

    public List<View> getCtaViewList() {
        return ctaView == null ? Collections.emptyList() : Collections.singletonList(ctaView);
    }
}
