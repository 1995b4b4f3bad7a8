/*
 * Builds or wraps the account modify fragment layout: bind finds thirteen required child views
 * under a LinearLayout root and keeps them in final fields, so callers reach the input fields,
 * their delete icons, the containers, the labels and the next button directly. Inflation follows
 * one path, from inflate to bind to the private constructor, and a binding exists only when every
 * view was found. If a view is absent, bind stops at the first one in its fixed order and throws
 * with that view's resource name. The root is cast to LinearLayout, so a layout with another root
 * type fails in bind.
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

public final class AccountAccountModifyFragmentBinding implements ViewBinding {
  /**
   * Top view of the tree passed to bind, returned by getRoot; its type is fixed by the cast in
   * bind.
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

  @NonNull
  public final LinearLayout llInputAccount;

  @NonNull
  public final LinearLayout llInputCheckCode;

  @NonNull
  public final LinearLayout llSelectCountryCity;

  /**
   * Looked up and stored as a TextView; a view of another class under this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final TextView rlSelectCountryCity;

  @NonNull
  public final TextView tvInputAccount;

  @NonNull
  public final TextView tvSendCheckCode;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  private AccountAccountModifyFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnNext, @NonNull EditText etInputAccount,
      @NonNull ImageView etInputAccountDelete, @NonNull EditText etInputCheckCode,
      @NonNull ImageView etInputCheckCodeDelete, @NonNull LinearLayout llInputAccount,
      @NonNull LinearLayout llInputCheckCode, @NonNull LinearLayout llSelectCountryCity,
      @NonNull TextView rlSelectCountryCity, @NonNull TextView tvInputAccount,
      @NonNull TextView tvSendCheckCode, @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etInputAccount = etInputAccount;
    this.etInputAccountDelete = etInputAccountDelete;
    this.etInputCheckCode = etInputCheckCode;
    this.etInputCheckCodeDelete = etInputCheckCodeDelete;
    this.llInputAccount = llInputAccount;
    this.llInputCheckCode = llInputCheckCode;
    this.llSelectCountryCity = llSelectCountryCity;
    this.rlSelectCountryCity = rlSelectCountryCity;
    this.tvInputAccount = tvInputAccount;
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
  public static AccountAccountModifyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without layout params from a container; the caller adds it
    // where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountAccountModifyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation so the returned view is the layout root rather than
    // parent; otherwise bind would search and cast the parent.
    View root = inflater.inflate(R.layout.account_account_modify_fragment, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountAccountModifyFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup so that a break leaves it holding the id of the view that was
    // missing; later views are then not checked at all.
    missingId: {
      id = R.id.btn_next;
      // findChildViewById yields null when no descendant of rootView has this id, which sends
      // control to the throw after the block.
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_input_account;
      EditText etInputAccount = ViewBindings.findChildViewById(rootView, id);
      if (etInputAccount == null) {
        break missingId;
      }

      // R.id constants follow the layout's ids exactly, mixed underscore and camel case included,
      // as with et_input_accountDelete and llInputAccount.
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

      id = R.id.llInputAccount;
      LinearLayout llInputAccount = ViewBindings.findChildViewById(rootView, id);
      if (llInputAccount == null) {
        break missingId;
      }

      id = R.id.llInputCheckCode;
      LinearLayout llInputCheckCode = ViewBindings.findChildViewById(rootView, id);
      if (llInputCheckCode == null) {
        break missingId;
      }

      id = R.id.llSelectCountryCity;
      LinearLayout llSelectCountryCity = ViewBindings.findChildViewById(rootView, id);
      if (llSelectCountryCity == null) {
        break missingId;
      }

      id = R.id.rlSelectCountryCity;
      TextView rlSelectCountryCity = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectCountryCity == null) {
        break missingId;
      }

      id = R.id.tv_input_account;
      TextView tvInputAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvInputAccount == null) {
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

      // Reached only if every lookup succeeded; the cast throws ClassCastException when the root
      // is not a LinearLayout, even with all children present.
      return new AccountAccountModifyFragmentBinding((LinearLayout) rootView, btnNext,
          etInputAccount, etInputAccountDelete, etInputCheckCode, etInputCheckCodeDelete,
          llInputAccount, llInputCheckCode, llSelectCountryCity, rlSelectCountryCity, tvInputAccount,
          tvSendCheckCode, tvTip, tvTitle);
    }
    // Example: if btn_next, et_input_account and et_input_accountDelete are found but
    // et_input_check_code is not, the break leaves id at R.id.et_input_check_code and the message
    // ends with :id/et_input_check_code.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so no caller ever holds a
    // binding with some views unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
