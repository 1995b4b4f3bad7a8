/*
 * Gives typed access to a device-selection popup with a list and two buttons. The inflate
 * overloads create the tree and hand it to bind. bind looks up each child by id and either returns
 * a complete binding or throws, naming the first id it could not resolve.
 */
package com.belsato.cloudbirds.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belsato.cloudbirds.base.R;

/**
 * Holds direct references to the views of the popup_four_device layout.
 */
public final class PopupFourDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final RecyclerView rvDevice;

  /**
   * Called only from bind after all three lookups succeed, so no field is null.
   */
  private PopupFourDeviceBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel, @NonNull Button btnSure, @NonNull RecyclerView rvDevice) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.rvDevice = rvDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupFourDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupFourDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies context during inflation; attachment is a separate addView step
    // that needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_four_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupFourDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Order is btn_cancel, btn_sure, rv_device. If btn_sure is missing, id holds R.id.btn_sure at
    // the break and rv_device is never looked up.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      Button btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.rv_device;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      // The cast requires the root element to be a LinearLayout.
      return new PopupFourDeviceBinding((LinearLayout) rootView, btnCancel, btnSure, rvDevice);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
