/*
 * Binds the views of one alarm notice row: a state image, a constraint container and two text
 * views under a LinearLayout root. inflate passes the new root to bind. bind resolves the four ids
 * in order and returns them as final fields, or throws naming the first one not found.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

public final class SettingDeviceAlarmNoticeItemBinding implements ViewBinding {
  /**
   * Root of one row; getRoot exposes it with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivState;

  /**
   * Declared as ConstraintLayout, so the layout must use that class at this id or the assignment
   * in bind fails.
   */
  @NonNull
  public final ConstraintLayout llAdTitleLayout;

  @NonNull
  public final TextView tvCareAbout;

  @NonNull
  public final TextView tvName;

  private SettingDeviceAlarmNoticeItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivState, @NonNull ConstraintLayout llAdTitleLayout,
      @NonNull TextView tvCareAbout, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivState = ivState;
    this.llAdTitleLayout = llAdTitleLayout;
    this.tvCareAbout = tvCareAbout;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDeviceAlarmNoticeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row gets no parent layout params, which the three-argument form can
    // supply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDeviceAlarmNoticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the row root. The parent only sizes its layout
    // params.
    View root = inflater.inflate(R.layout.setting_device_alarm_notice_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDeviceAlarmNoticeItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the error below, with its id in "id".
    int id;
    missingId: {
      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.ll_ad_title_layout;
      // The generic lookup casts to ConstraintLayout here. A mismatch shows up as
      // ClassCastException, not the missing-view error.
      ConstraintLayout llAdTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAdTitleLayout == null) {
        break missingId;
      }

      id = R.id.tv_care_about;
      TextView tvCareAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvCareAbout == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast requires the row layout's top view to be a LinearLayout.
      return new SettingDeviceAlarmNoticeItemBinding((LinearLayout) rootView, ivState,
          llAdTitleLayout, tvCareAbout, tvName);
    }
    // Example: a row missing both tv_care_about and tv_name stops at tv_care_about, so only that
    // id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
