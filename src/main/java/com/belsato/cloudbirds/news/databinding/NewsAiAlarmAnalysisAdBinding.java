/*
 * Binds the news_ai_alarm_analysis_ad layout, a LinearLayout root holding two TextViews,
 * btn_ai_alarm_buy and tv_alarm_desc. Inflation through either inflate overload ends in bind. bind
 * finds both children under the root and builds the instance, or throws NullPointerException
 * naming the first id it could not find.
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

public final class NewsAiAlarmAnalysisAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so the btn_ai_alarm_buy view must be a TextView or a subclass. Any other
   * type fails with ClassCastException in bind instead of the missing-view message.
   */
  @NonNull
  public final TextView btnAiAlarmBuy;

  @NonNull
  public final TextView tvAlarmDesc;

  private NewsAiAlarmAnalysisAdBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAiAlarmBuy, @NonNull TextView tvAlarmDesc) {
    this.rootView = rootView;
    this.btnAiAlarmBuy = btnAiAlarmBuy;
    this.tvAlarmDesc = tvAlarmDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsAiAlarmAnalysisAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsAiAlarmAnalysisAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps the parent's layout parameters,
    // while attaching follows the caller's flag.
    View root = inflater.inflate(R.layout.news_ai_alarm_analysis_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsAiAlarmAnalysisAdBinding bind(@NonNull View rootView) {
    // Both lookups share one labeled block and one exit. Adding a child means adding its lookup
    // inside the block and its argument to the constructor call.
    int id;
    missingId: {
      id = R.id.btn_ai_alarm_buy;
      TextView btnAiAlarmBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnAiAlarmBuy == null) {
        break missingId;
      }

      id = R.id.tv_alarm_desc;
      TextView tvAlarmDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmDesc == null) {
        break missingId;
      }

      return new NewsAiAlarmAnalysisAdBinding((LinearLayout) rootView, btnAiAlarmBuy, tvAlarmDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
