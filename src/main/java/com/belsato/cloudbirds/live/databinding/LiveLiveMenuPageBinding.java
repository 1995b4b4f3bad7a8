/*
 * Wraps the live_live_menu_page layout, which is a single RecyclerView, so getRoot and rvPage
 * return the same object. No child lookup is needed.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belsato.cloudbirds.live.R;

public final class LiveLiveMenuPageBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvPage;

  private LiveLiveMenuPageBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rvPage) {
    this.rootView = rootView;
    this.rvPage = rvPage;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveLiveMenuPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveLiveMenuPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the RecyclerView itself is returned for bind. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.live_live_menu_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveLiveMenuPageBinding bind(@NonNull View rootView) {
    // With no id lookups there is no missing-id error. The only failures are this null check and
    // the cast below, which throws ClassCastException for a root that is not a RecyclerView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView rvPage = (RecyclerView) rootView;

    return new LiveLiveMenuPageBinding((RecyclerView) rootView, rvPage);
  }
}
