/*
 * Inflates the setting_device_handle_food_record_fragment layout and holds its LinearLayout root,
 * a LoadMoreRecycler and two TextViews. inflate builds the view tree and passes its root to bind,
 * which looks up lr_handle_food_record_list, tv_count_food and tv_date in that order. All three
 * must exist for the binding to be built; otherwise a NullPointerException names the first missing
 * id.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;
import com.ixroto.base.view.LoadMoreRecycler;

public final class SettingDeviceHandleFoodRecordFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadMoreRecycler lrHandleFoodRecordList;

  @NonNull
  public final TextView tvCountFood;

  @NonNull
  public final TextView tvDate;

  private SettingDeviceHandleFoodRecordFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LoadMoreRecycler lrHandleFoodRecordList, @NonNull TextView tvCountFood,
      @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.lrHandleFoodRecordList = lrHandleFoodRecordList;
    this.tvCountFood = tvCountFood;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDeviceHandleFoodRecordFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDeviceHandleFoodRecordFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams from parent while
    // returning the root itself, which bind needs for its lookups and cast.
    View root = inflater.inflate(R.layout.setting_device_handle_food_record_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDeviceHandleFoodRecordFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.lr_handle_food_record_list;
      // A view with this id that is not a LoadMoreRecycler fails the implicit generic cast with a
      // ClassCastException instead of being reported as missing.
      LoadMoreRecycler lrHandleFoodRecordList = ViewBindings.findChildViewById(rootView, id);
      if (lrHandleFoodRecordList == null) {
        break missingId;
      }

      id = R.id.tv_count_food;
      TextView tvCountFood = ViewBindings.findChildViewById(rootView, id);
      if (tvCountFood == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      return new SettingDeviceHandleFoodRecordFragmentBinding((LinearLayout) rootView,
          lrHandleFoodRecordList, tvCountFood, tvDate);
    }
    // getResourceName yields the full name, package:id/entry, for whichever of the three ids
    // failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
