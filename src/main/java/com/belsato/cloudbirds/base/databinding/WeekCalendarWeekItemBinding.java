/*
 * Binds week_calendar_week_item, a layout that is a single TextView with no children to look up.
 * bind therefore only checks the root for null and casts it. getRoot returns that TextView, which
 * is the only view this binding holds.
 */
package com.belsato.cloudbirds.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belsato.cloudbirds.base.R;

/**
 * A view binding for {@link TextView} layout {@code R.layout.week_calendar_week_item}.
 */
public final class WeekCalendarWeekItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private WeekCalendarWeekItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekCalendarWeekItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeekCalendarWeekItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the TextView itself, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.week_calendar_week_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekCalendarWeekItemBinding bind(@NonNull View rootView) {
    // There are no child lookups that would fail on a null root, so a null view is rejected here
    // by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a TextView.
    return new WeekCalendarWeekItemBinding((TextView) rootView);
  }
}
