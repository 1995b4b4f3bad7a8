/*
 * Binds the news_ai_alarm_order_hint layout: a LinearLayout root with an ImageView, ivAlarmClose,
 * and six TextViews. inflate turns the layout into a view tree and passes its root to bind. bind
 * searches for the seven children in field order and returns an instance holding them all. The
 * first child that is not found ends the search, and bind throws NullPointerException with that
 * child's resource name instead of returning.
 */
package com.belsato.cloudbirds.news.databinding;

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
import com.belsato.cloudbirds.news.R;

public final class NewsAiAlarmOrderHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAlarmClose;

  @NonNull
  public final TextView tvAlarmAmount;

  @NonNull
  public final TextView tvAlarmBuy;

  @NonNull
  public final TextView tvAlarmDays;

  @NonNull
  public final TextView tvAlarmPackage;

  @NonNull
  public final TextView tvAlarmState;

  @NonNull
  public final TextView tvAlarmTitle;

  /**
   * Private, so only bind creates instances. The parameters follow field order, and the call in
   * bind must pass them in that same order. Six of them share the TextView type, so a swap would
   * still compile.
   */
  private NewsAiAlarmOrderHintBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAlarmClose, @NonNull TextView tvAlarmAmount, @NonNull TextView tvAlarmBuy, @NonNull TextView tvAlarmDays, @NonNull TextView tvAlarmPackage, @NonNull TextView tvAlarmState, @NonNull TextView tvAlarmTitle) {
    this.rootView = rootView;
    this.ivAlarmClose = ivAlarmClose;
    this.tvAlarmAmount = tvAlarmAmount;
    this.tvAlarmBuy = tvAlarmBuy;
    this.tvAlarmDays = tvAlarmDays;
    this.tvAlarmPackage = tvAlarmPackage;
    this.tvAlarmState = tvAlarmState;
    this.tvAlarmTitle = tvAlarmTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsAiAlarmOrderHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsAiAlarmOrderHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here; addView below adds the root only when asked, and that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.news_ai_alarm_order_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsAiAlarmOrderHintBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so after a break it is the id of the missing view. Example:
    // with tv_alarm_days and tv_alarm_title both absent, the search stops at tv_alarm_days, the
    // fourth lookup, and the message names it; tv_alarm_title is never searched.
    int id;
    missingId: {
      id = R.id.iv_alarm_close;
      ImageView ivAlarmClose = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmClose == null) {
        break missingId;
      }

      id = R.id.tv_alarm_amount;
      TextView tvAlarmAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmAmount == null) {
        break missingId;
      }

      id = R.id.tv_alarm_buy;
      TextView tvAlarmBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmBuy == null) {
        break missingId;
      }

      id = R.id.tv_alarm_days;
      TextView tvAlarmDays = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmDays == null) {
        break missingId;
      }

      id = R.id.tv_alarm_package;
      TextView tvAlarmPackage = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmPackage == null) {
        break missingId;
      }

      id = R.id.tv_alarm_state;
      TextView tvAlarmState = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmState == null) {
        break missingId;
      }

      id = R.id.tv_alarm_title;
      TextView tvAlarmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups return views.
      return new NewsAiAlarmOrderHintBinding((LinearLayout) rootView, ivAlarmClose, tvAlarmAmount, tvAlarmBuy, tvAlarmDays, tvAlarmPackage, tvAlarmState, tvAlarmTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
