/*
 * Gives typed access to the views in the news_search_ad_layout resource, so callers avoid repeated
 * id lookups. Both inflate overloads build the view tree and pass it to bind. bind finds each
 * required child by id and stops at the first one that is absent. Otherwise it builds an instance
 * whose fields point into that tree and stay fixed from then on.
 */
package com.belsato.cloudbirds.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.news.R;

public final class NewsSearchAdLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editAiSearch;

  @NonNull
  public final AppCompatImageView ivAdBack;

  @NonNull
  public final TextView tvAlarmBuy;

  @NonNull
  public final TextView tvSearchDesc;

  @NonNull
  public final TextView tvSearchEvent;

  @NonNull
  public final TextView tvSearchQianxun;

  @NonNull
  public final TextView tvSearchReminder;

  @NonNull
  public final TextView tvSearchSummary;

  /**
   * Private, so every instance comes from bind and has already passed the lookup of all eight ids.
   */
  private NewsSearchAdLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText editAiSearch,
      @NonNull AppCompatImageView ivAdBack, @NonNull TextView tvAlarmBuy,
      @NonNull TextView tvSearchDesc, @NonNull TextView tvSearchEvent,
      @NonNull TextView tvSearchQianxun, @NonNull TextView tvSearchReminder,
      @NonNull TextView tvSearchSummary) {
    this.rootView = rootView;
    this.editAiSearch = editAiSearch;
    this.ivAdBack = ivAdBack;
    this.tvAlarmBuy = tvAlarmBuy;
    this.tvSearchDesc = tvSearchDesc;
    this.tvSearchEvent = tvSearchEvent;
    this.tvSearchQianxun = tvSearchQianxun;
    this.tvSearchReminder = tvSearchReminder;
    this.tvSearchSummary = tvSearchSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsSearchAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes from the XML are not applied until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsSearchAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent still supplies layout params,
    // and attaching happens separately below, so bind receives the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.news_search_ad_layout, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsSearchAdLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Each step stores its id before checking, so after a break id names the missing view. The
    // checks run in a fixed order, so if several views are absent only the first is reported:
    // edit_ai_search before iv_ad_back, and so on down the list.
    missingId: {
      id = R.id.edit_ai_search;
      EditText editAiSearch = ViewBindings.findChildViewById(rootView, id);
      if (editAiSearch == null) {
        break missingId;
      }

      id = R.id.iv_ad_back;
      AppCompatImageView ivAdBack = ViewBindings.findChildViewById(rootView, id);
      if (ivAdBack == null) {
        break missingId;
      }

      id = R.id.tv_alarm_buy;
      TextView tvAlarmBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmBuy == null) {
        break missingId;
      }

      id = R.id.tv_search_desc;
      TextView tvSearchDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchDesc == null) {
        break missingId;
      }

      id = R.id.tv_search_event;
      TextView tvSearchEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchEvent == null) {
        break missingId;
      }

      id = R.id.tv_search_qianxun;
      TextView tvSearchQianxun = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchQianxun == null) {
        break missingId;
      }

      id = R.id.tv_search_reminder;
      TextView tvSearchReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchReminder == null) {
        break missingId;
      }

      id = R.id.tv_search_summary;
      TextView tvSearchSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchSummary == null) {
        break missingId;
      }

      return new NewsSearchAdLayoutBinding((LinearLayout) rootView, editAiSearch, ivAdBack,
          tvAlarmBuy, tvSearchDesc, tvSearchEvent, tvSearchQianxun, tvSearchReminder,
          tvSearchSummary);
    }
    // Example: if only tv_alarm_buy is absent, the block breaks with id equal to
    // R.id.tv_alarm_buy. getResourceName then returns a name ending in id/tv_alarm_buy, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
