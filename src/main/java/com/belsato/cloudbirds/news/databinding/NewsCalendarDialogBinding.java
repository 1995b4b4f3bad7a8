/*
 * Binds news_calendar_dialog, a LinearLayout root whose single required child, month_calender, is
 * exposed as a MonthCalendarBinding built from that child rather than as a View. inflate creates
 * the tree and hands it to bind, which finds the child, binds it in turn, and wraps both in a new
 * instance.
 */
package com.belsato.cloudbirds.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.base.databinding.MonthCalendarBinding;
import com.belsato.cloudbirds.news.R;

public final class NewsCalendarDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MonthCalendarBinding monthCalender;

  private NewsCalendarDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MonthCalendarBinding monthCalender) {
    this.rootView = rootView;
    this.monthCalender = monthCalender;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsCalendarDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsCalendarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_calendar_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsCalendarDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    missingId: {
      id = R.id.month_calender;
      // Found as a plain View because only the nested bind below needs it.
      View monthCalender = ViewBindings.findChildViewById(rootView, id);
      if (monthCalender == null) {
        break missingId;
      }
      // Any exception from MonthCalendarBinding.bind propagates unchanged and never reaches the
      // missingId path, so the message below can only name month_calender.
      MonthCalendarBinding binding_monthCalender = MonthCalendarBinding.bind(monthCalender);

      return new NewsCalendarDialogBinding((LinearLayout) rootView, binding_monthCalender);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
