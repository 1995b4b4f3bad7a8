/*
 * Binds the news_bottom_cloud_order_ad layout, a RelativeLayout root holding a Button, an
 * ImageView and a TextView. inflate creates the tree and bind resolves the three children in
 * order. bind then either returns a binding with all of them set or throws naming the first id it
 * could not find.
 */
package com.belsato.cloudbirds.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.news.R;

public final class NewsBottomCloudOrderAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final ImageView ivOrdearClose;

  @NonNull
  public final TextView tvOrderHint;

  private NewsBottomCloudOrderAdBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBuy,
      @NonNull ImageView ivOrdearClose, @NonNull TextView tvOrderHint) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.ivOrdearClose = ivOrdearClose;
    this.tvOrderHint = tvOrderHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsBottomCloudOrderAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsBottomCloudOrderAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true the root is added to parent below,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.news_bottom_cloud_order_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsBottomCloudOrderAdBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // The three ids are checked in the order btn_buy, iv_ordear_close, tv_order_hint. If only
    // tv_order_hint is missing, the first two lookups pass and id is R.id.tv_order_hint when the
    // break fires.
    missingId: {
      id = R.id.btn_buy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.iv_ordear_close;
      ImageView ivOrdearClose = ViewBindings.findChildViewById(rootView, id);
      if (ivOrdearClose == null) {
        break missingId;
      }

      id = R.id.tv_order_hint;
      TextView tvOrderHint = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderHint == null) {
        break missingId;
      }

      return new NewsBottomCloudOrderAdBinding((RelativeLayout) rootView, btnBuy, ivOrdearClose,
          tvOrderHint);
    }
    // The resource name gives the message a readable id instead of the raw int stored in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
