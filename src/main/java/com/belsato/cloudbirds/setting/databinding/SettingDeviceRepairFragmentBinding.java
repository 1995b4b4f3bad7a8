/*
 * Inflates or wraps the setting_device_repair_fragment layout and keeps typed references to its
 * LinearLayout root and twelve child views, among them a RadioGroup, buttons rb50hz and rb60hz, a
 * Switch and several RelativeLayout rows. The inflate overloads funnel into bind, which resolves
 * every id in a set order and, at the first one missing, throws a NullPointerException naming it.
 * An instance is created only by bind after all twelve lookups return views, so callers can use
 * every field without null checks.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

public final class SettingDeviceRepairFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRgHzLayout;

  @NonNull
  public final RadioButton rb50hz;

  @NonNull
  public final RadioButton rb60hz;

  @NonNull
  public final RadioGroup rgLayout;

  @NonNull
  public final RelativeLayout rlHelpDoorLingLayout;

  @NonNull
  public final RelativeLayout rlResetDoorLingLayout;

  @NonNull
  public final RelativeLayout rlStorgeLayout;

  /**
   * Typed as the platform android.widget.Switch, so the view with id sw_open must be that class or
   * a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final Switch swOpen;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  /**
   * Copies each argument into its final field unchecked; bind, its only caller, has already
   * stopped on any null view.
   */
  private SettingDeviceRepairFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRgHzLayout, @NonNull RadioButton rb50hz, @NonNull RadioButton rb60hz,
      @NonNull RadioGroup rgLayout, @NonNull RelativeLayout rlHelpDoorLingLayout,
      @NonNull RelativeLayout rlResetDoorLingLayout, @NonNull RelativeLayout rlStorgeLayout,
      @NonNull Switch swOpen, @NonNull TextView tvHint, @NonNull TextView tvTitle1,
      @NonNull TextView tvTitle2, @NonNull TextView tvTitle3) {
    this.rootView = rootView;
    this.llRgHzLayout = llRgHzLayout;
    this.rb50hz = rb50hz;
    this.rb60hz = rb60hz;
    this.rgLayout = rgLayout;
    this.rlHelpDoorLingLayout = rlHelpDoorLingLayout;
    this.rlResetDoorLingLayout = rlResetDoorLingLayout;
    this.rlStorgeLayout = rlStorgeLayout;
    this.swOpen = swOpen;
    this.tvHint = tvHint;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDeviceRepairFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDeviceRepairFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching; a given parent still supplies the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.setting_device_repair_fragment, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView, and if bind
    // then fails, root stays added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDeviceRepairFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.ll_rg_hz_layout;
      LinearLayout llRgHzLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRgHzLayout == null) {
        break missingId;
      }

      id = R.id.rb_50hz;
      // Both radio buttons are looked up as separate ids; bind does not check that they sit inside
      // rgLayout, only that each exists under rootView.
      RadioButton rb50hz = ViewBindings.findChildViewById(rootView, id);
      if (rb50hz == null) {
        break missingId;
      }

      id = R.id.rb_60hz;
      RadioButton rb60hz = ViewBindings.findChildViewById(rootView, id);
      if (rb60hz == null) {
        break missingId;
      }

      id = R.id.rg_layout;
      RadioGroup rgLayout = ViewBindings.findChildViewById(rootView, id);
      if (rgLayout == null) {
        break missingId;
      }

      id = R.id.rl_help_door_ling_layout;
      RelativeLayout rlHelpDoorLingLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlHelpDoorLingLayout == null) {
        break missingId;
      }

      id = R.id.rl_reset_door_ling_layout;
      RelativeLayout rlResetDoorLingLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlResetDoorLingLayout == null) {
        break missingId;
      }

      id = R.id.rl_storge_layout;
      RelativeLayout rlStorgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlStorgeLayout == null) {
        break missingId;
      }

      id = R.id.sw_open;
      // The result is cast to Switch on assignment, so a view of another class here throws
      // ClassCastException instead of reaching the null check.
      Switch swOpen = ViewBindings.findChildViewById(rootView, id);
      if (swOpen == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_title3;
      TextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root itself must also be a LinearLayout
      // for this cast.
      return new SettingDeviceRepairFragmentBinding((LinearLayout) rootView, llRgHzLayout, rb50hz,
          rb60hz, rgLayout, rlHelpDoorLingLayout, rlResetDoorLingLayout, rlStorgeLayout, swOpen,
          tvHint, tvTitle1, tvTitle2, tvTitle3);
    }
    // id still holds the last id tried, the one that failed; with tv_title2 missing, for example,
    // tv_title1 and every earlier id were found, tv_title3 was never tried, and the message ends
    // with a name of the form package:id/tv_title2.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
