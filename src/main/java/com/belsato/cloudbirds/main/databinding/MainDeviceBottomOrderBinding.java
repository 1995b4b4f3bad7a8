/*
 * Holds the three required views of the order banner layout, btnBuy, ivOrdearClose and
 * tvOrderHint, under a LinearLayout root. inflate creates the banner and passes its root to bind.
 * bind looks the ids up in that order and throws a NullPointerException naming the first one not
 * found. Click handling and text are left to the caller.
 */
package com.belsato.cloudbirds.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.main.R;

/**
 * Binding for main_device_bottom_order, the unpaid-order banner under the device list: its text,
 * the pay button and the close icon.
 */
public final class MainDeviceBottomOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final ImageView ivOrdearClose;

  @NonNull
  public final TextView tvOrderHint;

  /**
   * Reachable only through bind, after every lookup returned a view.
   */
  private MainDeviceBottomOrderBinding(@NonNull LinearLayout rootView, @NonNull Button btnBuy,
      @NonNull ImageView ivOrdearClose, @NonNull TextView tvOrderHint) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.ivOrdearClose = ivOrdearClose;
    this.tvOrderHint = tvOrderHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDeviceBottomOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDeviceBottomOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; the inflater is told not to attach. The addView
    // below does the attaching and fails with a NullPointerException for a null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.main_device_bottom_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDeviceBottomOrderBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress; for example, with btn_buy present and iv_ordear_close
    // absent, the break leaves id at R.id.iv_ordear_close for the message.
    int id;
    missingId: {
      id = R.id.btn_buy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.iv_ordear_close;
      ImageView ivOrdearClose = ViewBindings.findChildViewById(rootView, id);
      if (ivOrdearClose == null) {
        break missingId;
      }

      id = R.id.tv_order_hint;
      TextView tvOrderHint = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderHint == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, which the layout file's root element must match.
      return new MainDeviceBottomOrderBinding((LinearLayout) rootView, btnBuy, ivOrdearClose, tvOrderHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
