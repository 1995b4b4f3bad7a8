/*
 * Binds the views of one live_cloud_play_back_item row to typed public fields: a ConstraintLayout
 * root holding two ImageViews, a LottieAnimationView, three TextViews and a plain View. inflate
 * creates the row and passes its root to bind, and bind can also wrap a root inflated elsewhere.
 * All seven children are required, so a layout lacking any one of them cannot be bound.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.belsato.cloudbirds.live.R;

public final class LiveCloudPlayBackItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPlaybackType;

  @NonNull
  public final ImageView ivTsImg;

  /**
   * Comes from the Lottie library. bind needs the view with id lav_playing to be a
   * LottieAnimationView or a subclass of it.
   */
  @NonNull
  public final LottieAnimationView lavPlaying;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvHourTime;

  @NonNull
  public final TextView tvTime;

  /**
   * Declared as plain View, so the layout may use any widget type for v_time_line without breaking
   * the assignment in bind.
   */
  @NonNull
  public final View vTimeLine;

  private LiveCloudPlayBackItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPlaybackType, @NonNull ImageView ivTsImg,
      @NonNull LottieAnimationView lavPlaying, @NonNull TextView tvDes,
      @NonNull TextView tvHourTime, @NonNull TextView tvTime, @NonNull View vTimeLine) {
    this.rootView = rootView;
    this.ivPlaybackType = ivPlaybackType;
    this.ivTsImg = ivTsImg;
    this.lavPlaying = lavPlaying;
    this.tvDes = tvDes;
    this.tvHourTime = tvHourTime;
    this.tvTime = tvTime;
    this.vTimeLine = vTimeLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveCloudPlayBackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveCloudPlayBackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach set to false even when attaching is requested. That way
    // bind always gets the inflated root itself, not the parent that inflate returns when it
    // attaches.
    View root = inflater.inflate(R.layout.live_cloud_play_back_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveCloudPlayBackItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The seven lookups run in field order. With iv_playback_type, iv_ts_img and lav_playing found
    // but tv_des missing, the block is left at the fourth step with id equal to R.id.tv_des.
    missingId: {
      id = R.id.iv_playback_type;
      ImageView ivPlaybackType = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaybackType == null) {
        break missingId;
      }

      id = R.id.iv_ts_img;
      ImageView ivTsImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTsImg == null) {
        break missingId;
      }

      id = R.id.lav_playing;
      LottieAnimationView lavPlaying = ViewBindings.findChildViewById(rootView, id);
      if (lavPlaying == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_hour_time;
      TextView tvHourTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHourTime == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v_time_line;
      View vTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (vTimeLine == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views; the cast to ConstraintLayout
      // happens after them.
      return new LiveCloudPlayBackItemBinding((ConstraintLayout) rootView, ivPlaybackType, ivTsImg,
          lavPlaying, tvDes, tvHourTime, tvTime, vTimeLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
