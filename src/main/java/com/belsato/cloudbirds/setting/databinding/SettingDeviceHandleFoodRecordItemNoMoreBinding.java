/*
 * Gives typed access to a layout whose root is a single TextView with no child views to look up.
 * Both inflate overloads end in bind, which only checks for null and casts the root, so there is
 * no missing-view error path here.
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

public final class SettingDeviceHandleFoodRecordItemNoMoreBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SettingDeviceHandleFoodRecordItemNoMoreBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDeviceHandleFoodRecordItemNoMoreBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The one-argument form inflates detached. Passing null as the parent means the root's layout
    // parameters from XML are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDeviceHandleFoodRecordItemNoMoreBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps the return value the inflated TextView. With
    // true, LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.setting_device_handle_food_record_item_no_more, parent, false);
    // A true attachToParent with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDeviceHandleFoodRecordItemNoMoreBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the view passed in is not a TextView, this cast throws ClassCastException.
    return new SettingDeviceHandleFoodRecordItemNoMoreBinding((TextView) rootView);
  }
}
