/*
 * Wraps the news_event_recycler_ad_layout layout, whose root is a LinearLayout; no child views are
 * referenced, so the binding holds only that root. Inflate passes the inflated view to bind, which
 * rejects null and casts it.
 */
package com.belsato.cloudbirds.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belsato.cloudbirds.news.R;

/**
 * View binding for "news_event_recycler_ad_layout.xml".
 */
public final class NewsEventRecyclerAdLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NewsEventRecyclerAdLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsEventRecyclerAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsEventRecyclerAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given, so the parent only supplies layout
    // params. Passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.news_event_recycler_ad_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsEventRecyclerAdLayoutBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, and no child lookup follows that would catch it.
    // Without this check, a null root would yield a binding whose getRoot returns null despite its
    // non-null contract.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NewsEventRecyclerAdLayoutBinding((LinearLayout) rootView);
  }
}
