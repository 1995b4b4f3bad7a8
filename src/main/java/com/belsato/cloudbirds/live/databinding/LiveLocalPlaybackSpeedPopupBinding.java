/*
 * Gives typed, non-null access to five text views with ids tv_speed_1x through tv_speed_16x inside
 * the live_local_playback_speed_popup layout, whose root is a LinearLayout. Both inflate overloads
 * end in bind, which builds the instance only after every view has been found and otherwise throws
 * naming the missing one.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;

public final class LiveLocalPlaybackSpeedPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSpeed16x;

  @NonNull
  public final TextView tvSpeed1x;

  @NonNull
  public final TextView tvSpeed2x;

  @NonNull
  public final TextView tvSpeed4x;

  @NonNull
  public final TextView tvSpeed8x;

  private LiveLocalPlaybackSpeedPopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSpeed16x, @NonNull TextView tvSpeed1x, @NonNull TextView tvSpeed2x,
      @NonNull TextView tvSpeed4x, @NonNull TextView tvSpeed8x) {
    this.rootView = rootView;
    this.tvSpeed16x = tvSpeed16x;
    this.tvSpeed1x = tvSpeed1x;
    this.tvSpeed2x = tvSpeed2x;
    this.tvSpeed4x = tvSpeed4x;
    this.tvSpeed8x = tvSpeed8x;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveLocalPlaybackSpeedPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveLocalPlaybackSpeedPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to get matching layout params, but the view is attached only by the
    // addView below. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.live_local_playback_speed_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveLocalPlaybackSpeedPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The check order is 16x, 1x, 2x, 4x, 8x, not ascending speed, so with tv_speed_2x and
      // tv_speed_16x both absent the message names tv_speed_16x.
      id = R.id.tv_speed_16x;
      TextView tvSpeed16x = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed16x == null) {
        break missingId;
      }

      id = R.id.tv_speed_1x;
      TextView tvSpeed1x = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed1x == null) {
        break missingId;
      }

      id = R.id.tv_speed_2x;
      TextView tvSpeed2x = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed2x == null) {
        break missingId;
      }

      id = R.id.tv_speed_4x;
      TextView tvSpeed4x = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed4x == null) {
        break missingId;
      }

      id = R.id.tv_speed_8x;
      TextView tvSpeed8x = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed8x == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all five lookups
      // succeed.
      return new LiveLocalPlaybackSpeedPopupBinding((LinearLayout) rootView, tvSpeed16x, tvSpeed1x,
          tvSpeed2x, tvSpeed4x, tvSpeed8x);
    }
    // id still holds the lookup that failed, so its resource name identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
