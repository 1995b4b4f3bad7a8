/*
 * Wraps a small layout holding one required text view, tvTopHint, under a FrameLayout root.
 * inflate builds the layout and bind finds the text view, throwing a NullPointerException with the
 * resource name if it is absent.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;

/**
 * Binding for live_top_hint_layout (the hint line over the live picture, one for portrait and one
 * for landscape) with a FrameLayout root.
 */
public final class LiveTopHintLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTopHint;

  private LiveTopHintLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTopHint) {
    this.rootView = rootView;
    this.tvTopHint = tvTopHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveTopHintLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout params are not resolved against a container, and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveTopHintLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.live_top_hint_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveTopHintLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_top_hint;
      TextView tvTopHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTopHint == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type throws a
      // ClassCastException here.
      return new LiveTopHintLayoutBinding((FrameLayout) rootView, tvTopHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
