/*
 * Holds typed references to the RelativeLayout root of the live_sp_ptz_layout layout and its four
 * ImageViews. Either inflate overload leads to bind, which requires all four children before it
 * calls the private constructor.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;

public final class LiveSpPtzLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPtzDown;

  @NonNull
  public final ImageView ivPtzLeft;

  @NonNull
  public final ImageView ivPtzRight;

  @NonNull
  public final ImageView ivPtzUp;

  /**
   * Takes four ImageViews by position; their order here decides which view lands in which field.
   */
  private LiveSpPtzLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPtzDown,
      @NonNull ImageView ivPtzLeft, @NonNull ImageView ivPtzRight, @NonNull ImageView ivPtzUp) {
    this.rootView = rootView;
    this.ivPtzDown = ivPtzDown;
    this.ivPtzLeft = ivPtzLeft;
    this.ivPtzRight = ivPtzRight;
    this.ivPtzUp = ivPtzUp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveSpPtzLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveSpPtzLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the root layout params suited to that parent
    // without adding it yet.
    View root = inflater.inflate(R.layout.live_sp_ptz_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but no parent was given.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a RelativeLayout root that contains iv_ptz_down, iv_ptz_left, iv_ptz_right and
   * iv_ptz_up; a different root type fails at the cast below.
   */
  @NonNull
  public static LiveSpPtzLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_ptz_down;
      ImageView ivPtzDown = ViewBindings.findChildViewById(rootView, id);
      if (ivPtzDown == null) {
        break missingId;
      }

      id = R.id.iv_ptz_left;
      ImageView ivPtzLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivPtzLeft == null) {
        break missingId;
      }

      id = R.id.iv_ptz_right;
      ImageView ivPtzRight = ViewBindings.findChildViewById(rootView, id);
      if (ivPtzRight == null) {
        break missingId;
      }

      id = R.id.iv_ptz_up;
      ImageView ivPtzUp = ViewBindings.findChildViewById(rootView, id);
      if (ivPtzUp == null) {
        break missingId;
      }

      return new LiveSpPtzLayoutBinding((RelativeLayout) rootView, ivPtzDown, ivPtzLeft, ivPtzRight,
          ivPtzUp);
    }
    // Reached only by a break, with id naming the first absent view in the order down, left,
    // right, up. If left and up are both missing, only left is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
