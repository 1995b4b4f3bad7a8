/*
 * Gives typed access to a device popup layout made of a list and two text views. The inflate
 * overloads create the view tree and defer to bind. bind fetches each child by id in order and
 * either builds the binding or throws for the first missing child.
 */
package com.belsato.cloudbirds.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belsato.cloudbirds.base.R;

/**
 * Holds direct references to the views of the popup_device layout.
 */
public final class PopupDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only located here; its adapter and layout manager are left for the caller to set.
   */
  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEmptyDev;

  private PopupDeviceBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvDevice, @NonNull TextView tvCancel, @NonNull TextView tvEmptyDev) {
    this.rootView = rootView;
    this.rvDevice = rvDevice;
    this.tvCancel = tvCancel;
    this.tvEmptyDev = tvEmptyDev;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only during inflation and is never attached there. attachToParent true
    // with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.popup_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Stops at the first absent child; for example, with tv_cancel missing, id is R.id.tv_cancel
    // and rv_device has already been found.
    missingId: {
      id = R.id.rv_device;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_empty_dev;
      TextView tvEmptyDev = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDev == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new PopupDeviceBinding((LinearLayout) rootView, rvDevice, tvCancel, tvEmptyDev);
    }
    // Builds the message from the resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
