/*
 * Gives typed access to the close image and the tv_go_buy_alarm text of the
 * news_ai_alarm_ad_layout layout. The two inflate overloads build the tree and hand the root to
 * bind, and bind can also be called directly on a root that already exists. bind looks each child
 * up by id, in field order. It calls the private constructor only when every child is found, so
 * every child field of an instance is non-null.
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

public final class NewsAiAlarmAdLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvGoBuyAlarm;

  private NewsAiAlarmAdLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvGoBuyAlarm) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvGoBuyAlarm = tvGoBuyAlarm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsAiAlarmAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsAiAlarmAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_ai_alarm_ad_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsAiAlarmAdLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the missing child. If iv_close is
    // absent, tv_go_buy_alarm is never searched and the exception names iv_close.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_go_buy_alarm;
      TextView tvGoBuyAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvGoBuyAlarm == null) {
        break missingId;
      }

      return new NewsAiAlarmAdLayoutBinding((LinearLayout) rootView, ivClose, tvGoBuyAlarm);
    }
    // Reached only through a break; getResourceName turns the int id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
