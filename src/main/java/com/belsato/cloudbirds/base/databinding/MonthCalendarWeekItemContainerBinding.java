/*
 * Binds the month_calendar_week_item_container layout, a LinearLayout with no named children.
 * MonthCalendarBinding calls this bind to wrap the included container it finds by ID.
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

public final class MonthCalendarWeekItemContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MonthCalendarWeekItemContainerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthCalendarWeekItemContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthCalendarWeekItemContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated on its own, this container is empty of bindings; any children it gets are added by
    // the caller.
    View root = inflater.inflate(R.layout.month_calendar_week_item_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthCalendarWeekItemContainerBinding bind(@NonNull View rootView) {
    // Only null is rejected here. With no children to check, any LinearLayout root is accepted,
    // and other types fail at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MonthCalendarWeekItemContainerBinding((LinearLayout) rootView);
  }
}
