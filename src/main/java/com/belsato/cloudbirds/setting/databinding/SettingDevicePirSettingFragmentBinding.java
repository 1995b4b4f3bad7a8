/*
 * Binds the setting_device_pir_setting_fragment layout, a LinearLayout root with three ImageViews,
 * two MenuItemViews, a ProgressBar, a RelativeLayout and four TextViews, eleven child fields in
 * all. inflate builds the tree from the layout resource and hands its root to bind, and bind may
 * also be called on a root inflated elsewhere. bind resolves the eleven ids in field order and
 * only then calls the private constructor, so every instance has all fields set. The first missing
 * id ends the lookup with a NullPointerException that names it. The class holds references only
 * and changes no state on the views.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;
import com.ixroto.base.view.MenuItemView;

public final class SettingDevicePirSettingFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivModelHint;

  @NonNull
  public final ImageView ivPirDelicacy;

  @NonNull
  public final ImageView ivPirNormal;

  @NonNull
  public final MenuItemView mivAlarmTimeSetting;

  @NonNull
  public final MenuItemView mivPirSetting;

  /**
   * Held as a plain ProgressBar; this class never sets its range or progress.
   */
  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final RelativeLayout rlProTop;

  @NonNull
  public final TextView tvFar;

  @NonNull
  public final TextView tvNear;

  @NonNull
  public final TextView tvPirDelicacy;

  @NonNull
  public final TextView tvPirNormal;

  /**
   * Private, so the only path to an instance is bind, after all eleven lookups have succeeded.
   */
  private SettingDevicePirSettingFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivModelHint, @NonNull ImageView ivPirDelicacy,
      @NonNull ImageView ivPirNormal, @NonNull MenuItemView mivAlarmTimeSetting,
      @NonNull MenuItemView mivPirSetting, @NonNull ProgressBar pbProgress,
      @NonNull RelativeLayout rlProTop, @NonNull TextView tvFar, @NonNull TextView tvNear,
      @NonNull TextView tvPirDelicacy, @NonNull TextView tvPirNormal) {
    this.rootView = rootView;
    this.ivModelHint = ivModelHint;
    this.ivPirDelicacy = ivPirDelicacy;
    this.ivPirNormal = ivPirNormal;
    this.mivAlarmTimeSetting = mivAlarmTimeSetting;
    this.mivPirSetting = mivPirSetting;
    this.pbProgress = pbProgress;
    this.rlProTop = rlProTop;
    this.tvFar = tvFar;
    this.tvNear = tvNear;
    this.tvPirDelicacy = tvPirDelicacy;
    this.tvPirNormal = tvPirNormal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDevicePirSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout params are not resolved against any parent, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDevicePirSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is always the layout root, and attaching happens
    // separately below. attachToParent true needs a non-null parent, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.setting_device_pir_setting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDevicePirSettingFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    // Example: if tv_far and tv_near are both missing, the first seven lookups succeed and the
    // eighth, tv_far, breaks out. Only tv_far is named, so after it is added a new call to bind
    // would then fail on tv_near.
    missingId: {
      id = R.id.iv_model_hint;
      ImageView ivModelHint = ViewBindings.findChildViewById(rootView, id);
      if (ivModelHint == null) {
        break missingId;
      }

      id = R.id.iv_pir_delicacy;
      ImageView ivPirDelicacy = ViewBindings.findChildViewById(rootView, id);
      if (ivPirDelicacy == null) {
        break missingId;
      }

      id = R.id.iv_pir_normal;
      ImageView ivPirNormal = ViewBindings.findChildViewById(rootView, id);
      if (ivPirNormal == null) {
        break missingId;
      }

      id = R.id.miv_alarm_time_setting;
      // The lookup matches by id only, and the assignment casts to MenuItemView. A view of another
      // class under this id throws ClassCastException instead of the missing-view error.
      MenuItemView mivAlarmTimeSetting = ViewBindings.findChildViewById(rootView, id);
      if (mivAlarmTimeSetting == null) {
        break missingId;
      }

      id = R.id.miv_pir_setting;
      MenuItemView mivPirSetting = ViewBindings.findChildViewById(rootView, id);
      if (mivPirSetting == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.rl_pro_top;
      RelativeLayout rlProTop = ViewBindings.findChildViewById(rootView, id);
      if (rlProTop == null) {
        break missingId;
      }

      id = R.id.tv_far;
      TextView tvFar = ViewBindings.findChildViewById(rootView, id);
      if (tvFar == null) {
        break missingId;
      }

      id = R.id.tv_near;
      TextView tvNear = ViewBindings.findChildViewById(rootView, id);
      if (tvNear == null) {
        break missingId;
      }

      id = R.id.tv_pir_delicacy;
      TextView tvPirDelicacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPirDelicacy == null) {
        break missingId;
      }

      id = R.id.tv_pir_normal;
      TextView tvPirNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvPirNormal == null) {
        break missingId;
      }

      // Cast to LinearLayout; a root of another type throws ClassCastException even with every
      // child present.
      return new SettingDevicePirSettingFragmentBinding((LinearLayout) rootView, ivModelHint,
          ivPirDelicacy, ivPirNormal, mivAlarmTimeSetting, mivPirSetting, pbProgress, rlProTop,
          tvFar, tvNear, tvPirDelicacy, tvPirNormal);
    }
    // id holds the lookup that returned null; getResourceName turns it into package:type/name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
