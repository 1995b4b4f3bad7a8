/*
 * Binds the views of the live_cloud_order_fragment layout to typed fields: a LinearLayout root
 * holding ivOrdearClose, the RelativeLayout llCloudOrder and tvOrderHint. The one-argument inflate
 * delegates with no parent, and the three-argument one inflates and optionally attaches. Both hand
 * the root to bind, which can also be called alone on a view inflated elsewhere.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;

public final class LiveCloudOrderFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOrdearClose;

  /**
   * Typed as RelativeLayout, so the view with id ll_cloud_order must be a RelativeLayout.
   * Otherwise the generic lookup in bind fails with ClassCastException on assignment.
   */
  @NonNull
  public final RelativeLayout llCloudOrder;

  @NonNull
  public final TextView tvOrderHint;

  private LiveCloudOrderFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivOrdearClose, @NonNull RelativeLayout llCloudOrder,
      @NonNull TextView tvOrderHint) {
    this.rootView = rootView;
    this.ivOrdearClose = ivOrdearClose;
    this.llCloudOrder = llCloudOrder;
    this.tvOrderHint = tvOrderHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveCloudOrderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not turned into layout params during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveCloudOrderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_cloud_order_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveCloudOrderFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run iv_ordear_close, ll_cloud_order, tv_order_hint. If both ll_cloud_order and
    // tv_order_hint are missing, only ll_cloud_order is reported, because the block is left at the
    // first null.
    missingId: {
      id = R.id.iv_ordear_close;
      ImageView ivOrdearClose = ViewBindings.findChildViewById(rootView, id);
      if (ivOrdearClose == null) {
        break missingId;
      }

      id = R.id.ll_cloud_order;
      RelativeLayout llCloudOrder = ViewBindings.findChildViewById(rootView, id);
      if (llCloudOrder == null) {
        break missingId;
      }

      id = R.id.tv_order_hint;
      TextView tvOrderHint = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderHint == null) {
        break missingId;
      }

      return new LiveCloudOrderFragmentBinding((LinearLayout) rootView, ivOrdearClose, llCloudOrder,
          tvOrderHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
