/*
 * Gives typed access to the views of the main_device_order_remind layout, a LinearLayout root with
 * a buy button, a close image and five text views. The inflate methods create that layout and pass
 * its root to bind, and bind can also be called on a root that already exists. bind looks up each
 * required id in a fixed order and returns a holder of final references, or throws as soon as one
 * id is absent. Once the holder is built, the fields and getRoot reach the views with no further
 * lookups.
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

public final class MainDeviceOrderRemindBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root it is given to LinearLayout, so the layout root must
   * be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCloudSeviceHint;

  @NonNull
  public final TextView tvCloudSeviceState;

  @NonNull
  public final TextView tvOrderAmount;

  @NonNull
  public final TextView tvOrderInfo;

  @NonNull
  public final TextView tvServiceDuration;

  private MainDeviceOrderRemindBinding(@NonNull LinearLayout rootView, @NonNull Button btnBuy,
      @NonNull ImageView ivClose, @NonNull TextView tvCloudSeviceHint,
      @NonNull TextView tvCloudSeviceState, @NonNull TextView tvOrderAmount,
      @NonNull TextView tvOrderInfo, @NonNull TextView tvServiceDuration) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.ivClose = ivClose;
    this.tvCloudSeviceHint = tvCloudSeviceHint;
    this.tvCloudSeviceState = tvCloudSeviceState;
    this.tvOrderAmount = tvOrderAmount;
    this.tvOrderInfo = tvOrderInfo;
    this.tvServiceDuration = tvServiceDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDeviceOrderRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDeviceOrderRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching here would make
    // inflate return the parent instead of the root, so the root is added by hand below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.main_device_order_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDeviceOrderRemindBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so a break leaves exactly the missing id for
      // the message below.
      id = R.id.btn_buy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_cloud_sevice_hint;
      TextView tvCloudSeviceHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudSeviceHint == null) {
        break missingId;
      }

      id = R.id.tv_cloud_sevice_state;
      TextView tvCloudSeviceState = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudSeviceState == null) {
        break missingId;
      }

      id = R.id.tv_order_amount;
      TextView tvOrderAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderAmount == null) {
        break missingId;
      }

      id = R.id.tv_order_info;
      TextView tvOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderInfo == null) {
        break missingId;
      }

      id = R.id.tv_service_duration;
      TextView tvServiceDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceDuration == null) {
        break missingId;
      }

      return new MainDeviceOrderRemindBinding((LinearLayout) rootView, btnBuy, ivClose,
          tvCloudSeviceHint, tvCloudSeviceState, tvOrderAmount, tvOrderInfo, tvServiceDuration);
    }
    // Example: with btn_buy present but iv_close absent, id holds R.id.iv_close, and the message
    // ends with its full name, of the form package:id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
