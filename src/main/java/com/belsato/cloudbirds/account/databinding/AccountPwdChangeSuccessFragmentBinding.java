/*
 * Inflates account_pwd_change_success_fragment, a LinearLayout-rooted layout, and binds its
 * AppCompatButton and TextView to public final fields. inflate feeds bind, and bind calls the
 * private constructor only after both lookups succeed, so neither field of an instance is null.
 */
package com.belsato.cloudbirds.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.account.R;

public final class AccountPwdChangeSuccessFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AppCompatButton; if this ID belonged to a view of another class, the assignment in
   * bind would fail with ClassCastException.
   */
  @NonNull
  public final AppCompatButton btnGoLogin;

  @NonNull
  public final TextView tvGoLogin;

  private AccountPwdChangeSuccessFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnGoLogin, @NonNull TextView tvGoLogin) {
    this.rootView = rootView;
    this.btnGoLogin = btnGoLogin;
    this.tvGoLogin = tvGoLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountPwdChangeSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountPwdChangeSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attachToParent is applied by hand just below;
    // parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.account_pwd_change_success_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountPwdChangeSuccessFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one ends the block
    // and its ID is reported.
    int id;
    // btn_go_login is checked before tv_go_login, so when both are missing the message names
    // btn_go_login.
    missingId: {
      id = R.id.btn_go_login;
      AppCompatButton btnGoLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnGoLogin == null) {
        break missingId;
      }

      id = R.id.tv_go_login;
      TextView tvGoLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvGoLogin == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only here, after both children are found.
      return new AccountPwdChangeSuccessFragmentBinding((LinearLayout) rootView, btnGoLogin,
          tvGoLogin);
    }
    // getResourceName turns the stored ID into a name such as package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
