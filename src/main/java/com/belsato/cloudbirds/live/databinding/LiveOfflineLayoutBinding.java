/*
 * Binds the live_offline_layout views: a FrameLayout root plus one LinearLayout and two TextViews
 * found by id under it. The inflate methods create the tree and pass it to bind. bind checks the
 * three child ids in order and throws, naming the first one that is absent; otherwise it returns
 * the filled binding.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;

public final class LiveOfflineLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout object as rootView, not to a separate child. bind takes it from
   * the root itself, so it needs no id lookup and can never be reported missing.
   */
  @NonNull
  public final FrameLayout flErrorLayout;

  @NonNull
  public final LinearLayout llOfflineLayout;

  @NonNull
  public final TextView tvOffline;

  @NonNull
  public final TextView tvOfflineHelp;

  private LiveOfflineLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flErrorLayout, @NonNull LinearLayout llOfflineLayout,
      @NonNull TextView tvOffline, @NonNull TextView tvOfflineHelp) {
    this.rootView = rootView;
    this.flErrorLayout = flErrorLayout;
    this.llOfflineLayout = llOfflineLayout;
    this.tvOffline = tvOffline;
    this.tvOfflineHelp = tvOfflineHelp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveOfflineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static LiveOfflineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_offline_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveOfflineLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException even when all its children are present.
      FrameLayout flErrorLayout = (FrameLayout) rootView;

      id = R.id.ll_offline_layout;
      LinearLayout llOfflineLayout = ViewBindings.findChildViewById(rootView, id);
      if (llOfflineLayout == null) {
        break missingId;
      }

      id = R.id.tv_offline;
      TextView tvOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvOffline == null) {
        break missingId;
      }

      id = R.id.tv_offline_help;
      TextView tvOfflineHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineHelp == null) {
        break missingId;
      }

      return new LiveOfflineLayoutBinding((FrameLayout) rootView, flErrorLayout, llOfflineLayout,
          tvOffline, tvOfflineHelp);
    }
    // id here is ll_offline_layout, tv_offline or tv_offline_help, whichever lookup failed first
    // in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
