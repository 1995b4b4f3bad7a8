/*
 * Holds typed references to the LinearLayout root of the live_sp_menu_layout layout and the twelve
 * TextViews inside it. Callers either use one of the two inflate methods, both of which finish in
 * bind, or call bind directly on a view they already have. bind looks up all twelve children by ID
 * in a fixed order and builds an instance only when every one exists, so each public field is
 * non-null for the life of the binding. The root stays private and is exposed through getRoot.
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

public final class LiveSpMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAiSmart;

  @NonNull
  public final TextView tvCalibration;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvFile;

  @NonNull
  public final TextView tvPtz;

  @NonNull
  public final TextView tvRecordVideo;

  @NonNull
  public final TextView tvSnapshot;

  @NonNull
  public final TextView tvSound;

  @NonNull
  public final TextView tvVideoCall;

  /**
   * All twelve children share the TextView type, so their position in the argument list is the
   * only thing tying each one to its field.
   */
  private LiveSpMenuLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAiSmart,
      @NonNull TextView tvCalibration, @NonNull TextView tvCall, @NonNull TextView tvChannel,
      @NonNull TextView tvDelete, @NonNull TextView tvDownload, @NonNull TextView tvFile,
      @NonNull TextView tvPtz, @NonNull TextView tvRecordVideo, @NonNull TextView tvSnapshot,
      @NonNull TextView tvSound, @NonNull TextView tvVideoCall) {
    this.rootView = rootView;
    this.tvAiSmart = tvAiSmart;
    this.tvCalibration = tvCalibration;
    this.tvCall = tvCall;
    this.tvChannel = tvChannel;
    this.tvDelete = tvDelete;
    this.tvDownload = tvDownload;
    this.tvFile = tvFile;
    this.tvPtz = tvPtz;
    this.tvRecordVideo = tvRecordVideo;
    this.tvSnapshot = tvSnapshot;
    this.tvSound = tvSound;
    this.tvVideoCall = tvVideoCall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attach.
   */
  @NonNull
  public static LiveSpMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveSpMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.live_sp_menu_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise addView is invoked on
      // null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A failed lookup stops the sequence at once, so later IDs are never searched.
   */
  @NonNull
  public static LiveSpMenuLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.tv_ai_smart;
      TextView tvAiSmart = ViewBindings.findChildViewById(rootView, id);
      if (tvAiSmart == null) {
        break missingId;
      }

      id = R.id.tv_calibration;
      TextView tvCalibration = ViewBindings.findChildViewById(rootView, id);
      if (tvCalibration == null) {
        break missingId;
      }

      id = R.id.tv_call;
      TextView tvCall = ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_file;
      TextView tvFile = ViewBindings.findChildViewById(rootView, id);
      if (tvFile == null) {
        break missingId;
      }

      id = R.id.tv_ptz;
      TextView tvPtz = ViewBindings.findChildViewById(rootView, id);
      if (tvPtz == null) {
        break missingId;
      }

      id = R.id.tv_record_video;
      TextView tvRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordVideo == null) {
        break missingId;
      }

      id = R.id.tv_snapshot;
      TextView tvSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (tvSnapshot == null) {
        break missingId;
      }

      id = R.id.tv_sound;
      TextView tvSound = ViewBindings.findChildViewById(rootView, id);
      if (tvSound == null) {
        break missingId;
      }

      id = R.id.tv_video_call;
      TextView tvVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCall == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; swapping two of these TextViews
      // would still compile and silently bind the wrong views. The cast assumes the root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new LiveSpMenuLayoutBinding((LinearLayout) rootView, tvAiSmart, tvCalibration, tvCall,
          tvChannel, tvDelete, tvDownload, tvFile, tvPtz, tvRecordVideo, tvSnapshot, tvSound,
          tvVideoCall);
    }
    // For example, if both tv_ptz and tv_sound are missing, tv_ptz is checked first, so only its
    // resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
