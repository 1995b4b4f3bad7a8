/*
 * Gives typed access to the views of one device row, an image and a name label. The inflate
 * overloads build the row and pass its root to bind, which resolves both children and fails loudly
 * if either is missing.
 */
package com.belsato.cloudbirds.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belsato.cloudbirds.base.R;

/**
 * Holds direct references to the views of the popup_device_item layout.
 */
public final class PopupDeviceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvDevName;

  /**
   * Private so rows are only built by bind once both children are found.
   */
  private PopupDeviceItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelect, @NonNull TextView tvDevName) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.tvDevName = tvDevName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached at inflate time; if attachToParent is true, parent must be non-null for the
    // manual addView.
    View root = inflater.inflate(R.layout.popup_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDeviceItemBinding bind(@NonNull View rootView) {
    int id;
    // iv_select is checked first, so if both children were missing the error would name iv_select.
    missingId: {
      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_dev_name;
      TextView tvDevName = ViewBindings.findChildViewById(rootView, id);
      if (tvDevName == null) {
        break missingId;
      }

      // The cast assumes the row's root element is a LinearLayout.
      return new PopupDeviceItemBinding((LinearLayout) rootView, ivSelect, tvDevName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
