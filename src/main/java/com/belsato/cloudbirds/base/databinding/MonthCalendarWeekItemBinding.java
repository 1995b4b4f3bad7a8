/*
 * Binds the month_calendar_week_item layout, whose root is itself a TextView with no named
 * children, so the binding only wraps that root.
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

public final class MonthCalendarWeekItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private MonthCalendarWeekItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthCalendarWeekItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthCalendarWeekItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view is the TextView itself, so the result can be added directly as a cell
    // wherever week labels are built.
    View root = inflater.inflate(R.layout.month_calendar_week_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthCalendarWeekItemBinding bind(@NonNull View rootView) {
    // An explicit check backs the @NonNull annotation for callers that pass null anyway. A
    // non-null root of another type fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MonthCalendarWeekItemBinding((TextView) rootView);
  }
}
