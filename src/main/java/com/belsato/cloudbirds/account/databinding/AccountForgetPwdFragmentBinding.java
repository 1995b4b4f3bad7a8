/*
 * Binds the forgotten-password layout to typed fields. inflate() builds the view tree, bind()
 * looks up each required child by id, and the private constructor stores them with the
 * LinearLayout root that getRoot() returns. Every field is final and set once, so a binding stays
 * tied to the tree it was made from, and inflating again gives a new binding. A failed lookup
 * throws before any binding exists, so callers never receive one with a missing view.
 */
package com.belsato.cloudbirds.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Typed handles for account_forget_pwd_fragment: account, code and country fields of the forgotten-password step.
 */
public final class AccountForgetPwdFragmentBinding implements ViewBinding {
  /**
   * getRoot() returns this view. bind() fills it by casting the view it was given, so a layout
   * whose top element is another class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final EditText etInputAccount;

  @NonNull
  public final ImageView etInputAccountDelete;

  @NonNull
  public final EditText etInputCheckCode;

  @NonNull
  public final ImageView etInputCheckCodeDelete;

  /**
   * The name reads like a layout, but the view is bound as a TextView. Its lookup casts to
   * TextView, so the view with this id must be a TextView or a subclass.
   */
  @NonNull
  public final TextView rlSelectCountryCity;

  @NonNull
  public final TextView tvPhoneEmail;

  @NonNull
  public final TextView tvSelectCountryCityCode;

  @NonNull
  public final TextView tvSendCheckCode;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind() is the only way to get an instance. bind() passes each view only after
   * checking that its lookup was non-null.
   */
  private AccountForgetPwdFragmentBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnNext, @NonNull EditText etInputAccount, @NonNull ImageView etInputAccountDelete, @NonNull EditText etInputCheckCode, @NonNull ImageView etInputCheckCodeDelete, @NonNull TextView rlSelectCountryCity, @NonNull TextView tvPhoneEmail, @NonNull TextView tvSelectCountryCityCode, @NonNull TextView tvSendCheckCode, @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etInputAccount = etInputAccount;
    this.etInputAccountDelete = etInputAccountDelete;
    this.etInputCheckCode = etInputCheckCode;
    this.etInputCheckCodeDelete = etInputCheckCodeDelete;
    this.rlSelectCountryCity = rlSelectCountryCity;
    this.tvPhoneEmail = tvPhoneEmail;
    this.tvSelectCountryCityCode = tvSelectCountryCityCode;
    this.tvSendCheckCode = tvSendCheckCode;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountForgetPwdFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountForgetPwdFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the parent only supplies layout params;
    // the explicit addView below does the attaching. When attachToParent is true, parent must not
    // be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.account_forget_pwd_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountForgetPwdFragmentBinding bind(@NonNull View rootView) {
    // The first view not found ends the block and its id is reported.
    int id;
    missingId: {
      id = R.id.btn_next;
      // findChildViewById searches the views under rootView, not rootView itself. Its generic
      // result is cast on assignment, so a view of another class under this id throws
      // ClassCastException rather than counting as missing.
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_input_account;
      EditText etInputAccount = ViewBindings.findChildViewById(rootView, id);
      if (etInputAccount == null) {
        break missingId;
      }

      id = R.id.et_input_accountDelete;
      ImageView etInputAccountDelete = ViewBindings.findChildViewById(rootView, id);
      if (etInputAccountDelete == null) {
        break missingId;
      }

      id = R.id.et_input_check_code;
      EditText etInputCheckCode = ViewBindings.findChildViewById(rootView, id);
      if (etInputCheckCode == null) {
        break missingId;
      }

      id = R.id.et_input_check_codeDelete;
      ImageView etInputCheckCodeDelete = ViewBindings.findChildViewById(rootView, id);
      if (etInputCheckCodeDelete == null) {
        break missingId;
      }

      id = R.id.rlSelectCountryCity;
      TextView rlSelectCountryCity = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectCountryCity == null) {
        break missingId;
      }

      id = R.id.tv_phone_email;
      TextView tvPhoneEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneEmail == null) {
        break missingId;
      }

      id = R.id.tvSelectCountryCityCode;
      TextView tvSelectCountryCityCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCountryCityCode == null) {
        break missingId;
      }

      id = R.id.tv_send_check_code;
      TextView tvSendCheckCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCheckCode == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new AccountForgetPwdFragmentBinding((LinearLayout) rootView, btnNext, etInputAccount, etInputAccountDelete, etInputCheckCode, etInputCheckCodeDelete, rlSelectCountryCity, tvPhoneEmail, tvSelectCountryCityCode, tvSendCheckCode, tvTip, tvTitle);
    }
    // getResourceName turns the int id into its full name in package:type/entry form, so the
    // message names the view instead of giving a bare number. Lookups run in field order: if both
    // et_input_account and tv_tip are absent, only et_input_account is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
