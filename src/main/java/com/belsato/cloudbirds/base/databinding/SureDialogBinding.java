/*
 * Wraps an inflated sure_dialog view tree in typed references to its root LinearLayout, a button
 * row and four TextViews. Both inflate overloads end in bind, which looks up each required child
 * by id and returns a binding only when all five are present; otherwise it throws with the missing
 * id's resource name. The fields are final, so a binding always refers to the one view tree it was
 * built from.
 */
package com.belsato.cloudbirds.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belsato.cloudbirds.base.R;

/**
 * Holds direct references to the views of the sure_dialog layout.
 */
public final class SureDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSureButtons;

  @NonNull
  public final TextView tvContentSure;

  @NonNull
  public final TextView tvNoSure;

  @NonNull
  public final TextView tvTitleSure;

  @NonNull
  public final TextView tvYesSure;

  /**
   * Private, so bind is the only way in, and it passes only views it has already checked for null.
   */
  private SureDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llSureButtons, @NonNull TextView tvContentSure, @NonNull TextView tvNoSure, @NonNull TextView tvTitleSure, @NonNull TextView tvYesSure) {
    this.rootView = rootView;
    this.llSureButtons = llSureButtons;
    this.tvContentSure = tvContentSure;
    this.tvNoSure = tvNoSure;
    this.tvTitleSure = tvTitleSure;
    this.tvYesSure = tvYesSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SureDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SureDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false so the parent only supplies layout parameters;
    // adding it is done by hand below, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.sure_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SureDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id naming
    // the first view that was missing.
    missingId: {
      id = R.id.ll_sure_buttons;
      LinearLayout llSureButtons = ViewBindings.findChildViewById(rootView, id);
      if (llSureButtons == null) {
        break missingId;
      }

      id = R.id.tv_content_sure;
      TextView tvContentSure = ViewBindings.findChildViewById(rootView, id);
      if (tvContentSure == null) {
        break missingId;
      }

      id = R.id.tv_no_sure;
      TextView tvNoSure = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSure == null) {
        break missingId;
      }

      id = R.id.tv_title_sure;
      TextView tvTitleSure = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSure == null) {
        break missingId;
      }

      id = R.id.tv_yes_sure;
      TextView tvYesSure = ViewBindings.findChildViewById(rootView, id);
      if (tvYesSure == null) {
        break missingId;
      }

      return new SureDialogBinding((LinearLayout) rootView, llSureButtons, tvContentSure, tvNoSure, tvTitleSure, tvYesSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
