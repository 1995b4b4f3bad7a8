/*
 * Gives typed access to a month-calendar popup: navigation arrows, a date label, confirm and
 * cancel labels, a CalendarView, and an included week container. The inflate overloads build the
 * tree and pass its root to bind. bind resolves each child by id in a fixed order. For the
 * included container, bind wraps the found view in its own MonthCalendarWeekItemContainerBinding
 * instead of storing the raw view. The result is either a complete binding or an exception naming
 * the first missing id.
 */
package com.belsato.cloudbirds.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belsato.cloudbirds.base.R;
import com.kizitonwose.calendar.view.CalendarView;

/**
 * Holds direct references to the views of the popup_month_calendar_2 layout.
 */
public final class PopupMonthCalendar2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMonthNext;

  @NonNull
  public final ImageView ivMonthPre;

  /**
   * Stored as a nested binding, not a view; callers reach the container's own children through it.
   */
  @NonNull
  public final MonthCalendarWeekItemContainerBinding llMonthContainer;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final View vBottom;

  @NonNull
  public final CalendarView wcvMonthCalendar;

  /**
   * Private, so instances come only from bind after every lookup succeeds.
   */
  private PopupMonthCalendar2Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivMonthNext, @NonNull ImageView ivMonthPre, @NonNull MonthCalendarWeekItemContainerBinding llMonthContainer, @NonNull TextView tvCancel, @NonNull TextView tvDate, @NonNull TextView tvSure, @NonNull View vBottom, @NonNull CalendarView wcvMonthCalendar) {
    this.rootView = rootView;
    this.ivMonthNext = ivMonthNext;
    this.ivMonthPre = ivMonthPre;
    this.llMonthContainer = llMonthContainer;
    this.tvCancel = tvCancel;
    this.tvDate = tvDate;
    this.tvSure = tvSure;
    this.vBottom = vBottom;
    this.wcvMonthCalendar = wcvMonthCalendar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMonthCalendar2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMonthCalendar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Does not attach at inflate time; if attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.popup_month_calendar_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMonthCalendar2Binding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order the fields are declared. For example, if tv_sure is missing, the
    // arrows, the container and tv_cancel have already been resolved, and id holds R.id.tv_sure at
    // the break.
    missingId: {
      id = R.id.iv_month_next;
      ImageView ivMonthNext = ViewBindings.findChildViewById(rootView, id);
      if (ivMonthNext == null) {
        break missingId;
      }

      id = R.id.iv_month_pre;
      ImageView ivMonthPre = ViewBindings.findChildViewById(rootView, id);
      if (ivMonthPre == null) {
        break missingId;
      }

      id = R.id.ll_month_container;
      // The included container is first found as a plain View so the null check can use the shared
      // missing-id path.
      View llMonthContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMonthContainer == null) {
        break missingId;
      }
      // Runs only after the null check above has passed, so the nested bind always receives an
      // existing view.
      MonthCalendarWeekItemContainerBinding binding_llMonthContainer = MonthCalendarWeekItemContainerBinding.bind(llMonthContainer);

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.wcv_month_calendar;
      CalendarView wcvMonthCalendar = ViewBindings.findChildViewById(rootView, id);
      if (wcvMonthCalendar == null) {
        break missingId;
      }

      // The nested binding is passed in place of the raw container view, and the root must be a
      // LinearLayout for the cast.
      return new PopupMonthCalendar2Binding((LinearLayout) rootView, ivMonthNext, ivMonthPre, binding_llMonthContainer, tvCancel, tvDate, tvSure, vBottom, wcvMonthCalendar);
    }
    // Uses whichever id was set last before the break to name the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
