/*
 * Gives typed, non-null access to the three text views tv_cancel, tv_msg and tv_now_try_it in the
 * LinearLayout-rooted live_no_open_cloud_server_hint_dialog layout. Both inflate overloads end in
 * bind, which builds the instance once all three are found and otherwise throws a
 * NullPointerException naming the missing id.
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

public final class LiveNoOpenCloudServerHintDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvNowTryIt;

  private LiveNoOpenCloudServerHintDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvMsg, @NonNull TextView tvNowTryIt) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvMsg = tvMsg;
    this.tvNowTryIt = tvNowTryIt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveNoOpenCloudServerHintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveNoOpenCloudServerHintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params for it, while attaching is done by the
    // addView below. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.live_no_open_cloud_server_hint_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveNoOpenCloudServerHintDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Checks run tv_cancel, tv_msg, then tv_now_try_it and stop at the first miss: with tv_msg
      // and tv_now_try_it both absent, the message names tv_msg.
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_now_try_it;
      TextView tvNowTryIt = ViewBindings.findChildViewById(rootView, id);
      if (tvNowTryIt == null) {
        break missingId;
      }

      // All three lookups have succeeded, and the cast still needs a LinearLayout root or throws
      // ClassCastException.
      return new LiveNoOpenCloudServerHintDialogBinding((LinearLayout) rootView, tvCancel, tvMsg,
          tvNowTryIt);
    }
    // id holds the failed lookup, whose full resource name becomes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
