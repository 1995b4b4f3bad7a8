/*
 * Gives the scan screen typed access to its camera preview, five image views, the included title
 * bar and three text views, all from the scan_activity layout in the res package's R. Both inflate
 * overloads build the tree and hand it to bind. bind looks up each child by id in a fixed order
 * and wraps the included title view in its own TitleLayoutBinding. It then returns a binding over
 * the FrameLayout root, or throws with the name of the first missing id.
 */
package com.belsato.cloudbirds.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.base.databinding.TitleLayoutBinding;
import com.belsato.cloudbirds.res.R;

/**
 * ScanActivity ViewBinding
 */
public final class ScanActivityBinding implements ViewBinding {

    /**
     * The view bind received, cast to FrameLayout and returned by getRoot; every other field lies
     * below it.
     */
    private final FrameLayout rootView;

    /**
     * A CameraX PreviewView; it is the first view bind checks, so a layout without it fails before
     * anything else is looked up.
     */
    @NonNull
    public final PreviewView pvCamera;

    @NonNull
    public final ImageView ivLb;

    @NonNull
    public final ImageView ivLt;

    @NonNull
    public final ImageView ivRb;

    @NonNull
    public final ImageView ivRt;

    @NonNull
    public final ImageView ivScanLine;

    /**
     * A nested binding rather than a view, so the title layout's views are reached through this
     * object.
     */
    @NonNull
    public final TitleLayoutBinding title;

    @NonNull
    public final TextView tvLight;

    @NonNull
    public final TextView tvPic;

    @NonNull
    public final TextView tvScanDeviceHint;

    /**
     * Private; bind calls it only after every lookup succeeded, so no argument is null.
     */
    private ScanActivityBinding(@NonNull FrameLayout rootView,
                                @NonNull PreviewView pvCamera,
                                @NonNull ImageView ivLb,
                                @NonNull ImageView ivLt,
                                @NonNull ImageView ivRb,
                                @NonNull ImageView ivRt,
                                @NonNull ImageView ivScanLine,
                                @NonNull TitleLayoutBinding title,
                                @NonNull TextView tvLight,
                                @NonNull TextView tvPic,
                                @NonNull TextView tvScanDeviceHint) {
        this.rootView = rootView;
        this.pvCamera = pvCamera;
        this.ivLb = ivLb;
        this.ivLt = ivLt;
        this.ivRb = ivRb;
        this.ivRt = ivRt;
        this.ivScanLine = ivScanLine;
        this.title = title;
        this.tvLight = tvLight;
        this.tvPic = tvPic;
        this.tvScanDeviceHint = tvScanDeviceHint;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScanActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScanActivityBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // The parent supplies layout params for the root while attachToRoot stays false, so the
        // root is added at most once, by the addView below.
        View root = inflater.inflate(R.layout.scan_activity, parent, false);
        // A true flag needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScanActivityBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so after a break it names the first view not found. For
        // example, with iv_lb and iv_lt present but iv_rb absent, the exception names iv_rb.
        missingId: {
            id = R.id.pv_camera;
            // The type is inferred from the variable, so a view with this id of another class
            // fails with a cast error instead of returning null.
            PreviewView pvCamera = ViewBindings.findChildViewById(rootView, id);
            if (pvCamera == null) {
                break missingId;
            }
            id = R.id.iv_lb;
            ImageView ivLb = ViewBindings.findChildViewById(rootView, id);
            if (ivLb == null) {
                break missingId;
            }
            id = R.id.iv_lt;
            ImageView ivLt = ViewBindings.findChildViewById(rootView, id);
            if (ivLt == null) {
                break missingId;
            }
            id = R.id.iv_rb;
            ImageView ivRb = ViewBindings.findChildViewById(rootView, id);
            if (ivRb == null) {
                break missingId;
            }
            id = R.id.iv_rt;
            ImageView ivRt = ViewBindings.findChildViewById(rootView, id);
            if (ivRt == null) {
                break missingId;
            }
            id = R.id.iv_scan_line;
            ImageView ivScanLine = ViewBindings.findChildViewById(rootView, id);
            if (ivScanLine == null) {
                break missingId;
            }
            id = R.id.title;
            // Found as a plain View because the id marks the included title layout; its children
            // are resolved by TitleLayoutBinding.bind on the next line.
            View titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            // This runs before tv_light is looked up, so if it throws, the remaining ids here are
            // never checked.
            TitleLayoutBinding title = TitleLayoutBinding.bind(titleView);
            id = R.id.tv_light;
            TextView tvLight = ViewBindings.findChildViewById(rootView, id);
            if (tvLight == null) {
                break missingId;
            }
            id = R.id.tv_pic;
            TextView tvPic = ViewBindings.findChildViewById(rootView, id);
            if (tvPic == null) {
                break missingId;
            }
            id = R.id.tv_scan_device_hint;
            TextView tvScanDeviceHint = ViewBindings.findChildViewById(rootView, id);
            if (tvScanDeviceHint == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout.
            return new ScanActivityBinding((FrameLayout) rootView, pvCamera, ivLb, ivLt, ivRb, ivRt, ivScanLine, title, tvLight, tvPic, tvScanDeviceHint);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
