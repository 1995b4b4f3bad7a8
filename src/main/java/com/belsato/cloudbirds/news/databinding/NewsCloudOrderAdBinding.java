/*
 * Binds news_cloud_order_ad, a LinearLayout root holding a Button and a TextView. inflate creates
 * the tree and bind resolves both children in order, returning a fully set binding or throwing
 * with the name of the first missing id.
 */
package com.belsato.cloudbirds.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.news.R;

public final class NewsCloudOrderAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final TextView tvOrderMsg;

  private NewsCloudOrderAdBinding(@NonNull LinearLayout rootView, @NonNull Button btnBuy,
      @NonNull TextView tvOrderMsg) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.tvOrderMsg = tvOrderMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsCloudOrderAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsCloudOrderAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching happens through addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.news_cloud_order_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsCloudOrderAdBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    missingId: {
      // R.id.btn_buy is also looked up by NewsBottomCloudOrderAdBinding. Each bind searches only
      // under the root it is given, so the same id can resolve to a different Button in each
      // layout.
      id = R.id.btn_buy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.tv_order_msg;
      TextView tvOrderMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderMsg == null) {
        break missingId;
      }

      return new NewsCloudOrderAdBinding((LinearLayout) rootView, btnBuy, tvOrderMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
