/*
 * Builds or wraps the login layout and finds each of its twenty-three named child views once,
 * keeping them in final fields so callers reach them without repeated lookups. Callers either use
 * an inflate method, which builds the view tree and passes its root to bind, or call bind directly
 * on a tree they already inflated. bind checks each required view in a fixed order and throws with
 * the resource name of the first one it cannot find, so a built binding never holds a null field.
 * The root view must itself be a LinearLayout, because bind casts it to one.
 */
package com.belsato.cloudbirds.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.account.R;

public final class AccountAccountFragmentBinding implements ViewBinding {
  /**
   * Top view of the tree handed to bind; getRoot returns it, and it is the view a caller adds to a
   * container or returns as a fragment's view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView accountDetele;

  @NonNull
  public final EditText accountEt;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final CheckBox cbRememberPw;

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

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView passwordDelete;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final ImageView passwordEye;

  @NonNull
  public final LinearLayout quickContainer;

  @NonNull
  public final TextView quickLast;

  @NonNull
  public final TextView quickLogin;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvNowRegister;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView wechatLast;

  @NonNull
  public final TextView wechatLogin;

  /**
   * Private so instances come only from bind, after every lookup has returned a view; it only
   * stores the references and does no checking of its own.
   */
  private AccountAccountFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView accountDetele, @NonNull EditText accountEt,
      @NonNull AppCompatButton btnLogin, @NonNull CheckBox cbRememberPw,
      @NonNull TextView googleLast, @NonNull TextView googleLogin, @NonNull TextView lineLast,
      @NonNull TextView lineLogin, @NonNull LinearLayout llGoogleContainer,
      @NonNull LinearLayout llLineContainer, @NonNull LinearLayout llWechatContainer,
      @NonNull ImageView logo, @NonNull ImageView passwordDelete, @NonNull EditText passwordEt,
      @NonNull ImageView passwordEye, @NonNull LinearLayout quickContainer,
      @NonNull TextView quickLast, @NonNull TextView quickLogin, @NonNull TextView tvForgetPwd,
      @NonNull TextView tvNowRegister, @NonNull TextView tvTitle, @NonNull TextView wechatLast,
      @NonNull TextView wechatLogin) {
    this.rootView = rootView;
    this.accountDetele = accountDetele;
    this.accountEt = accountEt;
    this.btnLogin = btnLogin;
    this.cbRememberPw = cbRememberPw;
    this.googleLast = googleLast;
    this.googleLogin = googleLogin;
    this.lineLast = lineLast;
    this.lineLogin = lineLogin;
    this.llGoogleContainer = llGoogleContainer;
    this.llLineContainer = llLineContainer;
    this.llWechatContainer = llWechatContainer;
    this.logo = logo;
    this.passwordDelete = passwordDelete;
    this.passwordEt = passwordEt;
    this.passwordEye = passwordEye;
    this.quickContainer = quickContainer;
    this.quickLast = quickLast;
    this.quickLogin = quickLogin;
    this.tvForgetPwd = tvForgetPwd;
    this.tvNowRegister = tvNowRegister;
    this.tvTitle = tvTitle;
    this.wechatLast = wechatLast;
    this.wechatLogin = wechatLogin;
  }

  /**
   * Narrows the return type to LinearLayout, which holds because bind casts the root to that type
   * before construction.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountAccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached; the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach even when attachToParent is true: with true, inflate would return
    // the parent instead of the layout root, and bind would then search and cast the wrong view.
    // The parent, when given, still supplies layout params for the root.
    View root = inflater.inflate(R.layout.account_account_fragment, parent, false);
    if (attachToParent) {
      // Attached by hand after inflation, so parent must be non-null whenever attachToParent is
      // true, as it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountAccountFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the view that was
    // absent. Lookups stop at the first miss, so if several views are absent only the earliest in
    // this order is reported.
    missingId: {
      id = R.id.account_detele;
      // findChildViewById searches the descendants of rootView and yields null when none has this
      // id; its result is cast to the declared type at assignment, so a view of another class
      // under this id throws ClassCastException instead of breaking out.
      ImageView accountDetele = ViewBindings.findChildViewById(rootView, id);
      if (accountDetele == null) {
        break missingId;
      }

      id = R.id.account_et;
      EditText accountEt = ViewBindings.findChildViewById(rootView, id);
      if (accountEt == null) {
        break missingId;
      }

      id = R.id.btn_login;
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb_remember_pw;
      CheckBox cbRememberPw = ViewBindings.findChildViewById(rootView, id);
      if (cbRememberPw == null) {
        break missingId;
      }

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

      id = R.id.password_delete;
      ImageView passwordDelete = ViewBindings.findChildViewById(rootView, id);
      if (passwordDelete == null) {
        break missingId;
      }

      id = R.id.password_et;
      EditText passwordEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEt == null) {
        break missingId;
      }

      id = R.id.password_eye;
      ImageView passwordEye = ViewBindings.findChildViewById(rootView, id);
      if (passwordEye == null) {
        break missingId;
      }

      id = R.id.quick_container;
      LinearLayout quickContainer = ViewBindings.findChildViewById(rootView, id);
      if (quickContainer == null) {
        break missingId;
      }

      id = R.id.quick_last;
      TextView quickLast = ViewBindings.findChildViewById(rootView, id);
      if (quickLast == null) {
        break missingId;
      }

      id = R.id.quick_login;
      TextView quickLogin = ViewBindings.findChildViewById(rootView, id);
      if (quickLogin == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      TextView tvForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.tv_now_register;
      TextView tvNowRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvNowRegister == null) {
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

      // Reached only when all twenty-three lookups succeeded. The cast requires the root itself to
      // be a LinearLayout; any other root type throws ClassCastException even though every child
      // was found.
      return new AccountAccountFragmentBinding((LinearLayout) rootView, accountDetele, accountEt,
          btnLogin, cbRememberPw, googleLast, googleLogin, lineLast, lineLogin, llGoogleContainer,
          llLineContainer, llWechatContainer, logo, passwordDelete, passwordEt, passwordEye,
          quickContainer, quickLast, quickLogin, tvForgetPwd, tvNowRegister, tvTitle, wechatLast,
          wechatLogin);
    }
    // Reached only through a break. getResourceName turns the int id into its full name in the
    // form package:id/entry; for example, if account_detele is present but account_et is not, id
    // still holds R.id.account_et and the message ends with :id/account_et.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a caller never receives a binding with some
    // fields unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
