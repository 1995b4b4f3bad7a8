/*
 * Binds news_customize_care_events_layout, a LinearLayout root holding a nested LinearLayout and a
 * TextView. inflate creates the tree and hands it to bind, which resolves the two children in
 * order. bind returns a binding only when both exist and otherwise throws naming the first missing
 * id.
 */
package com.belsato.cloudbirds.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.news.R;

public final class NewsCustomizeCareEventsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only this container itself is bound; any views inside it have no field here and must be
   * reached through this reference.
   */
  @NonNull
  public final LinearLayout llOrdinaryAlarm;

  @NonNull
  public final TextView tvAlarmBuy;

  private NewsCustomizeCareEventsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llOrdinaryAlarm, @NonNull TextView tvAlarmBuy) {
    this.rootView = rootView;
    this.llOrdinaryAlarm = llOrdinaryAlarm;
    this.tvAlarmBuy = tvAlarmBuy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsCustomizeCareEventsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsCustomizeCareEventsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_customize_care_events_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsCustomizeCareEventsLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // ll_ordinary_alarm is checked before tv_alarm_buy. If both are missing, id is
    // R.id.ll_ordinary_alarm at the break, so the message names only that one.
    missingId: {
      id = R.id.ll_ordinary_alarm;
      LinearLayout llOrdinaryAlarm = ViewBindings.findChildViewById(rootView, id);
      if (llOrdinaryAlarm == null) {
        break missingId;
      }

      id = R.id.tv_alarm_buy;
      TextView tvAlarmBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmBuy == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed once both lookups have passed.
      return new NewsCustomizeCareEventsLayoutBinding((LinearLayout) rootView, llOrdinaryAlarm,
          tvAlarmBuy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
