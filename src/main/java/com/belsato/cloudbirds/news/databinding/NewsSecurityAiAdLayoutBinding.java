/*
 * Gives typed access to the two views of the news_security_ai_ad_layout resource, a LinearLayout
 * container and a TextView. Both inflate overloads build the tree and pass it to bind. bind throws
 * on the first missing id or returns an instance with fixed references.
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

public final class NewsSecurityAiAdLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llOrdinaryAlarm;

  @NonNull
  public final TextView tvGoBuy;

  private NewsSecurityAiAdLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llOrdinaryAlarm, @NonNull TextView tvGoBuy) {
    this.rootView = rootView;
    this.llOrdinaryAlarm = llOrdinaryAlarm;
    this.tvGoBuy = tvGoBuy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsSecurityAiAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsSecurityAiAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout root. Attaching needs a non-null parent when
    // the flag is true.
    View root = inflater.inflate(R.layout.news_security_ai_ad_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsSecurityAiAdLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // id is set before each check, so after a break it names the missing view. ll_ordinary_alarm
    // is checked first, so it is the one reported if both are absent.
    missingId: {
      id = R.id.ll_ordinary_alarm;
      LinearLayout llOrdinaryAlarm = ViewBindings.findChildViewById(rootView, id);
      if (llOrdinaryAlarm == null) {
        break missingId;
      }

      id = R.id.tv_go_buy;
      TextView tvGoBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvGoBuy == null) {
        break missingId;
      }

      return new NewsSecurityAiAdLayoutBinding((LinearLayout) rootView, llOrdinaryAlarm, tvGoBuy);
    }
    // Example: if only tv_go_buy is absent, id holds R.id.tv_go_buy, and the message ends with its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
