/*
 * Holds typed references to the LinearLayout root of the live_today_no_playback_record layout and
 * its two TextViews, tvMsg and tvSolve, which bind finds after inflation.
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

public final class LiveTodayNoPlaybackRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvSolve;

  /**
   * Only bind calls this, after both lookups have succeeded.
   */
  private LiveTodayNoPlaybackRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvMsg, @NonNull TextView tvSolve) {
    this.rootView = rootView;
    this.tvMsg = tvMsg;
    this.tvSolve = tvSolve;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveTodayNoPlaybackRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveTodayNoPlaybackRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, decides the root's layout params; the view is attached only through
    // the addView below.
    View root = inflater.inflate(R.layout.live_today_no_playback_record, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout; other root types fail at the cast once both children are
   * found.
   */
  @NonNull
  public static LiveTodayNoPlaybackRecordBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_solve;
      TextView tvSolve = ViewBindings.findChildViewById(rootView, id);
      if (tvSolve == null) {
        break missingId;
      }

      return new LiveTodayNoPlaybackRecordBinding((LinearLayout) rootView, tvMsg, tvSolve);
    }
    // If tv_msg is absent, the checks stop before tv_solve is searched, so id is R.id.tv_msg and
    // only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
