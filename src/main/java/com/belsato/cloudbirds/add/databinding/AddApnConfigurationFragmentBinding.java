/*
 * Binds a RelativeLayout root from the add_apn_configuration_fragment layout to typed references
 * for its five id-tagged children: two TextViews and three EditTexts. Both inflate overloads build
 * the view tree and pass its root to bind. bind looks each child up by id in a fixed order and
 * creates the object only when all five are found; otherwise it throws. getRoot returns the same
 * root view that was inflated or passed to bind.
 */
package com.belsato.cloudbirds.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.add.R;

public final class AddApnConfigurationFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvApnId;

  @NonNull
  public final EditText tvApnName;

  @NonNull
  public final TextView tvApnNext;

  @NonNull
  public final EditText tvApnPwd;

  @NonNull
  public final EditText tvApnUser;

  /**
   * Private, so instances come only from bind, after it has checked that every view argument is
   * non-null.
   */
  private AddApnConfigurationFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvApnId, @NonNull EditText tvApnName, @NonNull TextView tvApnNext,
      @NonNull EditText tvApnPwd, @NonNull EditText tvApnUser) {
    this.rootView = rootView;
    this.tvApnId = tvApnId;
    this.tvApnName = tvApnName;
    this.tvApnNext = tvApnNext;
    this.tvApnPwd = tvApnPwd;
    this.tvApnUser = tvApnUser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddApnConfigurationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddApnConfigurationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from the parent
    // while still returning the inflated root, not the parent. Attaching is done by hand
    // afterward, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.add_apn_configuration_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddApnConfigurationFragmentBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_apn_id;
      TextView tvApnId = ViewBindings.findChildViewById(rootView, id);
      if (tvApnId == null) {
        break missingId;
      }

      id = R.id.tv_apn_name;
      EditText tvApnName = ViewBindings.findChildViewById(rootView, id);
      if (tvApnName == null) {
        break missingId;
      }

      id = R.id.tv_apn_next;
      TextView tvApnNext = ViewBindings.findChildViewById(rootView, id);
      if (tvApnNext == null) {
        break missingId;
      }

      id = R.id.tv_apn_pwd;
      EditText tvApnPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvApnPwd == null) {
        break missingId;
      }

      id = R.id.tv_apn_user;
      EditText tvApnUser = ViewBindings.findChildViewById(rootView, id);
      if (tvApnUser == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, so bind must be given the
      // root of this layout.
      return new AddApnConfigurationFragmentBinding((RelativeLayout) rootView, tvApnId, tvApnName,
          tvApnNext, tvApnPwd, tvApnUser);
    }
    // Converts the first failing id into its full resource name for the message. Lookups later in
    // the order are never tried, so at most one missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
