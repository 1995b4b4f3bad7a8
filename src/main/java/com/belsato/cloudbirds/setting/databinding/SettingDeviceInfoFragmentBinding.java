/*
 * Gives typed references to sixteen views inside a layout with a LinearLayout root, so callers
 * avoid repeated findViewById calls. The inflate overloads create the view tree and hand its root
 * to bind. bind looks up every child id in a fixed order and fails on the first one that is
 * absent. If all are found, it builds the binding through the private constructor. Every field is
 * final and set once there, so a binding always refers to the views found at bind time.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;
import com.ixroto.base.view.MenuItemView;

public final class SettingDeviceInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEditName;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final RelativeLayout llTimezone;

  @NonNull
  public final MenuItemView mivDeviceIp;

  /**
   * Unlike the other miv fields, this one is typed TextView, and the lookup for miv_device_name
   * assigns to a TextView.
   */
  @NonNull
  public final TextView mivDeviceName;

  @NonNull
  public final MenuItemView mivFirmwareVersion;

  @NonNull
  public final MenuItemView mivFlashUpdate;

  @NonNull
  public final MenuItemView mivMucVersion;

  @NonNull
  public final MenuItemView mivTfState;

  @NonNull
  public final MenuItemView mivVendorName;

  @NonNull
  public final RelativeLayout rlNowTimeZoneLayout;

  @NonNull
  public final TextView tvNowHds;

  @NonNull
  public final TextView tvNowYmd;

  @NonNull
  public final TextView tvTimeZone;

  @NonNull
  public final TextView tvTimezoneTitle;

  /**
   * Typed as plain View, so a view of any class carrying the v_mcu id satisfies the lookup.
   */
  @NonNull
  public final View vMcu;

  /**
   * The constructor is private, so bind is the only way to create an instance, and only after
   * every lookup has succeeded.
   */
  private SettingDeviceInfoFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivEditName, @NonNull ImageView ivExpand,
      @NonNull RelativeLayout llTimezone, @NonNull MenuItemView mivDeviceIp,
      @NonNull TextView mivDeviceName, @NonNull MenuItemView mivFirmwareVersion,
      @NonNull MenuItemView mivFlashUpdate, @NonNull MenuItemView mivMucVersion,
      @NonNull MenuItemView mivTfState, @NonNull MenuItemView mivVendorName,
      @NonNull RelativeLayout rlNowTimeZoneLayout, @NonNull TextView tvNowHds,
      @NonNull TextView tvNowYmd, @NonNull TextView tvTimeZone, @NonNull TextView tvTimezoneTitle,
      @NonNull View vMcu) {
    this.rootView = rootView;
    this.ivEditName = ivEditName;
    this.ivExpand = ivExpand;
    this.llTimezone = llTimezone;
    this.mivDeviceIp = mivDeviceIp;
    this.mivDeviceName = mivDeviceName;
    this.mivFirmwareVersion = mivFirmwareVersion;
    this.mivFlashUpdate = mivFlashUpdate;
    this.mivMucVersion = mivMucVersion;
    this.mivTfState = mivTfState;
    this.mivVendorName = mivVendorName;
    this.rlNowTimeZoneLayout = rlNowTimeZoneLayout;
    this.tvNowHds = tvNowHds;
    this.tvNowYmd = tvNowYmd;
    this.tvTimeZone = tvTimeZone;
    this.tvTimezoneTitle = tvTimezoneTitle;
    this.vMcu = vMcu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDeviceInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDeviceInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so LayoutInflater can build layout params for the root from the
    // parent's type, even though attaching is deferred.
    View root = inflater.inflate(R.layout.setting_device_info_fragment, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDeviceInfoFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // The labeled block exits early on the first missing view. A break skips the return and lands
    // at the error code below, with id still holding the failing lookup. For example, if
    // iv_edit_name is found but iv_expand is not, id equals R.id.iv_expand, the ivEditName local
    // is discarded, and the exception names iv_expand.
    missingId: {
      id = R.id.iv_edit_name;
      // findChildViewById searches the views beneath rootView and skips rootView itself, so the
      // root's own id can never satisfy a lookup.
      ImageView ivEditName = ViewBindings.findChildViewById(rootView, id);
      if (ivEditName == null) {
        break missingId;
      }

      id = R.id.iv_expand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.ll_timezone;
      RelativeLayout llTimezone = ViewBindings.findChildViewById(rootView, id);
      if (llTimezone == null) {
        break missingId;
      }

      id = R.id.miv_device_ip;
      MenuItemView mivDeviceIp = ViewBindings.findChildViewById(rootView, id);
      if (mivDeviceIp == null) {
        break missingId;
      }

      id = R.id.miv_device_name;
      // The lookup's result type is inferred from the variable. If the view with this id is not a
      // TextView, the assignment throws ClassCastException rather than breaking to the missing-id
      // path.
      TextView mivDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (mivDeviceName == null) {
        break missingId;
      }

      id = R.id.miv_firmware_version;
      MenuItemView mivFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (mivFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.miv_flash_update;
      MenuItemView mivFlashUpdate = ViewBindings.findChildViewById(rootView, id);
      if (mivFlashUpdate == null) {
        break missingId;
      }

      id = R.id.miv_muc_version;
      MenuItemView mivMucVersion = ViewBindings.findChildViewById(rootView, id);
      if (mivMucVersion == null) {
        break missingId;
      }

      id = R.id.miv_tf_state;
      MenuItemView mivTfState = ViewBindings.findChildViewById(rootView, id);
      if (mivTfState == null) {
        break missingId;
      }

      id = R.id.miv_vendor_name;
      MenuItemView mivVendorName = ViewBindings.findChildViewById(rootView, id);
      if (mivVendorName == null) {
        break missingId;
      }

      id = R.id.rl_now_time_zone_layout;
      RelativeLayout rlNowTimeZoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlNowTimeZoneLayout == null) {
        break missingId;
      }

      id = R.id.tv_now_hds;
      TextView tvNowHds = ViewBindings.findChildViewById(rootView, id);
      if (tvNowHds == null) {
        break missingId;
      }

      id = R.id.tv_now_ymd;
      TextView tvNowYmd = ViewBindings.findChildViewById(rootView, id);
      if (tvNowYmd == null) {
        break missingId;
      }

      id = R.id.tv_time_zone;
      TextView tvTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeZone == null) {
        break missingId;
      }

      id = R.id.tv_timezone_title;
      TextView tvTimezoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimezoneTitle == null) {
        break missingId;
      }

      id = R.id.v_mcu;
      View vMcu = ViewBindings.findChildViewById(rootView, id);
      if (vMcu == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups return non-null. The root cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new SettingDeviceInfoFragmentBinding((LinearLayout) rootView, ivEditName, ivExpand,
          llTimezone, mivDeviceIp, mivDeviceName, mivFirmwareVersion, mivFlashUpdate,
          mivMucVersion, mivTfState, mivVendorName, rlNowTimeZoneLayout, tvNowHds, tvNowYmd,
          tvTimeZone, tvTimezoneTitle, vMcu);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
