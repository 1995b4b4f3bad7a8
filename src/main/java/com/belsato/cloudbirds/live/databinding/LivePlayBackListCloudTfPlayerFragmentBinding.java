/*
 * Gives typed, non-null access to the sixteen required child views of the
 * live_play_back_list_cloud_tf_player_fragment layout, including an M3u8PlayerView, a SeekBar and
 * several TextViews. Either inflate overload builds the layout and hands its root to bind. bind
 * searches for each required ID in turn and constructs the binding only if all of them are found;
 * otherwise it throws NullPointerException naming the first missing ID. The root must be a
 * RelativeLayout, and getRoot returns it with that type.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;
import com.m3u8.player.M3u8PlayerView;

public final class LivePlayBackListCloudTfPlayerFragmentBinding implements ViewBinding {
  /**
   * The layout root; it is private and exposed only through getRoot, which returns it already
   * typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a plain View, so bind accepts any view type carrying R.id.hp_menu_view, and only
   * View members can be used on it without a cast.
   */
  @NonNull
  public final View hpMenuView;

  @NonNull
  public final FrameLayout ipcVideoPanel;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHp;

  @NonNull
  public final ImageView ivSp;

  @NonNull
  public final LinearLayout llHpTitleLayout;

  @NonNull
  public final LinearLayout llSeekbarLayout;

  @NonNull
  public final RelativeLayout rlPlayBottomNormal;

  @NonNull
  public final SeekBar seekBarNormal;

  @NonNull
  public final TextView tvCurrTimeEnd;

  @NonNull
  public final TextView tvCurrTimeNormal;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvLast;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPlay;

  /**
   * findChildViewById's generic result is cast to M3u8PlayerView on assignment, so a view with
   * R.id.video_player of a different type fails with ClassCastException inside bind.
   */
  @NonNull
  public final M3u8PlayerView videoPlayer;

  /**
   * Private, so the only way to get an instance is through bind, once all sixteen lookups have
   * succeeded.
   */
  private LivePlayBackListCloudTfPlayerFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull View hpMenuView, @NonNull FrameLayout ipcVideoPanel, @NonNull ImageView ivBack,
      @NonNull ImageView ivHp, @NonNull ImageView ivSp, @NonNull LinearLayout llHpTitleLayout,
      @NonNull LinearLayout llSeekbarLayout, @NonNull RelativeLayout rlPlayBottomNormal,
      @NonNull SeekBar seekBarNormal, @NonNull TextView tvCurrTimeEnd,
      @NonNull TextView tvCurrTimeNormal, @NonNull TextView tvDeviceName, @NonNull TextView tvLast,
      @NonNull TextView tvNext, @NonNull TextView tvPlay, @NonNull M3u8PlayerView videoPlayer) {
    this.rootView = rootView;
    this.hpMenuView = hpMenuView;
    this.ipcVideoPanel = ipcVideoPanel;
    this.ivBack = ivBack;
    this.ivHp = ivHp;
    this.ivSp = ivSp;
    this.llHpTitleLayout = llHpTitleLayout;
    this.llSeekbarLayout = llSeekbarLayout;
    this.rlPlayBottomNormal = rlPlayBottomNormal;
    this.seekBarNormal = seekBarNormal;
    this.tvCurrTimeEnd = tvCurrTimeEnd;
    this.tvCurrTimeNormal = tvCurrTimeNormal;
    this.tvDeviceName = tvDeviceName;
    this.tvLast = tvLast;
    this.tvNext = tvNext;
    this.tvPlay = tvPlay;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivePlayBackListCloudTfPlayerFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivePlayBackListCloudTfPlayerFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the returned view is the layout root, not parent, which
    // is what bind needs.
    View root = inflater.inflate(R.layout.live_play_back_list_cloud_tf_player_fragment, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can wrap a view inflated elsewhere, but rootView must be this layout's RelativeLayout root, or
   * the final cast throws ClassCastException.
   */
  @NonNull
  public static LivePlayBackListCloudTfPlayerFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is then reported.
    int id;
    missingId: {
      // The order of the lookups decides which ID gets reported; if hp_menu_view and
      // ipc_video_panel exist but iv_back does not, the block exits with id equal to R.id.iv_back
      // and no later lookups run.
      id = R.id.hp_menu_view;
      View hpMenuView = ViewBindings.findChildViewById(rootView, id);
      if (hpMenuView == null) {
        break missingId;
      }

      id = R.id.ipc_video_panel;
      FrameLayout ipcVideoPanel = ViewBindings.findChildViewById(rootView, id);
      if (ipcVideoPanel == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_hp;
      ImageView ivHp = ViewBindings.findChildViewById(rootView, id);
      if (ivHp == null) {
        break missingId;
      }

      id = R.id.iv_sp;
      ImageView ivSp = ViewBindings.findChildViewById(rootView, id);
      if (ivSp == null) {
        break missingId;
      }

      id = R.id.ll_hp_title_layout;
      LinearLayout llHpTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (llHpTitleLayout == null) {
        break missingId;
      }

      id = R.id.ll_seekbar_layout;
      LinearLayout llSeekbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSeekbarLayout == null) {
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

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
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

      id = R.id.video_player;
      M3u8PlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new LivePlayBackListCloudTfPlayerFragmentBinding((RelativeLayout) rootView, hpMenuView,
          ipcVideoPanel, ivBack, ivHp, ivSp, llHpTitleLayout, llSeekbarLayout, rlPlayBottomNormal,
          seekBarNormal, tvCurrTimeEnd, tvCurrTimeNormal, tvDeviceName, tvLast, tvNext, tvPlay,
          videoPlayer);
    }
    // getResourceName gives the package:type/entry form of the ID that was not found, for example
    // one ending in id/video_player, which the exception message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
