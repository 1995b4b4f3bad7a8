/*
 * Binds the single-button dialog layout, inflating it or wrapping an existing root, and fails with
 * a NullPointerException naming the id if the button is missing.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;

public final class LiveCloudFirstShowDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnIKnow;

  private LiveCloudFirstShowDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnIKnow) {
    this.rootView = rootView;
    this.btnIKnow = btnIKnow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveCloudFirstShowDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveCloudFirstShowDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_cloud_first_show_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveCloudFirstShowDialogBinding bind(@NonNull View rootView) {
    int id;
    // With just one required view, the labeled block has one exit: a missing button skips the
    // return.
    missingId: {
      id = R.id.btn_i_know;
      AppCompatButton btnIKnow = ViewBindings.findChildViewById(rootView, id);
      if (btnIKnow == null) {
        break missingId;
      }

      return new LiveCloudFirstShowDialogBinding((LinearLayout) rootView, btnIKnow);
    }
    // Here id can only be btn_i_know, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
