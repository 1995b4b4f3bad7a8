/*
 * Binds the setting_device_pic_cut_out_activity layout: a LinearLayout root holding a
 * CropImageView from the com.canhub.cropper library, an ImageButton, a LinearLayout and two
 * TextViews. inflate builds the tree and passes its root to bind. bind finds the five children by
 * id and returns an instance only when all of them exist; otherwise it throws a
 * NullPointerException with the name of the missing id. Cropping, rotation and button handling are
 * left to the code that owns the binding, because this class only exposes the views.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;
import com.belsato.cloudbirds.setting.R;

public final class SettingDevicePicCutOutActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the library's CropImageView, so calls on the cropper need no cast.
   */
  @NonNull
  public final CropImageView civPanel;

  @NonNull
  public final ImageButton ibtnRotate;

  @NonNull
  public final LinearLayout llBottomMenuLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSure;

  private SettingDevicePicCutOutActivityBinding(@NonNull LinearLayout rootView,
      @NonNull CropImageView civPanel, @NonNull ImageButton ibtnRotate,
      @NonNull LinearLayout llBottomMenuLayout, @NonNull TextView tvCancel,
      @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.civPanel = civPanel;
    this.ibtnRotate = ibtnRotate;
    this.llBottomMenuLayout = llBottomMenuLayout;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDevicePicCutOutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout params are not resolved against any parent, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDevicePicCutOutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is always the layout root. attachToParent true
    // needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.setting_device_pic_cut_out_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDevicePicCutOutActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    // The order is civ_panel, ibtn_rotate, ll_bottom_menu_layout, tv_cancel, then tv_sure.
    // Example: a layout lacking only tv_cancel fails on the fourth lookup and reports tv_cancel,
    // and the three views already found are dropped.
    missingId: {
      id = R.id.civ_panel;
      CropImageView civPanel = ViewBindings.findChildViewById(rootView, id);
      if (civPanel == null) {
        break missingId;
      }

      id = R.id.ibtn_rotate;
      ImageButton ibtnRotate = ViewBindings.findChildViewById(rootView, id);
      if (ibtnRotate == null) {
        break missingId;
      }

      id = R.id.ll_bottom_menu_layout;
      LinearLayout llBottomMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomMenuLayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // Cast to LinearLayout; a root of another type throws ClassCastException after all five
      // children were found.
      return new SettingDevicePicCutOutActivityBinding((LinearLayout) rootView, civPanel, ibtnRotate,
          llBottomMenuLayout, tvCancel, tvSure);
    }
    // id still holds the lookup that returned null; getResourceName gives its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
