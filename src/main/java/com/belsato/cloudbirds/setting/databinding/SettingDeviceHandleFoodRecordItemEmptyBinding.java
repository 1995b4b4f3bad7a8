/*
 * Wraps the setting_device_handle_food_record_item_empty layout, whose root is itself a TextView
 * with no child views to look up, so bind only checks and casts the root.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belsato.cloudbirds.setting.R;

public final class SettingDeviceHandleFoodRecordItemEmptyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SettingDeviceHandleFoodRecordItemEmptyBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDeviceHandleFoodRecordItemEmptyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDeviceHandleFoodRecordItemEmptyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_device_handle_food_record_item_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDeviceHandleFoodRecordItemEmptyBinding bind(@NonNull View rootView) {
    // With no child ids to check, a null root is the only failure reported here, as a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with a ClassCastException if the root passed in is not a TextView.
    return new SettingDeviceHandleFoodRecordItemEmptyBinding((TextView) rootView);
  }
}
