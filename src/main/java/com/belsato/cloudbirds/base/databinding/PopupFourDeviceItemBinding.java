/*
 * Gives typed access to the views of one row in a multi-device list: a check box and a label. The
 * inflate overloads create the row and pass it to bind, which resolves both children by id and
 * throws if either is absent.
 */
package com.belsato.cloudbirds.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belsato.cloudbirds.base.R;

/**
 * Holds direct references to the views of the popup_four_device_item layout.
 */
public final class PopupFourDeviceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the row's check state; the binding only locates this view and never changes its state.
   */
  @NonNull
  public final CheckBox cbFourDev;

  @NonNull
  public final TextView tvFourDev;

  private PopupFourDeviceItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbFourDev, @NonNull TextView tvFourDev) {
    this.rootView = rootView;
    this.cbFourDev = cbFourDev;
    this.tvFourDev = tvFourDev;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupFourDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupFourDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attachment happens during inflation; when attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.popup_four_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupFourDeviceItemBinding bind(@NonNull View rootView) {
    int id;
    // cb_four_dev is checked before tv_four_dev, so with both absent the error names cb_four_dev.
    missingId: {
      id = R.id.cb_four_dev;
      CheckBox cbFourDev = ViewBindings.findChildViewById(rootView, id);
      if (cbFourDev == null) {
        break missingId;
      }

      id = R.id.tv_four_dev;
      TextView tvFourDev = ViewBindings.findChildViewById(rootView, id);
      if (tvFourDev == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root.
      return new PopupFourDeviceItemBinding((LinearLayout) rootView, cbFourDev, tvFourDev);
    }
    // Only reached via a break, so id is always the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
