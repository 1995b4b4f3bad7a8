/*
 * Inflates the setting_device_handle_food_record_item layout, whose root is a RelativeLayout, and
 * holds that root along with three TextViews found by id. bind checks tv_count, tv_record_time and
 * tv_record_type in order and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first id not found and never yields a partly filled binding.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

public final class SettingDeviceHandleFoodRecordItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvRecordType;

  private SettingDeviceHandleFoodRecordItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvCount, @NonNull TextView tvRecordTime, @NonNull TextView tvRecordType) {
    this.rootView = rootView;
    this.tvCount = tvCount;
    this.tvRecordTime = tvRecordTime;
    this.tvRecordType = tvRecordType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root directly, so callers can use its RelativeLayout API without
    // casting.
    return rootView;
  }

  @NonNull
  public static SettingDeviceHandleFoodRecordItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDeviceHandleFoodRecordItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root. parent only supplies
    // LayoutParams, and with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.setting_device_handle_food_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDeviceHandleFoodRecordItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_record_type;
      TextView tvRecordType = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordType == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root class
      // throws a ClassCastException here.
      return new SettingDeviceHandleFoodRecordItemBinding((RelativeLayout) rootView, tvCount,
          tvRecordTime, tvRecordType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
