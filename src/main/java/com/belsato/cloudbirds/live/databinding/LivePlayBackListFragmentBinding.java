/*
 * Binds the live_play_back_list_fragment layout: a FrameLayout root that holds a required
 * RecyclerView and a required TextView. inflate creates the layout and passes it to bind. bind
 * looks up rv_playback_list and then tv_empty_list, and throws NullPointerException naming the
 * first one that is absent.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;

public final class LivePlayBackListFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvPlaybackList;

  @NonNull
  public final TextView tvEmptyList;

  private LivePlayBackListFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvPlaybackList, @NonNull TextView tvEmptyList) {
    this.rootView = rootView;
    this.rvPlaybackList = rvPlaybackList;
    this.tvEmptyList = tvEmptyList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivePlayBackListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivePlayBackListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the returned view is the FrameLayout root; a parent, if
    // given, only supplies its layout params.
    View root = inflater.inflate(R.layout.live_play_back_list_fragment, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivePlayBackListFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is then reported.
    int id;
    missingId: {
      id = R.id.rv_playback_list;
      RecyclerView rvPlaybackList = ViewBindings.findChildViewById(rootView, id);
      if (rvPlaybackList == null) {
        break missingId;
      }

      id = R.id.tv_empty_list;
      TextView tvEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyList == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a FrameLayout.
      return new LivePlayBackListFragmentBinding((FrameLayout) rootView, rvPlaybackList,
          tvEmptyList);
    }
    // For example, if only tv_empty_list is absent, id is R.id.tv_empty_list here and the message
    // ends in id/tv_empty_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
