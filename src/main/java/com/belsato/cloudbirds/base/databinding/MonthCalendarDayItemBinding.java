/*
 * Binds the month_calendar_day_item layout, a RelativeLayout with a day TextView and a point view.
 * inflate creates the tree, and bind checks both children before building the instance.
 */
package com.belsato.cloudbirds.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.base.R;

public final class MonthCalendarDayItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvDayItem;

  /**
   * Typed as a plain View, not a TextView, so text methods are not available on it without a cast.
   */
  @NonNull
  public final View tvDayPoint;

  private MonthCalendarDayItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvDayItem, @NonNull View tvDayPoint) {
    this.rootView = rootView;
    this.tvDayItem = tvDayItem;
    this.tvDayPoint = tvDayPoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthCalendarDayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthCalendarDayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.month_calendar_day_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthCalendarDayItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // The lookup order decides which ID is reported when both are missing: tv_day_item is checked
    // first and wins.
    missingId: {
      id = R.id.tv_day_item;
      TextView tvDayItem = ViewBindings.findChildViewById(rootView, id);
      if (tvDayItem == null) {
        break missingId;
      }

      id = R.id.tv_day_point;
      View tvDayPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvDayPoint == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type fails with a
      // ClassCastException.
      return new MonthCalendarDayItemBinding((RelativeLayout) rootView, tvDayItem, tvDayPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
