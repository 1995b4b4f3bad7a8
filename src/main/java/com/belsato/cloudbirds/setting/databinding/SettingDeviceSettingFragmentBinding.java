/*
 * Connects the views of the setting_device_setting_fragment layout to typed public fields so
 * callers can use them without calling findViewById each time. A caller uses either inflate
 * overload, which builds the layout and passes its root to bind, or calls bind directly on a view
 * that is already inflated. bind looks up each required child by id in a fixed order and hands the
 * results to the private constructor. If any lookup fails, bind throws instead of returning, so an
 * instance always has a non-null value in every field. Instances hold only references to the views
 * and have no other state.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.belsato.cloudbirds.setting.R;
import com.ixroto.base.view.MenuItemView;

public final class SettingDeviceSettingFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view object that bind received, cast
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnDeleteDevice;

  @NonNull
  public final AppCompatButton btnRestartDevice;

  @NonNull
  public final FrameLayout flAiProtectLayout;

  @NonNull
  public final FrameLayout frFlowContainer;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final LottieAnimationView lavLoading;

  @NonNull
  public final ConstraintLayout llDeviceConnectStateLayout;

  @NonNull
  public final LinearLayout llDidLayout;

  @NonNull
  public final LinearLayout llIccidLayout;

  @NonNull
  public final MenuItemView mivAiDetection;

  @NonNull
  public final MenuItemView mivAiHelperSettting;

  @NonNull
  public final MenuItemView mivAiProtect;

  @NonNull
  public final MenuItemView mivAiService;

  @NonNull
  public final MenuItemView mivAiStable;

  @NonNull
  public final MenuItemView mivAlarm;

  @NonNull
  public final MenuItemView mivDeviceBg;

  @NonNull
  public final MenuItemView mivDeviceInfo;

  @NonNull
  public final MenuItemView mivDeviceRepair;

  @NonNull
  public final MenuItemView mivDeviceVoice;

  @NonNull
  public final MenuItemView mivLedLight;

  @NonNull
  public final MenuItemView mivLight;

  @NonNull
  public final MenuItemView mivMove;

  @NonNull
  public final MenuItemView mivMyCare;

  @NonNull
  public final MenuItemView mivNotice;

  @NonNull
  public final MenuItemView mivPetFood;

  @NonNull
  public final MenuItemView mivPetTrack;

  @NonNull
  public final MenuItemView mivPictureFlip;

  @NonNull
  public final MenuItemView mivPtz;

  @NonNull
  public final MenuItemView mivQrcode;

  @NonNull
  public final MenuItemView mivReportError;

  @NonNull
  public final MenuItemView mivScreenCloseSettting;

  @NonNull
  public final MenuItemView mivShared;

  @NonNull
  public final MenuItemView mivStreetLamp;

  @NonNull
  public final MenuItemView mivTf;

  @NonNull
  public final MenuItemView mivVoiceSetting;

  @NonNull
  public final MenuItemView mivWifi;

  @NonNull
  public final MenuItemView mivWorkMode;

  @NonNull
  public final RelativeLayout rvDeviceInfo;

  @NonNull
  public final TextView tvAiProtectHook;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvDeviceConnectState;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDid;

  @NonNull
  public final TextView tvIccid;

  @NonNull
  public final TextView tvSettingBattery;

  @NonNull
  public final TextView tvSettingLte;

  @NonNull
  public final TextView tvSettingOnline;

  /**
   * Private, so bind is the only way to create an instance. Many parameters share a type, so
   * arguments passed in the wrong order would still compile but would swap views silently. When
   * adding a view, keep the field, the parameter, the assignment, the lookup in bind and the
   * argument at the bottom of bind in matching positions.
   */
  private SettingDeviceSettingFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnDeleteDevice, @NonNull AppCompatButton btnRestartDevice,
      @NonNull FrameLayout flAiProtectLayout, @NonNull FrameLayout frFlowContainer,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivRefresh,
      @NonNull LottieAnimationView lavLoading,
      @NonNull ConstraintLayout llDeviceConnectStateLayout, @NonNull LinearLayout llDidLayout,
      @NonNull LinearLayout llIccidLayout, @NonNull MenuItemView mivAiDetection,
      @NonNull MenuItemView mivAiHelperSettting, @NonNull MenuItemView mivAiProtect,
      @NonNull MenuItemView mivAiService, @NonNull MenuItemView mivAiStable,
      @NonNull MenuItemView mivAlarm, @NonNull MenuItemView mivDeviceBg,
      @NonNull MenuItemView mivDeviceInfo, @NonNull MenuItemView mivDeviceRepair,
      @NonNull MenuItemView mivDeviceVoice, @NonNull MenuItemView mivLedLight,
      @NonNull MenuItemView mivLight, @NonNull MenuItemView mivMove,
      @NonNull MenuItemView mivMyCare, @NonNull MenuItemView mivNotice,
      @NonNull MenuItemView mivPetFood, @NonNull MenuItemView mivPetTrack,
      @NonNull MenuItemView mivPictureFlip, @NonNull MenuItemView mivPtz,
      @NonNull MenuItemView mivQrcode, @NonNull MenuItemView mivReportError,
      @NonNull MenuItemView mivScreenCloseSettting, @NonNull MenuItemView mivShared,
      @NonNull MenuItemView mivStreetLamp, @NonNull MenuItemView mivTf,
      @NonNull MenuItemView mivVoiceSetting, @NonNull MenuItemView mivWifi,
      @NonNull MenuItemView mivWorkMode, @NonNull RelativeLayout rvDeviceInfo,
      @NonNull TextView tvAiProtectHook, @NonNull TextView tvCopy,
      @NonNull TextView tvDeviceConnectState, @NonNull TextView tvDeviceName, @NonNull TextView tvDid,
      @NonNull TextView tvIccid, @NonNull TextView tvSettingBattery, @NonNull TextView tvSettingLte,
      @NonNull TextView tvSettingOnline) {
    // Only stores references. No lookup or view change happens here, because bind has already
    // resolved and checked every view.
    this.rootView = rootView;
    this.btnDeleteDevice = btnDeleteDevice;
    this.btnRestartDevice = btnRestartDevice;
    this.flAiProtectLayout = flAiProtectLayout;
    this.frFlowContainer = frFlowContainer;
    this.ivAvatar = ivAvatar;
    this.ivRefresh = ivRefresh;
    this.lavLoading = lavLoading;
    this.llDeviceConnectStateLayout = llDeviceConnectStateLayout;
    this.llDidLayout = llDidLayout;
    this.llIccidLayout = llIccidLayout;
    this.mivAiDetection = mivAiDetection;
    this.mivAiHelperSettting = mivAiHelperSettting;
    this.mivAiProtect = mivAiProtect;
    this.mivAiService = mivAiService;
    this.mivAiStable = mivAiStable;
    this.mivAlarm = mivAlarm;
    this.mivDeviceBg = mivDeviceBg;
    this.mivDeviceInfo = mivDeviceInfo;
    this.mivDeviceRepair = mivDeviceRepair;
    this.mivDeviceVoice = mivDeviceVoice;
    this.mivLedLight = mivLedLight;
    this.mivLight = mivLight;
    this.mivMove = mivMove;
    this.mivMyCare = mivMyCare;
    this.mivNotice = mivNotice;
    this.mivPetFood = mivPetFood;
    this.mivPetTrack = mivPetTrack;
    this.mivPictureFlip = mivPictureFlip;
    this.mivPtz = mivPtz;
    this.mivQrcode = mivQrcode;
    this.mivReportError = mivReportError;
    this.mivScreenCloseSettting = mivScreenCloseSettting;
    this.mivShared = mivShared;
    this.mivStreetLamp = mivStreetLamp;
    this.mivTf = mivTf;
    this.mivVoiceSetting = mivVoiceSetting;
    this.mivWifi = mivWifi;
    this.mivWorkMode = mivWorkMode;
    this.rvDeviceInfo = rvDeviceInfo;
    this.tvAiProtectHook = tvAiProtectHook;
    this.tvCopy = tvCopy;
    this.tvDeviceConnectState = tvDeviceConnectState;
    this.tvDeviceName = tvDeviceName;
    this.tvDid = tvDid;
    this.tvIccid = tvIccid;
    this.tvSettingBattery = tvSettingBattery;
    this.tvSettingLte = tvSettingLte;
    this.tvSettingOnline = tvSettingOnline;
  }

  /**
   * Implements ViewBinding.getRoot with a narrower return type. Code holding this class gets the
   * LinearLayout directly, without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent. The layout_ attributes on the root element are then not
   * resolved against any container.
   */
  @NonNull
  public static SettingDeviceSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null as the parent means attachToParent must be false. With true, the three-argument
    // form would call addView on null.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or parent.addView throws
   * NullPointerException. When parent is given but not attached, it is still used to build the
   * root's layout params.
   */
  @NonNull
  public static SettingDeviceSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asked for it. With
    // attachToRoot true, LayoutInflater returns the parent instead of the inflated root, and bind
    // would then search the wrong view.
    View root = inflater.inflate(R.layout.setting_device_setting_fragment, parent, false);
    if (attachToParent) {
      // The view is added before binding. If bind later throws for a missing view, the root has
      // already been added to parent.
      parent.addView(root);
    }
    // Binding runs on the new layout root, so every lookup searches under that root.
    return bind(root);
  }

  @NonNull
  public static SettingDeviceSettingFragmentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // A labeled block, not a loop. Each failed null check uses break to skip the constructor call
    // and land on the error path, with id still holding the lookup that failed.
    missingId: {
      // Lookups run in alphabetical order of their ids. Only the first missing id is reported. For
      // example, if both iv_refresh and tv_did were absent, the message would name iv_refresh and
      // tv_did would never be checked. Reordering the lookups changes which id gets reported.
      id = R.id.btn_delete_device;
      // The generic return type is inferred from the declared local. A view that has this id but a
      // different class fails with ClassCastException at this assignment, not with the null branch
      // below.
      AppCompatButton btnDeleteDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteDevice == null) {
        break missingId;
      }

      id = R.id.btn_restart_device;
      AppCompatButton btnRestartDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnRestartDevice == null) {
        break missingId;
      }

      id = R.id.fl_ai_protect_layout;
      FrameLayout flAiProtectLayout = ViewBindings.findChildViewById(rootView, id);
      if (flAiProtectLayout == null) {
        break missingId;
      }

      id = R.id.fr_flow_container;
      FrameLayout frFlowContainer = ViewBindings.findChildViewById(rootView, id);
      if (frFlowContainer == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.lav_loading;
      // The declared type is LottieAnimationView, so the view with this id in the layout must be
      // that class or a subclass for the assignment to succeed.
      LottieAnimationView lavLoading = ViewBindings.findChildViewById(rootView, id);
      if (lavLoading == null) {
        break missingId;
      }

      id = R.id.ll_device_connect_state_layout;
      // This lookup expects a ConstraintLayout. The local's type, not the name, is what the view
      // in the layout must match.
      ConstraintLayout llDeviceConnectStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceConnectStateLayout == null) {
        break missingId;
      }

      id = R.id.ll_did_layout;
      LinearLayout llDidLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDidLayout == null) {
        break missingId;
      }

      id = R.id.ll_iccid_layout;
      LinearLayout llIccidLayout = ViewBindings.findChildViewById(rootView, id);
      if (llIccidLayout == null) {
        break missingId;
      }

      // The MenuItemView lookups that follow all use the same pattern. Each one sets id before
      // searching, so a failure at any of them reports that row's id.
      id = R.id.miv_ai_detection;
      MenuItemView mivAiDetection = ViewBindings.findChildViewById(rootView, id);
      if (mivAiDetection == null) {
        break missingId;
      }

      id = R.id.miv_ai_helper_settting;
      MenuItemView mivAiHelperSettting = ViewBindings.findChildViewById(rootView, id);
      if (mivAiHelperSettting == null) {
        break missingId;
      }

      id = R.id.miv_ai_protect;
      MenuItemView mivAiProtect = ViewBindings.findChildViewById(rootView, id);
      if (mivAiProtect == null) {
        break missingId;
      }

      id = R.id.miv_ai_service;
      MenuItemView mivAiService = ViewBindings.findChildViewById(rootView, id);
      if (mivAiService == null) {
        break missingId;
      }

      id = R.id.miv_ai_stable;
      MenuItemView mivAiStable = ViewBindings.findChildViewById(rootView, id);
      if (mivAiStable == null) {
        break missingId;
      }

      id = R.id.miv_alarm;
      MenuItemView mivAlarm = ViewBindings.findChildViewById(rootView, id);
      if (mivAlarm == null) {
        break missingId;
      }

      id = R.id.miv_device_bg;
      MenuItemView mivDeviceBg = ViewBindings.findChildViewById(rootView, id);
      if (mivDeviceBg == null) {
        break missingId;
      }

      id = R.id.miv_device_info;
      MenuItemView mivDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (mivDeviceInfo == null) {
        break missingId;
      }

      id = R.id.miv_device_repair;
      MenuItemView mivDeviceRepair = ViewBindings.findChildViewById(rootView, id);
      if (mivDeviceRepair == null) {
        break missingId;
      }

      id = R.id.miv_device_voice;
      MenuItemView mivDeviceVoice = ViewBindings.findChildViewById(rootView, id);
      if (mivDeviceVoice == null) {
        break missingId;
      }

      id = R.id.miv_led_light;
      MenuItemView mivLedLight = ViewBindings.findChildViewById(rootView, id);
      if (mivLedLight == null) {
        break missingId;
      }

      id = R.id.miv_light;
      MenuItemView mivLight = ViewBindings.findChildViewById(rootView, id);
      if (mivLight == null) {
        break missingId;
      }

      id = R.id.miv_move;
      MenuItemView mivMove = ViewBindings.findChildViewById(rootView, id);
      if (mivMove == null) {
        break missingId;
      }

      id = R.id.miv_my_care;
      MenuItemView mivMyCare = ViewBindings.findChildViewById(rootView, id);
      if (mivMyCare == null) {
        break missingId;
      }

      id = R.id.miv_notice;
      MenuItemView mivNotice = ViewBindings.findChildViewById(rootView, id);
      if (mivNotice == null) {
        break missingId;
      }

      id = R.id.miv_pet_food;
      MenuItemView mivPetFood = ViewBindings.findChildViewById(rootView, id);
      if (mivPetFood == null) {
        break missingId;
      }

      id = R.id.miv_pet_track;
      MenuItemView mivPetTrack = ViewBindings.findChildViewById(rootView, id);
      if (mivPetTrack == null) {
        break missingId;
      }

      id = R.id.miv_picture_flip;
      MenuItemView mivPictureFlip = ViewBindings.findChildViewById(rootView, id);
      if (mivPictureFlip == null) {
        break missingId;
      }

      id = R.id.miv_ptz;
      MenuItemView mivPtz = ViewBindings.findChildViewById(rootView, id);
      if (mivPtz == null) {
        break missingId;
      }

      id = R.id.miv_qrcode;
      MenuItemView mivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (mivQrcode == null) {
        break missingId;
      }

      id = R.id.miv_report_error;
      MenuItemView mivReportError = ViewBindings.findChildViewById(rootView, id);
      if (mivReportError == null) {
        break missingId;
      }

      // The id and the field spell the name with three t's. The id must match the layout's
      // spelling exactly, or this lookup returns null and the whole bind fails.
      id = R.id.miv_screen_close_settting;
      MenuItemView mivScreenCloseSettting = ViewBindings.findChildViewById(rootView, id);
      if (mivScreenCloseSettting == null) {
        break missingId;
      }

      id = R.id.miv_shared;
      MenuItemView mivShared = ViewBindings.findChildViewById(rootView, id);
      if (mivShared == null) {
        break missingId;
      }

      id = R.id.miv_street_lamp;
      MenuItemView mivStreetLamp = ViewBindings.findChildViewById(rootView, id);
      if (mivStreetLamp == null) {
        break missingId;
      }

      id = R.id.miv_tf;
      MenuItemView mivTf = ViewBindings.findChildViewById(rootView, id);
      if (mivTf == null) {
        break missingId;
      }

      id = R.id.miv_voice_setting;
      MenuItemView mivVoiceSetting = ViewBindings.findChildViewById(rootView, id);
      if (mivVoiceSetting == null) {
        break missingId;
      }

      id = R.id.miv_wifi;
      MenuItemView mivWifi = ViewBindings.findChildViewById(rootView, id);
      if (mivWifi == null) {
        break missingId;
      }

      id = R.id.miv_work_mode;
      MenuItemView mivWorkMode = ViewBindings.findChildViewById(rootView, id);
      if (mivWorkMode == null) {
        break missingId;
      }

      id = R.id.rv_device_info;
      // Although its prefix is rv, the lookup expects a RelativeLayout. A view of another class
      // with this id causes a ClassCastException here.
      RelativeLayout rvDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceInfo == null) {
        break missingId;
      }

      // The TextView lookups come last in the alphabetical order. A layout missing both a
      // MenuItemView and a TextView reports the MenuItemView.
      id = R.id.tv_ai_protect_hook;
      TextView tvAiProtectHook = ViewBindings.findChildViewById(rootView, id);
      if (tvAiProtectHook == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_device_connect_state;
      TextView tvDeviceConnectState = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceConnectState == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_did;
      TextView tvDid = ViewBindings.findChildViewById(rootView, id);
      if (tvDid == null) {
        break missingId;
      }

      id = R.id.tv_iccid;
      TextView tvIccid = ViewBindings.findChildViewById(rootView, id);
      if (tvIccid == null) {
        break missingId;
      }

      id = R.id.tv_setting_battery;
      TextView tvSettingBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingBattery == null) {
        break missingId;
      }

      id = R.id.tv_setting_lte;
      TextView tvSettingLte = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingLte == null) {
        break missingId;
      }

      // This is the last lookup. Getting past its null check means every required view was found,
      // so the constructor below receives no null arguments.
      id = R.id.tv_setting_online;
      TextView tvSettingOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingOnline == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups succeed. A root of another class
      // passes every lookup and then throws ClassCastException here, not the missing-view
      // exception.
      return new SettingDeviceSettingFragmentBinding((LinearLayout) rootView, btnDeleteDevice,
          btnRestartDevice, flAiProtectLayout, frFlowContainer, ivAvatar, ivRefresh, lavLoading,
          llDeviceConnectStateLayout, llDidLayout, llIccidLayout, mivAiDetection,
          mivAiHelperSettting, mivAiProtect, mivAiService, mivAiStable, mivAlarm, mivDeviceBg,
          mivDeviceInfo, mivDeviceRepair, mivDeviceVoice, mivLedLight, mivLight, mivMove, mivMyCare,
          mivNotice, mivPetFood, mivPetTrack, mivPictureFlip, mivPtz, mivQrcode, mivReportError,
          mivScreenCloseSettting, mivShared, mivStreetLamp, mivTf, mivVoiceSetting, mivWifi,
          mivWorkMode, rvDeviceInfo, tvAiProtectHook, tvCopy, tvDeviceConnectState, tvDeviceName,
          tvDid, tvIccid, tvSettingBattery, tvSettingLte, tvSettingOnline);
    }
    // Reached only through a break, so id is the first lookup that came back null. getResourceName
    // turns the integer into the readable package:type/entry form, for example a name ending in
    // id/tv_did, which is easier to match against the layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the return type @NonNull. Callers either get a
    // fully populated binding or an exception that names the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
