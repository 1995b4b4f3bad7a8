/*
 * Binds the news_tag_ai_alarm_order_hint layout, whose root is a LinearLayout, to four required
 * TextView fields. The inflate overloads build the view tree and hand it to bind. bind resolves
 * tv_alarm_dailyPrice, tv_alarm_pay, tv_alarm_title and tv_bottom_hint in that order and throws a
 * NullPointerException naming the first one missing. Instances are created only by bind, so every
 * public field is set once and is non-null.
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

public final class NewsTagAiAlarmOrderHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAlarmDailyPrice;

  @NonNull
  public final TextView tvAlarmPay;

  @NonNull
  public final TextView tvAlarmTitle;

  @NonNull
  public final TextView tvBottomHint;

  /**
   * Private so that an instance is built only inside bind, after all four lookups have succeeded.
   */
  private NewsTagAiAlarmOrderHintBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAlarmDailyPrice, @NonNull TextView tvAlarmPay,
      @NonNull TextView tvAlarmTitle, @NonNull TextView tvBottomHint) {
    this.rootView = rootView;
    this.tvAlarmDailyPrice = tvAlarmDailyPrice;
    this.tvAlarmPay = tvAlarmPay;
    this.tvAlarmTitle = tvAlarmTitle;
    this.tvBottomHint = tvBottomHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsTagAiAlarmOrderHintBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsTagAiAlarmOrderHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching; when attachToParent is true the parent is used twice,
    // once for layout params and once for addView, so it must not be null.
    View root = inflater.inflate(R.layout.news_tag_ai_alarm_order_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsTagAiAlarmOrderHintBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still holding the ID just searched, which
    // skips the constructor and reaches the error path.
    missingId: {
      id = R.id.tv_alarm_dailyPrice;
      TextView tvAlarmDailyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmDailyPrice == null) {
        break missingId;
      }

      id = R.id.tv_alarm_pay;
      TextView tvAlarmPay = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmPay == null) {
        break missingId;
      }

      id = R.id.tv_alarm_title;
      TextView tvAlarmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTitle == null) {
        break missingId;
      }

      id = R.id.tv_bottom_hint;
      TextView tvBottomHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomHint == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; for any other root type, bind throws
      // ClassCastException even when all four children are found.
      return new NewsTagAiAlarmOrderHintBinding((LinearLayout) rootView, tvAlarmDailyPrice,
          tvAlarmPay, tvAlarmTitle, tvBottomHint);
    }
    // Reached only by a break. For example, if tv_alarm_pay is absent, the tv_alarm_title and
    // tv_bottom_hint lookups never run and the message names tv_alarm_pay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
