/*
 * Inflates the account_onekey_custom_view layout, whose root must be a LinearLayout, and exposes
 * fifteen of its child views as public final fields. Either inflate overload passes the new tree
 * to bind. bind looks up every child by ID and hands them all to the private constructor, so an
 * instance a caller holds never has a null field. bind can also be called directly on a view tree
 * inflated elsewhere. Instances hold nothing beyond these references, and the references never
 * change after construction.
 */
package com.belsato.cloudbirds.account.databinding;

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

import com.belsato.cloudbirds.account.R;

/**
 * Implements ViewBinding, so code that only knows the interface can still reach the root through
 * getRoot.
 */
public final class AccountOnekeyCustomViewBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type narrows the interface's View to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public and final, so callers read and configure this view directly; a successful bind
   * guarantees it is non-null.
   */
  @NonNull
  public final TextView googleLast;

  @NonNull
  public final TextView googleLogin;

  @NonNull
  public final TextView lineLast;

  @NonNull
  public final TextView lineLogin;

  @NonNull
  public final LinearLayout llGoogleContainer;

  @NonNull
  public final LinearLayout llLineContainer;

  @NonNull
  public final LinearLayout llWechatContainer;

  /**
   * Typed as ImageView: if the layout gave this ID to another view class, the assignment in bind
   * would fail with ClassCastException rather than yield null.
   */
  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout pwdContainer;

  @NonNull
  public final TextView pwdLast;

  @NonNull
  public final TextView pwdLogin;

  @NonNull
  public final TextView tvOtherLogin;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView wechatLast;

  @NonNull
  public final TextView wechatLogin;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * it stores references and does no other work.
   */
  private AccountOnekeyCustomViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView googleLast, @NonNull TextView googleLogin, @NonNull TextView lineLast,
      @NonNull TextView lineLogin, @NonNull LinearLayout llGoogleContainer,
      @NonNull LinearLayout llLineContainer, @NonNull LinearLayout llWechatContainer,
      @NonNull ImageView logo, @NonNull LinearLayout pwdContainer, @NonNull TextView pwdLast,
      @NonNull TextView pwdLogin, @NonNull TextView tvOtherLogin, @NonNull TextView tvTitle,
      @NonNull TextView wechatLast, @NonNull TextView wechatLogin) {
    this.rootView = rootView;
    this.googleLast = googleLast;
    this.googleLogin = googleLogin;
    this.lineLast = lineLast;
    this.lineLogin = lineLogin;
    this.llGoogleContainer = llGoogleContainer;
    this.llLineContainer = llLineContainer;
    this.llWechatContainer = llWechatContainer;
    this.logo = logo;
    this.pwdContainer = pwdContainer;
    this.pwdLast = pwdLast;
    this.pwdLogin = pwdLogin;
    this.tvOtherLogin = tvOtherLogin;
    this.tvTitle = tvTitle;
    this.wechatLast = wechatLast;
    this.wechatLogin = wechatLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountOnekeyCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountOnekeyCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_onekey_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountOnekeyCustomViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one ends the block
    // and its ID is reported.
    int id;
    // id is declared outside this labelled block, so after a break it still holds the failing ID
    // for the message below.
    missingId: {
      // The order is fixed: if both google_last and wechat_login were absent, the exception would
      // name google_last, since the break happens at the first null.
      id = R.id.google_last;
      TextView googleLast = ViewBindings.findChildViewById(rootView, id);
      if (googleLast == null) {
        break missingId;
      }

      id = R.id.google_login;
      TextView googleLogin = ViewBindings.findChildViewById(rootView, id);
      if (googleLogin == null) {
        break missingId;
      }

      id = R.id.line_last;
      TextView lineLast = ViewBindings.findChildViewById(rootView, id);
      if (lineLast == null) {
        break missingId;
      }

      id = R.id.line_login;
      TextView lineLogin = ViewBindings.findChildViewById(rootView, id);
      if (lineLogin == null) {
        break missingId;
      }

      id = R.id.ll_google_container;
      LinearLayout llGoogleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llGoogleContainer == null) {
        break missingId;
      }

      id = R.id.ll_line_container;
      LinearLayout llLineContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLineContainer == null) {
        break missingId;
      }

      id = R.id.ll_wechat_container;
      LinearLayout llWechatContainer = ViewBindings.findChildViewById(rootView, id);
      if (llWechatContainer == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.pwd_container;
      LinearLayout pwdContainer = ViewBindings.findChildViewById(rootView, id);
      if (pwdContainer == null) {
        break missingId;
      }

      id = R.id.pwd_last;
      TextView pwdLast = ViewBindings.findChildViewById(rootView, id);
      if (pwdLast == null) {
        break missingId;
      }

      id = R.id.pwd_login;
      TextView pwdLogin = ViewBindings.findChildViewById(rootView, id);
      if (pwdLogin == null) {
        break missingId;
      }

      id = R.id.tv_other_login;
      TextView tvOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherLogin == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wechat_last;
      TextView wechatLast = ViewBindings.findChildViewById(rootView, id);
      if (wechatLast == null) {
        break missingId;
      }

      id = R.id.wechat_login;
      TextView wechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (wechatLogin == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned views; the LinearLayout cast is checked
      // only at this point.
      return new AccountOnekeyCustomViewBinding((LinearLayout) rootView, googleLast, googleLogin,
          lineLast, lineLogin, llGoogleContainer, llLineContainer, llWechatContainer, logo,
          pwdContainer, pwdLast, pwdLogin, tvOtherLogin, tvTitle, wechatLast, wechatLogin);
    }
    // Turns the numeric ID into its resource name, of the form package:id/entry, so the message
    // names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
