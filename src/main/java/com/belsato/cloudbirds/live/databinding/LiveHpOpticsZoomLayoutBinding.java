/*
 * Binds the live_hp_optics_zoom_layout resource to three ImageView references under a
 * ConstraintLayout root. inflate creates the tree and passes it to bind, which looks up
 * iv_zoom_add, iv_zoom_cut and iv_zoom_reset in that order and builds the object only if all three
 * exist.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;

public final class LiveHpOpticsZoomLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivZoomAdd;

  @NonNull
  public final ImageView ivZoomCut;

  @NonNull
  public final ImageView ivZoomReset;

  private LiveHpOpticsZoomLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivZoomAdd, @NonNull ImageView ivZoomCut, @NonNull ImageView ivZoomReset) {
    this.rootView = rootView;
    this.ivZoomAdd = ivZoomAdd;
    this.ivZoomCut = ivZoomCut;
    this.ivZoomReset = ivZoomReset;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveHpOpticsZoomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveHpOpticsZoomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters during inflation; it must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.live_hp_optics_zoom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveHpOpticsZoomLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported below.
    int id;
    missingId: {
      // If more than one zoom control is missing, the first in add, cut, reset order is the one
      // named in the exception.
      id = R.id.iv_zoom_add;
      ImageView ivZoomAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomAdd == null) {
        break missingId;
      }

      id = R.id.iv_zoom_cut;
      ImageView ivZoomCut = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomCut == null) {
        break missingId;
      }

      id = R.id.iv_zoom_reset;
      ImageView ivZoomReset = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomReset == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after the three lookups succeed.
      return new LiveHpOpticsZoomLayoutBinding((ConstraintLayout) rootView, ivZoomAdd, ivZoomCut,
          ivZoomReset);
    }
    // The name comes from the id of the failed lookup, so the message points at the exact missing
    // control.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
