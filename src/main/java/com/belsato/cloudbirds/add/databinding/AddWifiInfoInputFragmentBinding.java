/*
 * Binds the Wi-Fi info input layout. inflate() builds the tree from add_wifi_info_input_fragment.
 * bind() looks up the button, the two text fields and the two image views by id, and the private
 * constructor stores them as final fields. A binding exists only when all five children were
 * found; the first one missing raises a NullPointerException that names its id.
 */
package com.belsato.cloudbirds.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.add.R;

/**
 * Typed references to the views of add_wifi_info_input_fragment.
 */
public final class AddWifiInfoInputFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etWifiPwd;

  @NonNull
  public final EditText etWifiSsid;

  @NonNull
  public final ImageView ivHidePwd;

  @NonNull
  public final ImageView ivSwitchWifi;

  /**
   * Private, and reached only from bind() after every lookup returned non-null.
   */
  private AddWifiInfoInputFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext, @NonNull EditText etWifiPwd, @NonNull EditText etWifiSsid, @NonNull ImageView ivHidePwd, @NonNull ImageView ivSwitchWifi) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etWifiPwd = etWifiPwd;
    this.etWifiSsid = etWifiSsid;
    this.ivHidePwd = ivHidePwd;
    this.ivSwitchWifi = ivSwitchWifi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddWifiInfoInputFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddWifiInfoInputFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here, so the parent only supplies layout params. When attachToParent is
    // true, the explicit addView does the attaching, and parent must then be non-null.
    View root = inflater.inflate(R.layout.add_wifi_info_input_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddWifiInfoInputFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed. A complete set returns from inside the block.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_wifi_pwd;
      EditText etWifiPwd = ViewBindings.findChildViewById(rootView, id);
      if (etWifiPwd == null) {
        break missingId;
      }

      id = R.id.et_wifi_ssid;
      EditText etWifiSsid = ViewBindings.findChildViewById(rootView, id);
      if (etWifiSsid == null) {
        break missingId;
      }

      id = R.id.iv_hide_pwd;
      ImageView ivHidePwd = ViewBindings.findChildViewById(rootView, id);
      if (ivHidePwd == null) {
        break missingId;
      }

      id = R.id.iv_switch_wifi;
      ImageView ivSwitchWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchWifi == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new AddWifiInfoInputFragmentBinding((LinearLayout) rootView, btnNext, etWifiPwd, etWifiSsid, ivHidePwd, ivSwitchWifi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
