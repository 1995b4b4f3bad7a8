/*
 * Inflates the setting_device_alarm_setting_fragment layout and holds typed references to its
 * LinearLayout root and eighteen descendant views: one ImageView, two LinearLayouts, eleven
 * MenuItemViews, a RelativeLayout, a Switch and two TextViews. Both inflate overloads end in bind.
 * bind resolves each required id in a fixed order and builds the object only when every lookup
 * succeeds. Otherwise it throws a NullPointerException that names the first absent id. Instances
 * do not change once built, so callers read the public final fields and getRoot without further
 * checks.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;
import com.ixroto.base.view.MenuItemView;

public final class SettingDeviceAlarmSettingFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose LinearLayout return type narrows the View
   * declared by ViewBinding, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAlarmNext;

  @NonNull
  public final LinearLayout llMode;

  @NonNull
  public final LinearLayout llRightButton;

  /**
   * Like every view field here, it is assigned once in the constructor. The constructor is reached
   * only after bind has rejected nulls, so the field is never null.
   */
  @NonNull
  public final MenuItemView mivAlarmInterval;

  @NonNull
  public final MenuItemView mivAutoZoomFace;

  @NonNull
  public final MenuItemView mivCarDetection;

  @NonNull
  public final MenuItemView mivCarDetectionBox;

  @NonNull
  public final MenuItemView mivDetectionSensitivity;

  @NonNull
  public final MenuItemView mivHumanoidFaceBox;

  @NonNull
  public final MenuItemView mivHumanoidFaceDetection;

  @NonNull
  public final MenuItemView mivMoveDetection;

  @NonNull
  public final MenuItemView mivPetDetection;

  @NonNull
  public final MenuItemView mivPetDetectionBox;

  @NonNull
  public final MenuItemView mivPirSetting;

  @NonNull
  public final RelativeLayout rlLinkAlarm;

  @NonNull
  public final Switch swLinkAlarm;

  @NonNull
  public final TextView tvAlarm;

  @NonNull
  public final TextView tvAlarmHint;

  /**
   * Private, so instances come only from bind, directly or through inflate; it just stores each
   * reference and relies on bind for the non-null checks.
   */
  private SettingDeviceAlarmSettingFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAlarmNext, @NonNull LinearLayout llMode,
      @NonNull LinearLayout llRightButton, @NonNull MenuItemView mivAlarmInterval,
      @NonNull MenuItemView mivAutoZoomFace, @NonNull MenuItemView mivCarDetection,
      @NonNull MenuItemView mivCarDetectionBox, @NonNull MenuItemView mivDetectionSensitivity,
      @NonNull MenuItemView mivHumanoidFaceBox, @NonNull MenuItemView mivHumanoidFaceDetection,
      @NonNull MenuItemView mivMoveDetection, @NonNull MenuItemView mivPetDetection,
      @NonNull MenuItemView mivPetDetectionBox, @NonNull MenuItemView mivPirSetting,
      @NonNull RelativeLayout rlLinkAlarm, @NonNull Switch swLinkAlarm, @NonNull TextView tvAlarm,
      @NonNull TextView tvAlarmHint) {
    this.rootView = rootView;
    this.ivAlarmNext = ivAlarmNext;
    this.llMode = llMode;
    this.llRightButton = llRightButton;
    this.mivAlarmInterval = mivAlarmInterval;
    this.mivAutoZoomFace = mivAutoZoomFace;
    this.mivCarDetection = mivCarDetection;
    this.mivCarDetectionBox = mivCarDetectionBox;
    this.mivDetectionSensitivity = mivDetectionSensitivity;
    this.mivHumanoidFaceBox = mivHumanoidFaceBox;
    this.mivHumanoidFaceDetection = mivHumanoidFaceDetection;
    this.mivMoveDetection = mivMoveDetection;
    this.mivPetDetection = mivPetDetection;
    this.mivPetDetectionBox = mivPetDetectionBox;
    this.mivPirSetting = mivPirSetting;
    this.rlLinkAlarm = rlLinkAlarm;
    this.swLinkAlarm = swLinkAlarm;
    this.tvAlarm = tvAlarm;
    this.tvAlarmHint = tvAlarmHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDeviceAlarmSettingFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and does not attach, so the root's layout_ attributes in the XML get no
    // LayoutParams from a container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDeviceAlarmSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. parent is given only so the inflater can build the root's
    // LayoutParams. Attaching is done separately below because inflating with attachToRoot true
    // would return the parent rather than the layout root that bind needs.
    View root = inflater.inflate(R.layout.setting_device_alarm_setting_fragment, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDeviceAlarmSettingFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is overwritten before each lookup, so at a break it still holds the id that failed. The
    // success path returns inside the block, so the code after it runs only on a break.
    missingId: {
      id = R.id.iv_alarm_next;
      // findChildViewById looks among the views under rootView and yields null when none has the
      // id. A view with the id but of another class fails the implicit cast with a
      // ClassCastException instead of counting as missing.
      ImageView ivAlarmNext = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmNext == null) {
        break missingId;
      }

      // Checks run in this fixed order and stop at the first failure. If both ll_mode and tv_alarm
      // were absent, the message would name ll_mode and tv_alarm would never be looked up.
      id = R.id.ll_mode;
      LinearLayout llMode = ViewBindings.findChildViewById(rootView, id);
      if (llMode == null) {
        break missingId;
      }

      id = R.id.ll_right_button;
      LinearLayout llRightButton = ViewBindings.findChildViewById(rootView, id);
      if (llRightButton == null) {
        break missingId;
      }

      id = R.id.miv_alarm_interval;
      MenuItemView mivAlarmInterval = ViewBindings.findChildViewById(rootView, id);
      if (mivAlarmInterval == null) {
        break missingId;
      }

      id = R.id.miv_auto_zoom_face;
      MenuItemView mivAutoZoomFace = ViewBindings.findChildViewById(rootView, id);
      if (mivAutoZoomFace == null) {
        break missingId;
      }

      id = R.id.miv_car_detection;
      MenuItemView mivCarDetection = ViewBindings.findChildViewById(rootView, id);
      if (mivCarDetection == null) {
        break missingId;
      }

      id = R.id.miv_car_detection_box;
      MenuItemView mivCarDetectionBox = ViewBindings.findChildViewById(rootView, id);
      if (mivCarDetectionBox == null) {
        break missingId;
      }

      id = R.id.miv_detection_sensitivity;
      MenuItemView mivDetectionSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (mivDetectionSensitivity == null) {
        break missingId;
      }

      id = R.id.miv_humanoid_face_box;
      MenuItemView mivHumanoidFaceBox = ViewBindings.findChildViewById(rootView, id);
      if (mivHumanoidFaceBox == null) {
        break missingId;
      }

      id = R.id.miv_humanoid_face_detection;
      MenuItemView mivHumanoidFaceDetection = ViewBindings.findChildViewById(rootView, id);
      if (mivHumanoidFaceDetection == null) {
        break missingId;
      }

      id = R.id.miv_move_detection;
      MenuItemView mivMoveDetection = ViewBindings.findChildViewById(rootView, id);
      if (mivMoveDetection == null) {
        break missingId;
      }

      id = R.id.miv_pet_detection;
      MenuItemView mivPetDetection = ViewBindings.findChildViewById(rootView, id);
      if (mivPetDetection == null) {
        break missingId;
      }

      id = R.id.miv_pet_detection_box;
      MenuItemView mivPetDetectionBox = ViewBindings.findChildViewById(rootView, id);
      if (mivPetDetectionBox == null) {
        break missingId;
      }

      id = R.id.miv_pir_setting;
      MenuItemView mivPirSetting = ViewBindings.findChildViewById(rootView, id);
      if (mivPirSetting == null) {
        break missingId;
      }

      id = R.id.rl_link_alarm;
      RelativeLayout rlLinkAlarm = ViewBindings.findChildViewById(rootView, id);
      if (rlLinkAlarm == null) {
        break missingId;
      }

      id = R.id.sw_link_alarm;
      Switch swLinkAlarm = ViewBindings.findChildViewById(rootView, id);
      if (swLinkAlarm == null) {
        break missingId;
      }

      id = R.id.tv_alarm;
      TextView tvAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarm == null) {
        break missingId;
      }

      id = R.id.tv_alarm_hint;
      TextView tvAlarmHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmHint == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view; the cast requires the layout root
      // itself to be a LinearLayout.
      return new SettingDeviceAlarmSettingFragmentBinding((LinearLayout) rootView, ivAlarmNext,
          llMode, llRightButton, mivAlarmInterval, mivAutoZoomFace, mivCarDetection,
          mivCarDetectionBox, mivDetectionSensitivity, mivHumanoidFaceBox,
          mivHumanoidFaceDetection, mivMoveDetection, mivPetDetection, mivPetDetectionBox,
          mivPirSetting, rlLinkAlarm, swLinkAlarm, tvAlarm, tvAlarmHint);
    }
    // getResourceName turns the numeric id back into its full name, of the form package:id/entry,
    // so the message shows the XML id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, rather than returning an object with null fields, is what lets every field
    // stay marked @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
