/*
 * Binds the add_scan_no_respone_dialog layout, a LinearLayout root with one button and one text
 * view, to public final fields. inflate inflates the layout and hands the root to bind, and bind
 * alone serves views already inflated elsewhere.
 */
package com.belsato.cloudbirds.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.add.R;

public final class AddScanNoResponeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnIKnow;

  @NonNull
  public final TextView tvTipKnow;

  private AddScanNoResponeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnIKnow, @NonNull TextView tvTipKnow) {
    // The constructor only stores references. Every check that the views exist has already
    // happened in bind, its only caller.
    this.rootView = rootView;
    this.btnIKnow = btnIKnow;
    this.tvTipKnow = tvTipKnow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddScanNoResponeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddScanNoResponeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_scan_no_respone_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddScanNoResponeDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btn_i_know is checked before tv_tip_know, so if both are absent the exception names
      // btn_i_know.
      id = R.id.btn_i_know;
      AppCompatButton btnIKnow = ViewBindings.findChildViewById(rootView, id);
      if (btnIKnow == null) {
        break missingId;
      }

      id = R.id.tv_tip_know;
      TextView tvTipKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvTipKnow == null) {
        break missingId;
      }

      return new AddScanNoResponeDialogBinding((LinearLayout) rootView, btnIKnow, tvTipKnow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown explicitly as a NullPointerException carrying the resource name; it
    // does not come from dereferencing null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
