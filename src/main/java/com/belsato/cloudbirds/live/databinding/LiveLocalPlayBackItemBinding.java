/*
 * Gives typed, non-null access to the six child views of the live_local_play_back_item layout,
 * whose root is a LinearLayout. Both inflate overloads end in bind. bind finds each child by id
 * and passes all of them to the private constructor, so an instance only exists once every view
 * has been found. If any child is absent, bind throws instead of returning a partial binding.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;

public final class LiveLocalPlayBackItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivPlaybackType;

  @NonNull
  public final TextView tvHourTime;

  @NonNull
  public final TextView tvHourTime2;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View vTimeLine;

  private LiveLocalPlayBackItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDownload, @NonNull ImageView ivPlaybackType,
      @NonNull TextView tvHourTime, @NonNull TextView tvHourTime2, @NonNull TextView tvTime,
      @NonNull View vTimeLine) {
    this.rootView = rootView;
    this.ivDownload = ivDownload;
    this.ivPlaybackType = ivPlaybackType;
    this.tvHourTime = tvHourTime;
    this.tvHourTime2 = tvHourTime2;
    this.tvTime = tvTime;
    this.vTimeLine = vTimeLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveLocalPlayBackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveLocalPlayBackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root for that parent without attaching
    // it, and the addView below then attaches it only on request. When attachToParent is true,
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.live_local_play_back_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveLocalPlayBackItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so only one id is ever reported: if
      // tv_time and v_time_line were both absent, the message would name tv_time.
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

      id = R.id.tv_hour_time_2;
      TextView tvHourTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHourTime2 == null) {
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

      // The root passed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new LiveLocalPlayBackItemBinding((LinearLayout) rootView, ivDownload, ivPlaybackType,
          tvHourTime, tvHourTime2, tvTime, vTimeLine);
    }
    // Reached only through a break, so id still holds the lookup that failed; getResourceName
    // turns it into a package:type/entry name ending in id/ and the view's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
