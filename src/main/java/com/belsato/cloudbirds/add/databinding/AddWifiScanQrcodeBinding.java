/*
 * Binds the Wi-Fi QR-code scan layout. inflate() builds add_wifi_scan_qrcode, bind() finds its
 * image view and two text views by id, and the binding holds them with the LinearLayout root. The
 * first child not found stops bind() with a NullPointerException that names its id.
 */
package com.belsato.cloudbirds.add.databinding;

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

import com.belsato.cloudbirds.add.R;

/**
 * Typed references to the views of add_wifi_scan_qrcode.
 */
public final class AddWifiScanQrcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView qrcodeImg;

  @NonNull
  public final TextView tvApnNext;

  @NonNull
  public final TextView tvScanNoRespTip;

  private AddWifiScanQrcodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView qrcodeImg, @NonNull TextView tvApnNext, @NonNull TextView tvScanNoRespTip) {
    this.rootView = rootView;
    this.qrcodeImg = qrcodeImg;
    this.tvApnNext = tvApnNext;
    this.tvScanNoRespTip = tvScanNoRespTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddWifiScanQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddWifiScanQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_wifi_scan_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddWifiScanQrcodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.qrcode_img;
      // Looks only among the views under rootView. A view of another class under this id fails the
      // cast with ClassCastException rather than counting as missing.
      ImageView qrcodeImg = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeImg == null) {
        break missingId;
      }

      id = R.id.tv_apn_next;
      TextView tvApnNext = ViewBindings.findChildViewById(rootView, id);
      if (tvApnNext == null) {
        break missingId;
      }

      id = R.id.tv_scan_no_resp_tip;
      TextView tvScanNoRespTip = ViewBindings.findChildViewById(rootView, id);
      if (tvScanNoRespTip == null) {
        break missingId;
      }

      return new AddWifiScanQrcodeBinding((LinearLayout) rootView, qrcodeImg, tvApnNext, tvScanNoRespTip);
    }
    // Lookups run in field order, so if both qrcode_img and tv_scan_no_resp_tip are missing, the
    // message names qrcode_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
