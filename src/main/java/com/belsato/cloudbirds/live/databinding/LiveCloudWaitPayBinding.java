/*
 * Binds the live_cloud_wait_pay layout, a LinearLayout root with the TextViews tvNowPay and
 * tvPlayMsg, to typed fields. inflate delegates to bind, which checks both children and throws a
 * NullPointerException naming the first one missing.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;

public final class LiveCloudWaitPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNowPay;

  @NonNull
  public final TextView tvPlayMsg;

  private LiveCloudWaitPayBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNowPay,
      @NonNull TextView tvPlayMsg) {
    this.rootView = rootView;
    this.tvNowPay = tvNowPay;
    this.tvPlayMsg = tvPlayMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveCloudWaitPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveCloudWaitPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; the root becomes its child only
    // through addView below.
    View root = inflater.inflate(R.layout.live_cloud_wait_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveCloudWaitPayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Only two lookups, tv_now_pay then tv_play_msg. If tv_now_pay is missing, tv_play_msg is
    // never searched and the message names tv_now_pay.
    missingId: {
      id = R.id.tv_now_pay;
      TextView tvNowPay = ViewBindings.findChildViewById(rootView, id);
      if (tvNowPay == null) {
        break missingId;
      }

      id = R.id.tv_play_msg;
      TextView tvPlayMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayMsg == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; getRoot returns this same instance.
      return new LiveCloudWaitPayBinding((LinearLayout) rootView, tvNowPay, tvPlayMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
