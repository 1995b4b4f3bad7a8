/*
 * Gives typed, non-null access to the single tv_upgrade text view inside the LinearLayout-rooted
 * live_lte_lagging_upgrade layout, built through inflate or bind.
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

public final class LiveLteLaggingUpgradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvUpgrade;

  private LiveLteLaggingUpgradeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvUpgrade) {
    this.rootView = rootView;
    this.tvUpgrade = tvUpgrade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveLteLaggingUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveLteLaggingUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here, and attaching is left to addView. A null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.live_lte_lagging_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveLteLaggingUpgradeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The only required view, so this id is the one any failure message names.
      id = R.id.tv_upgrade;
      TextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new LiveLteLaggingUpgradeBinding((LinearLayout) rootView, tvUpgrade);
    }
    // Resolves the failed id to its resource name, ending in id/tv_upgrade.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
