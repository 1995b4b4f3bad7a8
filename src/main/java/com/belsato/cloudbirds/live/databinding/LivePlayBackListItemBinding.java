/*
 * Wraps one live_play_back_list_item layout, whose RelativeLayout root holds two ImageViews, two
 * TextViews and a plain View, each stored in a final field. inflate builds the layout, optionally
 * adds it to a parent, and passes it to bind. bind resolves the five IDs in order and either
 * returns a fully populated binding or throws NullPointerException naming the first ID it could
 * not find.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;

public final class LivePlayBackListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivPlaybackType;

  @NonNull
  public final TextView tvFileDate;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as a plain View, so any view type carrying R.id.v_red_marker satisfies bind.
   */
  @NonNull
  public final View vRedMarker;

  private LivePlayBackListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDownload, @NonNull ImageView ivPlaybackType,
      @NonNull TextView tvFileDate, @NonNull TextView tvTitle, @NonNull View vRedMarker) {
    this.rootView = rootView;
    this.ivDownload = ivDownload;
    this.ivPlaybackType = ivPlaybackType;
    this.tvFileDate = tvFileDate;
    this.tvTitle = tvTitle;
    this.vRedMarker = vRedMarker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivePlayBackListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container; passing a parent to the
    // three-argument overload with attachToParent false supplies them while still leaving the view
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivePlayBackListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the item root rather than parent, and
    // attaching happens only through the explicit addView below.
    View root = inflater.inflate(R.layout.live_play_back_list_item, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's RelativeLayout root; any other root type makes the final cast
   * throw ClassCastException.
   */
  @NonNull
  public static LivePlayBackListItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is then reported.
    int id;
    missingId: {
      // IDs are checked in a fixed order; if iv_download and iv_playback_type exist but
      // tv_file_date does not, id is R.id.tv_file_date when the block exits.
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

      id = R.id.tv_file_date;
      TextView tvFileDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFileDate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_red_marker;
      View vRedMarker = ViewBindings.findChildViewById(rootView, id);
      if (vRedMarker == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views.
      return new LivePlayBackListItemBinding((RelativeLayout) rootView, ivDownload, ivPlaybackType,
          tvFileDate, tvTitle, vRedMarker);
    }
    // The resolved name, for example one ending in id/tv_file_date, tells which required view the
    // item layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
