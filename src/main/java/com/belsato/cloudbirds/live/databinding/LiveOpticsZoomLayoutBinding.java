/*
 * Binds a ConstraintLayout root and three zoom image views taken from the live_optics_zoom_layout
 * layout, using the same three ids as LiveOpticsZoomLayout2Binding. inflate creates the tree and
 * calls bind. bind fetches iv_zoom_add, iv_zoom_cut and iv_zoom_reset in turn and throws
 * NullPointerException naming the first one absent; otherwise it returns the completed binding.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;

public final class LiveOpticsZoomLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivZoomAdd;

  @NonNull
  public final ImageView ivZoomCut;

  /**
   * The reset view must really be an AppCompatImageView. The generic lookup result is cast on
   * assignment in bind, so a view of another class with this id throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivZoomReset;

  private LiveOpticsZoomLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivZoomAdd, @NonNull ImageView ivZoomCut,
      @NonNull AppCompatImageView ivZoomReset) {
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
  public static LiveOpticsZoomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it. With
   * false, the caller adds getRoot() wherever it needs it.
   */
  @NonNull
  public static LiveOpticsZoomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_optics_zoom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Nothing here checks which layout was inflated. A view from any layout with these ids and a
   * ConstraintLayout root binds, and the first absent id, in the order add, cut, reset, is the one
   * reported.
   */
  @NonNull
  public static LiveOpticsZoomLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported.
    int id;
    missingId: {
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
      AppCompatImageView ivZoomReset = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomReset == null) {
        break missingId;
      }

      // The root is cast only after all three lookups pass, so a wrong root type surfaces as
      // ClassCastException rather than as the missing-view message.
      return new LiveOpticsZoomLayoutBinding((ConstraintLayout) rootView, ivZoomAdd, ivZoomCut,
          ivZoomReset);
    }
    // Reached only through a break, so id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
