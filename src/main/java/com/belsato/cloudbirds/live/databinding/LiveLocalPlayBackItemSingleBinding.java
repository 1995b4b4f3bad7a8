/*
 * Gives typed, non-null access to the five child views of the live_local_play_back_item_single
 * layout, whose root is a ConstraintLayout. It has the same fields as LiveLocalPlayBackItemBinding
 * minus the second hour text view. Both inflate overloads end in bind, which either finds every
 * child and builds the instance or throws naming the first child it could not find.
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

import com.belsato.cloudbirds.live.R;

public final class LiveLocalPlayBackItemSingleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivPlaybackType;

  @NonNull
  public final TextView tvHourTime;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View vTimeLine;

  private LiveLocalPlayBackItemSingleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDownload, @NonNull ImageView ivPlaybackType,
      @NonNull TextView tvHourTime, @NonNull TextView tvTime, @NonNull View vTimeLine) {
    this.rootView = rootView;
    this.ivDownload = ivDownload;
    this.ivPlaybackType = ivPlaybackType;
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
  public static LiveLocalPlayBackItemSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveLocalPlayBackItemSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root gets layout params suited to it, and attaching
    // happens separately through addView. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.live_local_play_back_item_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveLocalPlayBackItemSingleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss: with iv_playback_type and tv_time
      // both absent, only iv_playback_type appears in the message.
      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_playback_type;
      ImageView ivPlaybackType = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaybackType == null) {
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

      // Requires a ConstraintLayout root, and any other type throws ClassCastException here.
      return new LiveLocalPlayBackItemSingleBinding((ConstraintLayout) rootView, ivDownload,
          ivPlaybackType, tvHourTime, tvTime, vTimeLine);
    }
    // id holds the failed lookup, and its resource name becomes the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
