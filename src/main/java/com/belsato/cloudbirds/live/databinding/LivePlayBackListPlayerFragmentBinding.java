/*
 * Binds the nineteen required views of the playback player screen to final fields. inflate creates
 * the layout and calls bind on its root, while bind alone can wrap a tree inflated elsewhere. bind
 * searches each id under the root in a set order and throws a NullPointerException naming the
 * first id it cannot find. The play, last and next controls exist both as image views and as text
 * views, along with the two bottom bars rlPlayBottomNormal and rlPlayBottomNormalHp. The binding
 * requires all of them and does not choose between them.
 */
package com.belsato.cloudbirds.live.databinding;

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
import com.sdk.media.IPCVideoViewPanel;

import com.belsato.cloudbirds.live.R;

/**
 * Binds live_play_back_list_player_fragment: the TF-card file player with its seek bar and controls.
 */
public final class LivePlayBackListPlayerFragmentBinding implements ViewBinding {
  /**
   * bind casts the given root to RelativeLayout, so this layout's root element must stay of that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The lookup result is cast to IPCVideoViewPanel on assignment, so a different view class under
   * this id fails with a ClassCastException.
   */
  @NonNull
  public final IPCVideoViewPanel ipcVideoPanel;

  @NonNull
  public final LinearLayout llSeekbarLayout;

  /**
   * seekBarNormal, tvCurrTimeNormal and tvCurrTimeEnd are separate lookups. The binding does not
   * link the seek bar to the time labels, so keeping them in step is left to the caller.
   */
  @NonNull
  public final SeekBar seekBarNormal;

  @NonNull
  public final TextView tvCurrTimeNormal;

  @NonNull
  public final TextView tvCurrTimeEnd;

  /**
   * The image controls ivPlay, ivLast and ivNext have text counterparts tvPlay, tvLast and tvNext
   * further down; each of the six is a distinct required view.
   */
  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivLast;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivHp;

  @NonNull
  public final ImageView ivSp;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llHpTitleLayout;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final RelativeLayout rlPlayBottomNormal;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvLast;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPlaybackSpeed;

  @NonNull
  public final RelativeLayout rlPlayBottomNormalHp;

  /**
   * Private, so only bind builds an instance, passing the views in the same order it found them.
   */
  private LivePlayBackListPlayerFragmentBinding(@NonNull RelativeLayout rootView, @NonNull IPCVideoViewPanel ipcVideoPanel, @NonNull LinearLayout llSeekbarLayout, @NonNull SeekBar seekBarNormal, @NonNull TextView tvCurrTimeNormal, @NonNull TextView tvCurrTimeEnd, @NonNull ImageView ivPlay, @NonNull ImageView ivLast, @NonNull ImageView ivNext, @NonNull ImageView ivHp, @NonNull ImageView ivSp, @NonNull ImageView ivBack, @NonNull LinearLayout llHpTitleLayout, @NonNull TextView tvDeviceName, @NonNull RelativeLayout rlPlayBottomNormal, @NonNull TextView tvPlay, @NonNull TextView tvLast, @NonNull TextView tvNext, @NonNull TextView tvPlaybackSpeed, @NonNull RelativeLayout rlPlayBottomNormalHp) {
    this.rootView = rootView;
    this.ipcVideoPanel = ipcVideoPanel;
    this.llSeekbarLayout = llSeekbarLayout;
    this.seekBarNormal = seekBarNormal;
    this.tvCurrTimeNormal = tvCurrTimeNormal;
    this.tvCurrTimeEnd = tvCurrTimeEnd;
    this.ivPlay = ivPlay;
    this.ivLast = ivLast;
    this.ivNext = ivNext;
    this.ivHp = ivHp;
    this.ivSp = ivSp;
    this.ivBack = ivBack;
    this.llHpTitleLayout = llHpTitleLayout;
    this.tvDeviceName = tvDeviceName;
    this.rlPlayBottomNormal = rlPlayBottomNormal;
    this.tvPlay = tvPlay;
    this.tvLast = tvLast;
    this.tvNext = tvNext;
    this.tvPlaybackSpeed = tvPlaybackSpeed;
    this.rlPlayBottomNormalHp = rlPlayBottomNormalHp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivePlayBackListPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller adds getRoot() to a container or
    // window.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivePlayBackListPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, the root is added on the next line
    // instead, which throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.live_play_back_list_player_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivePlayBackListPlayerFragmentBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup so that after a break it still holds the id that
    // failed.
    int id;
    missingId: {
      // Lookups go in field order and stop at the first null; for example, if both iv_hp and
      // tv_play are missing, only iv_hp, the ninth lookup, is named.
      id = R.id.ipc_video_panel;
      IPCVideoViewPanel ipcVideoPanel = ViewBindings.findChildViewById(rootView, id);
      if (ipcVideoPanel == null) {
        break missingId;
      }

      id = R.id.ll_seekbar_layout;
      LinearLayout llSeekbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSeekbarLayout == null) {
        break missingId;
      }

      id = R.id.seek_bar_normal;
      SeekBar seekBarNormal = ViewBindings.findChildViewById(rootView, id);
      if (seekBarNormal == null) {
        break missingId;
      }

      id = R.id.tv_curr_time_normal;
      TextView tvCurrTimeNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrTimeNormal == null) {
        break missingId;
      }

      id = R.id.tv_curr_time_end;
      TextView tvCurrTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrTimeEnd == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_last;
      ImageView ivLast = ViewBindings.findChildViewById(rootView, id);
      if (ivLast == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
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

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_hp_title_layout;
      LinearLayout llHpTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (llHpTitleLayout == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.rl_play_bottom_normal;
      RelativeLayout rlPlayBottomNormal = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayBottomNormal == null) {
        break missingId;
      }

      id = R.id.tv_play;
      TextView tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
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

      id = R.id.tv_playback_speed;
      TextView tvPlaybackSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaybackSpeed == null) {
        break missingId;
      }

      id = R.id.rl_play_bottom_normal_hp;
      RelativeLayout rlPlayBottomNormalHp = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayBottomNormalHp == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups found their views, so every field of the new
      // binding is non-null.
      return new LivePlayBackListPlayerFragmentBinding((RelativeLayout) rootView, ipcVideoPanel, llSeekbarLayout, seekBarNormal, tvCurrTimeNormal, tvCurrTimeEnd, ivPlay, ivLast, ivNext, ivHp, ivSp, ivBack, llHpTitleLayout, tvDeviceName, rlPlayBottomNormal, tvPlay, tvLast, tvNext, tvPlaybackSpeed, rlPlayBottomNormalHp);
    }
    // The numeric id is turned into its resource name for the message, and the exception surfaces
    // from bind or inflate to the caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
