/*
 * Holds typed references to the six TextViews of the news_tag_ai_alarm_security_order_hint layout
 * under its LinearLayout root. Callers either inflate the layout, optionally adding it to a
 * parent, or pass an existing root to bind; both routes end in bind. bind resolves the six IDs in
 * a fixed order and throws a NullPointerException with the resource name of the first one it
 * cannot find. The tv_alarm_pay and tv_alarm_title IDs also appear in
 * NewsTagAiAlarmOrderHintBinding, but each lookup is confined to the given root, so the two
 * layouts do not interfere.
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

public final class NewsTagAiAlarmSecurityOrderHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAlarmEditHint;

  @NonNull
  public final TextView tvAlarmEventsHint;

  @NonNull
  public final TextView tvAlarmHint;

  @NonNull
  public final TextView tvAlarmNoticeHint;

  @NonNull
  public final TextView tvAlarmPay;

  @NonNull
  public final TextView tvAlarmTitle;

  /**
   * Private so that the only way to get an instance is through bind, which supplies six non-null
   * children.
   */
  private NewsTagAiAlarmSecurityOrderHintBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAlarmEditHint, @NonNull TextView tvAlarmEventsHint,
      @NonNull TextView tvAlarmHint, @NonNull TextView tvAlarmNoticeHint,
      @NonNull TextView tvAlarmPay, @NonNull TextView tvAlarmTitle) {
    this.rootView = rootView;
    this.tvAlarmEditHint = tvAlarmEditHint;
    this.tvAlarmEventsHint = tvAlarmEventsHint;
    this.tvAlarmHint = tvAlarmHint;
    this.tvAlarmNoticeHint = tvAlarmNoticeHint;
    this.tvAlarmPay = tvAlarmPay;
    this.tvAlarmTitle = tvAlarmTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsTagAiAlarmSecurityOrderHintBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root carries no container layout params and stays detached until a
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsTagAiAlarmSecurityOrderHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching so that attaching is controlled only by the addView call below.
    View root = inflater.inflate(R.layout.news_tag_ai_alarm_security_order_hint, parent, false);
    // Attaching happens here, after inflation, so a null parent with attachToParent true fails at
    // this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsTagAiAlarmSecurityOrderHintBinding bind(@NonNull View rootView) {
    int id;
    // The ID is assigned before each search, so after a break, id names the lookup that failed
    // rather than the last one that succeeded.
    missingId: {
      id = R.id.tv_alarm_edit_hint;
      TextView tvAlarmEditHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmEditHint == null) {
        break missingId;
      }

      id = R.id.tv_alarm_events_hint;
      TextView tvAlarmEventsHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmEventsHint == null) {
        break missingId;
      }

      id = R.id.tv_alarm_hint;
      TextView tvAlarmHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmHint == null) {
        break missingId;
      }

      id = R.id.tv_alarm_notice_hint;
      TextView tvAlarmNoticeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmNoticeHint == null) {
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

      // The cast requires a LinearLayout root; a root of any other type throws ClassCastException
      // here.
      return new NewsTagAiAlarmSecurityOrderHintBinding((LinearLayout) rootView, tvAlarmEditHint,
          tvAlarmEventsHint, tvAlarmHint, tvAlarmNoticeHint, tvAlarmPay, tvAlarmTitle);
    }
    // id still holds the failing ID. For example, when only tv_alarm_notice_hint is missing, it is
    // R.id.tv_alarm_notice_hint, because the later tv_alarm_pay and tv_alarm_title lookups never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
