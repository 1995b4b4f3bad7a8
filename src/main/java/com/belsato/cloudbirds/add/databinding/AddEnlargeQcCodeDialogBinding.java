/*
 * Binds add_enlarge_qc_code_dialog, whose LinearLayout root holds the single ImageView
 * ivEnlargeQrcode, and throws a NullPointerException naming iv_enlarge_qrcode when that view is
 * absent.
 */
package com.belsato.cloudbirds.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.add.R;

public final class AddEnlargeQcCodeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEnlargeQrcode;

  private AddEnlargeQcCodeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivEnlargeQrcode) {
    this.rootView = rootView;
    this.ivEnlargeQrcode = ivEnlargeQrcode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddEnlargeQcCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddEnlargeQcCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView is called on parent directly, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.add_enlarge_qc_code_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddEnlargeQcCodeDialogBinding bind(@NonNull View rootView) {
    // With only one required view there is no labeled block: the ID is already known where the
    // lookup fails, so the exception is thrown inside the null check.
    int id = R.id.iv_enlarge_qrcode;
    ImageView ivEnlargeQrcode = ViewBindings.findChildViewById(rootView, id);
    if (ivEnlargeQrcode == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast assumes a LinearLayout root.
    return new AddEnlargeQcCodeDialogBinding((LinearLayout) rootView, ivEnlargeQrcode);
  }
}
