/*
 * Wraps the picture-selection layout, a RelativeLayout root with one RecyclerView, and exposes the
 * list as rvSelectPic. inflate builds the view tree, and bind checks for the list by ID, returning
 * the binding or throwing with the ID's resource name when it is absent.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

public final class SettingDeviceSetPicFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvSelectPic;

  private SettingDeviceSetPicFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvSelectPic) {
    this.rootView = rootView;
    this.rvSelectPic = rvSelectPic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDeviceSetPicFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDeviceSetPicFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_device_set_pic_fragment, parent, false);
    // attachToParent true with a null parent, which the one-argument overload never passes, would
    // throw a NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDeviceSetPicFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // With a single lookup, any failure reports rv_select_pic; the cast below throws
    // ClassCastException if the root is not a RelativeLayout.
    missingId: {
      id = R.id.rv_select_pic;
      RecyclerView rvSelectPic = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectPic == null) {
        break missingId;
      }

      return new SettingDeviceSetPicFragmentBinding((RelativeLayout) rootView, rvSelectPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
