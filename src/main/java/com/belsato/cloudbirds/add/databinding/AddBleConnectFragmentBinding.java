/*
 * Binds the add_ble_connect_fragment layout, whose root is a LinearLayout, to five typed children:
 * four TextViews and one ImageView. Either inflate overload builds the tree and forwards the root
 * to bind. bind resolves each id in turn and gives up at the first one that is not found, throwing
 * with its resource name. A returned instance therefore always has all five fields set.
 */
package com.belsato.cloudbirds.add.databinding;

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

import com.belsato.cloudbirds.add.R;

public final class AddBleConnectFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnReAddDevice;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvStateError;

  @NonNull
  public final TextView tvStateTip;

  /**
   * Private constructor reached only from bind, once every lookup has produced a non-null view.
   */
  private AddBleConnectFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnReAddDevice, @NonNull ImageView ivState, @NonNull TextView tvState,
      @NonNull TextView tvStateError, @NonNull TextView tvStateTip) {
    this.rootView = rootView;
    this.btnReAddDevice = btnReAddDevice;
    this.ivState = ivState;
    this.tvState = tvState;
    this.tvStateError = tvStateError;
    this.tvStateTip = tvStateTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddBleConnectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone, with no parent for layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddBleConnectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, and the inflater returns the inflated root.
    // Attachment is done afterward by hand, so a null parent combined with attachToParent true
    // would fail at addView.
    View root = inflater.inflate(R.layout.add_ble_connect_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddBleConnectFragmentBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // Order is btn_re_add_device, iv_state, tv_state, tv_state_error, tv_state_tip. For example,
      // with iv_state and tv_state_tip both absent, only iv_state is reported, since the search
      // stops at the second id.
      id = R.id.btn_re_add_device;
      TextView btnReAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnReAddDevice == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_state_error;
      TextView tvStateError = ViewBindings.findChildViewById(rootView, id);
      if (tvStateError == null) {
        break missingId;
      }

      id = R.id.tv_state_tip;
      TextView tvStateTip = ViewBindings.findChildViewById(rootView, id);
      if (tvStateTip == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new AddBleConnectFragmentBinding((LinearLayout) rootView, btnReAddDevice, ivState,
          tvState, tvStateError, tvStateTip);
    }
    // getResourceName yields the id's full name, which is more readable in the message than the
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
