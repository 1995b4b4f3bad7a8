/*
 * Binds the media_album_preview_video_fragment layout, rooted in a RelativeLayout, to fifteen
 * typed child views: image views, layouts, a seek bar, text views and an M3u8PlayerView. inflate
 * builds the tree detached, optionally adds it to the given parent, then passes the root to bind.
 * bind checks each id in a fixed order, stops at the first lookup that returns null, and throws
 * with that id's resource name. It calls the constructor only after all fifteen ids are found, so
 * every public field of a returned instance is non-null.
 */
package com.belsato.cloudbirds.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.media.R;
import com.m3u8.player.M3u8PlayerView;

public final class MediaAlbumPreviewVideoFragmentBinding implements ViewBinding {
  /**
   * The root is typed as RelativeLayout, so getRoot callers can use RelativeLayout methods without
   * a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * No lookups happen after construction; these fields keep the view references that bind found
   * for the life of the binding.
   */
  @NonNull
  public final ImageView ivExitFullScreen;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivHpBack;

  @NonNull
  public final ImageView ivHpShare;

  @NonNull
  public final LinearLayout llSeekbarLayout;

  @NonNull
  public final RelativeLayout rlHpTitleBar;

  @NonNull
  public final RelativeLayout rlPlayBottomNormal;

  @NonNull
  public final SeekBar seekBarNormal;

  @NonNull
  public final TextView tvCurrTimeBar;

  @NonNull
  public final TextView tvCurrTimeEnd;

  @NonNull
  public final TextView tvCurrTimeNormal;

  @NonNull
  public final TextView tvLast;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final M3u8PlayerView vVideoPreview;

  /**
   * The constructor is private, so instances come only from bind, which has null-checked every
   * argument; the parameters follow the same order as the lookups in bind.
   */
  private MediaAlbumPreviewVideoFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivExitFullScreen, @NonNull ImageView ivFullScreen,
      @NonNull ImageView ivHpBack, @NonNull ImageView ivHpShare,
      @NonNull LinearLayout llSeekbarLayout, @NonNull RelativeLayout rlHpTitleBar,
      @NonNull RelativeLayout rlPlayBottomNormal, @NonNull SeekBar seekBarNormal,
      @NonNull TextView tvCurrTimeBar, @NonNull TextView tvCurrTimeEnd,
      @NonNull TextView tvCurrTimeNormal, @NonNull TextView tvLast, @NonNull TextView tvNext,
      @NonNull TextView tvPlay, @NonNull M3u8PlayerView vVideoPreview) {
    this.rootView = rootView;
    this.ivExitFullScreen = ivExitFullScreen;
    this.ivFullScreen = ivFullScreen;
    this.ivHpBack = ivHpBack;
    this.ivHpShare = ivHpShare;
    this.llSeekbarLayout = llSeekbarLayout;
    this.rlHpTitleBar = rlHpTitleBar;
    this.rlPlayBottomNormal = rlPlayBottomNormal;
    this.seekBarNormal = seekBarNormal;
    this.tvCurrTimeBar = tvCurrTimeBar;
    this.tvCurrTimeEnd = tvCurrTimeEnd;
    this.tvCurrTimeNormal = tvCurrTimeNormal;
    this.tvLast = tvLast;
    this.tvNext = tvNext;
    this.tvPlay = tvPlay;
    this.vVideoPreview = vVideoPreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaAlbumPreviewVideoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the view is neither attached nor given layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaAlbumPreviewVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The addView below applies attachToParent, not the inflater; a true value with a null parent
    // throws from addView.
    View root = inflater.inflate(R.layout.media_album_preview_video_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaAlbumPreviewVideoFragmentBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // The lookups run in this order and each one assigns id first. For example, if
    // tv_curr_time_bar and tv_play are both absent, the checks stop at tv_curr_time_bar, the
    // ninth, and only that name is reported.
    missingId: {
      id = R.id.iv_exit_full_screen;
      ImageView ivExitFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivExitFullScreen == null) {
        break missingId;
      }

      id = R.id.iv_full_screen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.iv_hp_back;
      ImageView ivHpBack = ViewBindings.findChildViewById(rootView, id);
      if (ivHpBack == null) {
        break missingId;
      }

      id = R.id.iv_hp_share;
      ImageView ivHpShare = ViewBindings.findChildViewById(rootView, id);
      if (ivHpShare == null) {
        break missingId;
      }

      id = R.id.ll_seekbar_layout;
      // The generic lookup is cast to the declared type at this assignment, so a view with this id
      // but another class would fail with ClassCastException.
      LinearLayout llSeekbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSeekbarLayout == null) {
        break missingId;
      }

      id = R.id.rl_hp_title_bar;
      RelativeLayout rlHpTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlHpTitleBar == null) {
        break missingId;
      }

      id = R.id.rl_play_bottom_normal;
      RelativeLayout rlPlayBottomNormal = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayBottomNormal == null) {
        break missingId;
      }

      id = R.id.seekBar_normal;
      SeekBar seekBarNormal = ViewBindings.findChildViewById(rootView, id);
      if (seekBarNormal == null) {
        break missingId;
      }

      id = R.id.tv_curr_time_bar;
      TextView tvCurrTimeBar = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrTimeBar == null) {
        break missingId;
      }

      id = R.id.tv_curr_time_end;
      TextView tvCurrTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrTimeEnd == null) {
        break missingId;
      }

      id = R.id.tv_curr_time_normal;
      TextView tvCurrTimeNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrTimeNormal == null) {
        break missingId;
      }

      id = R.id.tv_last;
      TextView tvLast = ViewBindings.findChildViewById(rootView, id);
      if (tvLast == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_play;
      TextView tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      id = R.id.v_video_preview;
      // This is the final lookup; reaching the constructor below means all fifteen ids resolved.
      M3u8PlayerView vVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (vVideoPreview == null) {
        break missingId;
      }

      // The root cast assumes a RelativeLayout root, matching getRoot's return type.
      return new MediaAlbumPreviewVideoFragmentBinding((RelativeLayout) rootView, ivExitFullScreen,
          ivFullScreen, ivHpBack, ivHpShare, llSeekbarLayout, rlHpTitleBar, rlPlayBottomNormal,
          seekBarNormal, tvCurrTimeBar, tvCurrTimeEnd, tvCurrTimeNormal, tvLast, tvNext, tvPlay,
          vVideoPreview);
    }
    // Converts the integer id into its package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
