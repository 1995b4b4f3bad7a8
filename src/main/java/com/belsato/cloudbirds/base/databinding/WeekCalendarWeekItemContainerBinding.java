/*
 * Binds week_calendar_week_item_container, whose root is a LinearLayout and which exposes no child
 * views. inflate only inflates the layout and may attach it. bind only checks the root for null
 * and casts it. Callers reach the container through getRoot.
 */
package com.belsato.cloudbirds.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belsato.cloudbirds.base.R;

/**
 * A view binding for {@link LinearLayout} layout {@code R.layout.week_calendar_week_item_container}.
 */
public final class WeekCalendarWeekItemContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private WeekCalendarWeekItemContainerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekCalendarWeekItemContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeekCalendarWeekItemContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the LinearLayout root reaches bind, and the optional addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.week_calendar_week_item_container, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekCalendarWeekItemContainerBinding bind(@NonNull View rootView) {
    // With no child lookups to fail first, this check is the only place a null root is caught.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the view passed in is a LinearLayout.
    return new WeekCalendarWeekItemContainerBinding((LinearLayout) rootView);
  }
}
