/*
 * Inflates account_register_fragment, rooted in a LinearLayout, and binds fourteen child views to
 * public final fields: an AppCompatButton, a CheckBox, two EditText inputs, two ImageViews and
 * eight TextViews. Either inflate overload passes the new tree to bind. bind fetches each child by
 * ID in a fixed order and calls the private constructor only once all fourteen are present, so no
 * field of a returned instance is null. bind can also be called on a tree inflated elsewhere,
 * provided its root is a LinearLayout.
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

/**
 * Holds references only and attaches no listeners, so all input handling for these views lives
 * with the caller.
 */
public final class AccountRegisterFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnRegister;

  @NonNull
  public final CheckBox cbAgree;

  /**
   * Exposed as EditText so callers can read, set and watch the entered text directly.
   */
  @NonNull
  public final EditText etInputAccount;

  @NonNull
  public final ImageView etInputAccountDelete;

  @NonNull
  public final EditText etInputCheckCode;

  @NonNull
  public final ImageView etInputCheckCodeDelete;

  /**
   * Typed TextView, so the layout must give the ID rlSelectCountryCity to a TextView or a
   * subclass; any other class fails with ClassCastException in bind.
   */
  @NonNull
  public final TextView rlSelectCountryCity;

  @NonNull
  public final TextView tvAgreeContent;

  @NonNull
  public final TextView tvOtherRegister;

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
   * Private; bind is the only caller and has checked all fourteen arguments for null before
   * calling it.
   */
  private AccountRegisterFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnRegister, @NonNull CheckBox cbAgree,
      @NonNull EditText etInputAccount, @NonNull ImageView etInputAccountDelete,
      @NonNull EditText etInputCheckCode, @NonNull ImageView etInputCheckCodeDelete,
      @NonNull TextView rlSelectCountryCity, @NonNull TextView tvAgreeContent,
      @NonNull TextView tvOtherRegister, @NonNull TextView tvPhoneEmail,
      @NonNull TextView tvSelectCountryCityCode, @NonNull TextView tvSendCheckCode,
      @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.cbAgree = cbAgree;
    this.etInputAccount = etInputAccount;
    this.etInputAccountDelete = etInputAccountDelete;
    this.etInputCheckCode = etInputCheckCode;
    this.etInputCheckCodeDelete = etInputCheckCodeDelete;
    this.rlSelectCountryCity = rlSelectCountryCity;
    this.tvAgreeContent = tvAgreeContent;
    this.tvOtherRegister = tvOtherRegister;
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
  public static AccountRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so layout attributes on the root are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_register_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountRegisterFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one ends the block
    // and its ID is reported.
    int id;
    // id is declared before the block, so after a break it still names the lookup that failed; the
    // checks run from btn_register down to tv_title.
    missingId: {
      id = R.id.btn_register;
      AppCompatButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      // Typed CheckBox; if the layout gave this ID to another view class, the assignment would
      // fail with ClassCastException.
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.et_input_account;
      EditText etInputAccount = ViewBindings.findChildViewById(rootView, id);
      if (etInputAccount == null) {
        break missingId;
      }

      // IDs here mix underscores and camel case, as in et_input_accountDelete, rlSelectCountryCity
      // and tvSelectCountryCityCode. Each must be on a view inside this layout's tree, or the
      // lookup returns null.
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

      // With et_input_check_codeDelete present but rlSelectCountryCity missing, the block ends
      // here and rlSelectCountryCity is the name reported.
      id = R.id.rlSelectCountryCity;
      TextView rlSelectCountryCity = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectCountryCity == null) {
        break missingId;
      }

      id = R.id.tv_agree_content;
      TextView tvAgreeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeContent == null) {
        break missingId;
      }

      id = R.id.tv_other_register;
      TextView tvOtherRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherRegister == null) {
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

      // All fourteen lookups found views; the root cast is applied last and requires a
      // LinearLayout.
      return new AccountRegisterFragmentBinding((LinearLayout) rootView, btnRegister, cbAgree,
          etInputAccount, etInputAccountDelete, etInputCheckCode, etInputCheckCodeDelete,
          rlSelectCountryCity, tvAgreeContent, tvOtherRegister, tvPhoneEmail,
          tvSelectCountryCityCode, tvSendCheckCode, tvTip, tvTitle);
    }
    // The resource name, of the form package:id/entry, replaces the integer so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
