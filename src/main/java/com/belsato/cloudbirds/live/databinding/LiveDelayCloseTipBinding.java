/*
 * Binds the live_delay_close_tip layout to typed fields: a FrameLayout root holding the
 * FrameLayout containers flConnect and flDelay, an ImageView and three TextViews. inflate produces
 * the root and passes it to bind, which checks the six children in a fixed order. bind then either
 * builds the binding or throws a NullPointerException carrying the resource name of the first
 * absent id.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;

public final class LiveDelayCloseTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flConnect;

  @NonNull
  public final FrameLayout flDelay;

  @NonNull
  public final ImageView ivConnect;

  @NonNull
  public final TextView tvCancel;

  /**
   * Tied to R.id.tv_time, the same id name the play-back item binding uses. Each binding searches
   * only below its own root, so the two do not clash.
   */
  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTip;

  private LiveDelayCloseTipBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flConnect,
      @NonNull FrameLayout flDelay, @NonNull ImageView ivConnect, @NonNull TextView tvCancel,
      @NonNull TextView tvTime, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.flConnect = flConnect;
    this.flDelay = flDelay;
    this.ivConnect = ivConnect;
    this.tvCancel = tvCancel;
    this.tvTime = tvTime;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDelayCloseTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveDelayCloseTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_delay_close_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveDelayCloseTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run fl_connect, fl_delay, iv_connect, tv_cancel, tv_time, tv_tip. If fl_delay and
    // tv_tip were both absent, fl_delay is reported, since the block is left at the second step.
    missingId: {
      id = R.id.fl_connect;
      FrameLayout flConnect = ViewBindings.findChildViewById(rootView, id);
      if (flConnect == null) {
        break missingId;
      }

      id = R.id.fl_delay;
      FrameLayout flDelay = ViewBindings.findChildViewById(rootView, id);
      if (flDelay == null) {
        break missingId;
      }

      id = R.id.iv_connect;
      ImageView ivConnect = ViewBindings.findChildViewById(rootView, id);
      if (ivConnect == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new LiveDelayCloseTipBinding((FrameLayout) rootView, flConnect, flDelay, ivConnect,
          tvCancel, tvTime, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
