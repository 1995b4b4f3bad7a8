/*
 * Gives typed access to the views of the video playback dialog layout, whose root bind casts to
 * LinearLayout. inflate builds R.layout.news_ai_video_playback_dialog and may add it to a parent.
 * bind then looks up nine required children in a fixed order and passes them to the private
 * constructor, throwing with the resource name of the first one absent. The player is an
 * M3u8PlayerView field, held next to playback controls and two plain View fields.
 */
package com.belsato.cloudbirds.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.news.R;
import com.m3u8.player.M3u8PlayerView;

public final class NewsAiVideoPlaybackDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivStartPause;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final LinearLayout llSeekBarLayout;

  @NonNull
  public final SeekBar seekBarNormal;

  @NonNull
  public final TextView tvCurrTimeEnd;

  @NonNull
  public final TextView tvCurrTimeNormal;

  /**
   * Held as a plain View, so any view class under this ID is accepted; only its presence is
   * checked.
   */
  @NonNull
  public final View vButtomClose;

  @NonNull
  public final View vTopClose;

  @NonNull
  public final M3u8PlayerView videoPlayer;

  private NewsAiVideoPlaybackDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivStartPause, @NonNull ImageView ivVoice,
      @NonNull LinearLayout llSeekBarLayout, @NonNull SeekBar seekBarNormal,
      @NonNull TextView tvCurrTimeEnd, @NonNull TextView tvCurrTimeNormal,
      @NonNull View vButtomClose, @NonNull View vTopClose, @NonNull M3u8PlayerView videoPlayer) {
    this.rootView = rootView;
    this.ivStartPause = ivStartPause;
    this.ivVoice = ivVoice;
    this.llSeekBarLayout = llSeekBarLayout;
    this.seekBarNormal = seekBarNormal;
    this.tvCurrTimeEnd = tvCurrTimeEnd;
    this.tvCurrTimeNormal = tvCurrTimeNormal;
    this.vButtomClose = vButtomClose;
    this.vTopClose = vTopClose;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsAiVideoPlaybackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsAiVideoPlaybackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root. When attachToParent is true,
    // the parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.news_ai_video_playback_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsAiVideoPlaybackDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_start_pause;
      ImageView ivStartPause = ViewBindings.findChildViewById(rootView, id);
      if (ivStartPause == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.ll_seekBar_layout;
      LinearLayout llSeekBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSeekBarLayout == null) {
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

      // The two close views are looked up as View, so no class check applies to them. videoPlayer,
      // looked up next, must be an M3u8PlayerView or the assignment throws ClassCastException.
      id = R.id.v_buttom_close;
      View vButtomClose = ViewBindings.findChildViewById(rootView, id);
      if (vButtomClose == null) {
        break missingId;
      }

      id = R.id.v_top_close;
      View vTopClose = ViewBindings.findChildViewById(rootView, id);
      if (vTopClose == null) {
        break missingId;
      }

      id = R.id.video_player;
      M3u8PlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new NewsAiVideoPlaybackDialogBinding((LinearLayout) rootView, ivStartPause, ivVoice,
          llSeekBarLayout, seekBarNormal, tvCurrTimeEnd, tvCurrTimeNormal, vButtomClose, vTopClose,
          videoPlayer);
    }
    // For example, if every view through tv_curr_time_normal is present but v_buttom_close is
    // absent, id still holds R.id.v_buttom_close here. The message carries its resource name, and
    // v_top_close and video_player are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
