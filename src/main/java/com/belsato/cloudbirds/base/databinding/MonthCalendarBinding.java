/*
 * Binds the month_calendar layout to typed fields so callers reach its buttons, month arrows, date
 * and top labels, six numbered week TextViews and the calendar widget without repeated ID lookups.
 * Both inflate paths create the view tree and hand its root to bind, which resolves every required
 * child once and passes them all to the private constructor. The included week container is held
 * as its own nested binding rather than as a bare view. All references are final, so a binding
 * stays tied to the one view tree it was built from.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.base.R;
import com.kizitonwose.calendar.view.CalendarView;

/**
 * Each child is a public final field, while the root stays private and is reached only through
 * getRoot.
 */
public final class MonthCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnSure;

  @NonNull
  public final ImageView ivMonthNext;

  @NonNull
  public final ImageView ivMonthPre;

  @NonNull
  public final LinearLayout llBottomMenuLayout;

  /**
   * Holds the binding of the included container, not the view itself; its root is the LinearLayout
   * found under ll_month_container.
   */
  @NonNull
  public final MonthCalendarWeekItemContainerBinding llMonthContainer;

  @NonNull
  public final LinearLayout llMonthLayout;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTopAll;

  @NonNull
  public final TextView tvTopCancel;

  @NonNull
  public final TextView tvTopSure;

  @NonNull
  public final TextView tvWeek;

  @NonNull
  public final TextView tvWeekNo1;

  @NonNull
  public final TextView tvWeekNo2;

  @NonNull
  public final TextView tvWeekNo3;

  @NonNull
  public final TextView tvWeekNo4;

  @NonNull
  public final TextView tvWeekNo5;

  @NonNull
  public final TextView tvWeekNo6;

  /**
   * Typed as a plain View, as is vBottomShadow2, so anything beyond View methods needs a cast.
   */
  @NonNull
  public final View vBottomShadow;

  @NonNull
  public final View vBottomShadow2;

  /**
   * Calendar widget from the kizitonwose calendar library; the binding only finds it and leaves
   * all setup to the caller.
   */
  @NonNull
  public final CalendarView wcvMonthCalendar;

  /**
   * Private so that instances come only from bind, after every child has been found non-null.
   */
  private MonthCalendarBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnCancel,
      @NonNull AppCompatButton btnSure, @NonNull ImageView ivMonthNext,
      @NonNull ImageView ivMonthPre, @NonNull LinearLayout llBottomMenuLayout,
      @NonNull MonthCalendarWeekItemContainerBinding llMonthContainer,
      @NonNull LinearLayout llMonthLayout, @NonNull TextView tvDate, @NonNull TextView tvTopAll,
      @NonNull TextView tvTopCancel, @NonNull TextView tvTopSure, @NonNull TextView tvWeek,
      @NonNull TextView tvWeekNo1, @NonNull TextView tvWeekNo2, @NonNull TextView tvWeekNo3,
      @NonNull TextView tvWeekNo4, @NonNull TextView tvWeekNo5, @NonNull TextView tvWeekNo6,
      @NonNull View vBottomShadow, @NonNull View vBottomShadow2,
      @NonNull CalendarView wcvMonthCalendar) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.ivMonthNext = ivMonthNext;
    this.ivMonthPre = ivMonthPre;
    this.llBottomMenuLayout = llBottomMenuLayout;
    this.llMonthContainer = llMonthContainer;
    this.llMonthLayout = llMonthLayout;
    this.tvDate = tvDate;
    this.tvTopAll = tvTopAll;
    this.tvTopCancel = tvTopCancel;
    this.tvTopSure = tvTopSure;
    this.tvWeek = tvWeek;
    this.tvWeekNo1 = tvWeekNo1;
    this.tvWeekNo2 = tvWeekNo2;
    this.tvWeekNo3 = tvWeekNo3;
    this.tvWeekNo4 = tvWeekNo4;
    this.tvWeekNo5 = tvWeekNo5;
    this.tvWeekNo6 = tvWeekNo6;
    this.vBottomShadow = vBottomShadow;
    this.vBottomShadow2 = vBottomShadow2;
    this.wcvMonthCalendar = wcvMonthCalendar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the inflater build layout params suited
    // to that parent without attaching. Attaching is done by hand below, so bind always receives
    // the layout's own root.
    View root = inflater.inflate(R.layout.month_calendar, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthCalendarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call to the
    // error code. id is set before each lookup, so after a jump it still holds the ID that was not
    // found.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      AppCompatButton btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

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

      id = R.id.ll_bottom_menu_layout;
      LinearLayout llBottomMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomMenuLayout == null) {
        break missingId;
      }

      id = R.id.ll_month_container;
      View llMonthContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMonthContainer == null) {
        break missingId;
      }
      // The included container gets its own binding; that bind checks only for null and casts, so
      // a root of the wrong type shows up here as a ClassCastException.
      MonthCalendarWeekItemContainerBinding binding_llMonthContainer = MonthCalendarWeekItemContainerBinding.bind(llMonthContainer);

      id = R.id.ll_month_layout;
      LinearLayout llMonthLayout = ViewBindings.findChildViewById(rootView, id);
      if (llMonthLayout == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_top_all;
      TextView tvTopAll = ViewBindings.findChildViewById(rootView, id);
      if (tvTopAll == null) {
        break missingId;
      }

      id = R.id.tv_top_cancel;
      TextView tvTopCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvTopCancel == null) {
        break missingId;
      }

      id = R.id.tv_top_sure;
      TextView tvTopSure = ViewBindings.findChildViewById(rootView, id);
      if (tvTopSure == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.tv_week_no_1;
      TextView tvWeekNo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekNo1 == null) {
        break missingId;
      }

      id = R.id.tv_week_no_2;
      TextView tvWeekNo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekNo2 == null) {
        break missingId;
      }

      id = R.id.tv_week_no_3;
      TextView tvWeekNo3 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekNo3 == null) {
        break missingId;
      }

      id = R.id.tv_week_no_4;
      TextView tvWeekNo4 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekNo4 == null) {
        break missingId;
      }

      id = R.id.tv_week_no_5;
      TextView tvWeekNo5 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekNo5 == null) {
        break missingId;
      }

      id = R.id.tv_week_no_6;
      TextView tvWeekNo6 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekNo6 == null) {
        break missingId;
      }

      id = R.id.v_bottom_shadow;
      View vBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (vBottomShadow == null) {
        break missingId;
      }

      id = R.id.v_bottom_shadow2;
      View vBottomShadow2 = ViewBindings.findChildViewById(rootView, id);
      if (vBottomShadow2 == null) {
        break missingId;
      }

      id = R.id.wcv_month_calendar;
      CalendarView wcvMonthCalendar = ViewBindings.findChildViewById(rootView, id);
      if (wcvMonthCalendar == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the cast assumes the layout root is a
      // LinearLayout.
      return new MonthCalendarBinding((LinearLayout) rootView, btnCancel, btnSure, ivMonthNext,
          ivMonthPre, llBottomMenuLayout, binding_llMonthContainer, llMonthLayout, tvDate, tvTopAll,
          tvTopCancel, tvTopSure, tvWeek, tvWeekNo1, tvWeekNo2, tvWeekNo3, tvWeekNo4, tvWeekNo5,
          tvWeekNo6, vBottomShadow, vBottomShadow2, wcvMonthCalendar);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // layout ID instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
