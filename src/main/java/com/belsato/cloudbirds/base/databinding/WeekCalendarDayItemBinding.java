/*
 * Binds the week_calendar_day_item resource, a RelativeLayout holding a day TextView and a second
 * child view. Inflation always goes through bind. bind requires both children by id and reports
 * the first one missing through a NullPointerException that carries the resource name.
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

/**
 * A view binding for {@link RelativeLayout} layout {@code R.layout.week_calendar_day_item}.
 */
public final class WeekCalendarDayItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvDayItem;

  /**
   * Typed as a plain View, so unlike tvDayItem only View methods are available without a cast.
   */
  @NonNull
  public final View tvDayPoint;

  private WeekCalendarDayItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvDayItem,
      @NonNull View tvDayPoint) {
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
  public static WeekCalendarDayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeekCalendarDayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned view is the RelativeLayout root, which
    // bind needs; attaching is handled separately.
    View root = inflater.inflate(R.layout.week_calendar_day_item, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekCalendarDayItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // tv_day_item is checked first, so when both views are absent the error names tv_day_item.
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

      // The cast fails with ClassCastException unless the layout root is a RelativeLayout.
      return new WeekCalendarDayItemBinding((RelativeLayout) rootView, tvDayItem, tvDayPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
