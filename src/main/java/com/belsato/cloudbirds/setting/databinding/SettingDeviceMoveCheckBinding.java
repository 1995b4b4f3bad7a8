/*
 * Holds typed references to the views of the setting_device_move_check layout, whose LinearLayout
 * root contains two RelativeLayouts, two Switches, a TextView and two plain Views. Callers either
 * call inflate, which builds the view tree and passes its root to bind, or hand an already
 * inflated root straight to bind. bind looks up every child by id in field order and builds the
 * object only once all seven are found; otherwise it throws before any instance exists. The
 * constructor is private, so every instance comes out of bind with every field set.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

public final class SettingDeviceMoveCheckBinding implements ViewBinding {
  /**
   * The object passed to bind, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlMoveFollow;

  @NonNull
  public final RelativeLayout rlMoveLink;

  @NonNull
  public final Switch swMoveFollow;

  @NonNull
  public final Switch swMoveLink;

  @NonNull
  public final TextView tvLowPowerHint;

  @NonNull
  public final View vMoveFollow;

  @NonNull
  public final View vMoveLink;

  private SettingDeviceMoveCheckBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlMoveFollow, @NonNull RelativeLayout rlMoveLink,
      @NonNull Switch swMoveFollow, @NonNull Switch swMoveLink, @NonNull TextView tvLowPowerHint,
      @NonNull View vMoveFollow, @NonNull View vMoveLink) {
    this.rootView = rootView;
    this.rlMoveFollow = rlMoveFollow;
    this.rlMoveLink = rlMoveLink;
    this.swMoveFollow = swMoveFollow;
    this.swMoveLink = swMoveLink;
    this.tvLowPowerHint = tvLowPowerHint;
    this.vMoveFollow = vMoveFollow;
    this.vMoveLink = vMoveLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDeviceMoveCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout params declared on the layout's root element have no parent
    // to be resolved against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDeviceMoveCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a given parent only supplies LayoutParams and inflate
    // returns the layout's own root rather than the parent; attaching is done below instead.
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.setting_device_move_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDeviceMoveCheckBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    // Example: if the layout has both RelativeLayouts and sw_move_follow but no sw_move_link, the
    // fourth check breaks out with id still holding R.id.sw_move_link. The message names that id,
    // and the later ids are never looked up. findChildViewById searches only below rootView and
    // returns null for a root that is not a ViewGroup, so such a root fails on rl_move_follow.
    missingId: {
      id = R.id.rl_move_follow;
      RelativeLayout rlMoveFollow = ViewBindings.findChildViewById(rootView, id);
      if (rlMoveFollow == null) {
        break missingId;
      }

      id = R.id.rl_move_link;
      RelativeLayout rlMoveLink = ViewBindings.findChildViewById(rootView, id);
      if (rlMoveLink == null) {
        break missingId;
      }

      id = R.id.sw_move_follow;
      Switch swMoveFollow = ViewBindings.findChildViewById(rootView, id);
      if (swMoveFollow == null) {
        break missingId;
      }

      id = R.id.sw_move_link;
      Switch swMoveLink = ViewBindings.findChildViewById(rootView, id);
      if (swMoveLink == null) {
        break missingId;
      }

      id = R.id.tv_low_power_hint;
      TextView tvLowPowerHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLowPowerHint == null) {
        break missingId;
      }

      id = R.id.v_move_follow;
      View vMoveFollow = ViewBindings.findChildViewById(rootView, id);
      if (vMoveFollow == null) {
        break missingId;
      }

      id = R.id.v_move_link;
      View vMoveLink = ViewBindings.findChildViewById(rootView, id);
      if (vMoveLink == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new SettingDeviceMoveCheckBinding((LinearLayout) rootView, rlMoveFollow, rlMoveLink,
          swMoveFollow, swMoveLink, tvLowPowerHint, vMoveFollow, vMoveLink);
    }
    // getResourceName turns the int id into its package:type/name form, so the message shows a
    // readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
