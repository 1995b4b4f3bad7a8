/*
 * Inflates account_setting_pwd_fragment, rooted in a LinearLayout, and binds nine child views to
 * public final fields: an AppCompatButton, two EditText inputs, four ImageViews and two TextViews.
 * inflate passes the tree to bind. bind looks each child up by ID in a fixed order and builds the
 * instance through the private constructor only when all nine exist. bind also accepts a tree
 * inflated elsewhere, and after construction the references never change.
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

public final class AccountSettingPwdFragmentBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSure;

  /**
   * This class only holds the EditText and ImageView references and attaches no listeners, so any
   * behavior linking them lives with the caller.
   */
  @NonNull
  public final EditText etInputAgainPwd;

  @NonNull
  public final ImageView etInputAgainPwdDelete;

  @NonNull
  public final EditText etInputPwd;

  @NonNull
  public final ImageView etInputPwdDelete;

  @NonNull
  public final ImageView passwordAgainEye;

  @NonNull
  public final ImageView passwordEye;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind after all nine lookups have returned non-null views.
   */
  private AccountSettingPwdFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSure, @NonNull EditText etInputAgainPwd,
      @NonNull ImageView etInputAgainPwdDelete, @NonNull EditText etInputPwd,
      @NonNull ImageView etInputPwdDelete, @NonNull ImageView passwordAgainEye,
      @NonNull ImageView passwordEye, @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.etInputAgainPwd = etInputAgainPwd;
    this.etInputAgainPwdDelete = etInputAgainPwdDelete;
    this.etInputPwd = etInputPwd;
    this.etInputPwdDelete = etInputPwdDelete;
    this.passwordAgainEye = passwordAgainEye;
    this.passwordEye = passwordEye;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSettingPwdFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSettingPwdFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_setting_pwd_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSettingPwdFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one ends the block
    // and its ID is reported.
    int id;
    // btn_sure is checked first and tv_title last. If only password_eye and tv_tip were absent,
    // the message would name password_eye, the earlier of the two.
    missingId: {
      id = R.id.btn_sure;
      AppCompatButton btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.et_input_again_pwd;
      EditText etInputAgainPwd = ViewBindings.findChildViewById(rootView, id);
      if (etInputAgainPwd == null) {
        break missingId;
      }

      // IDs such as et_input_again_pwd_Delete contain capital letters, and resource IDs are
      // case-sensitive, so the reference must match the layout's ID exactly.
      id = R.id.et_input_again_pwd_Delete;
      ImageView etInputAgainPwdDelete = ViewBindings.findChildViewById(rootView, id);
      if (etInputAgainPwdDelete == null) {
        break missingId;
      }

      id = R.id.et_input_pwd;
      EditText etInputPwd = ViewBindings.findChildViewById(rootView, id);
      if (etInputPwd == null) {
        break missingId;
      }

      id = R.id.et_input_pwd_Delete;
      ImageView etInputPwdDelete = ViewBindings.findChildViewById(rootView, id);
      if (etInputPwdDelete == null) {
        break missingId;
      }

      id = R.id.password_again_eye;
      ImageView passwordAgainEye = ViewBindings.findChildViewById(rootView, id);
      if (passwordAgainEye == null) {
        break missingId;
      }

      id = R.id.password_eye;
      ImageView passwordEye = ViewBindings.findChildViewById(rootView, id);
      if (passwordEye == null) {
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

      // The LinearLayout cast on the root is checked only here, after all nine children are found.
      return new AccountSettingPwdFragmentBinding((LinearLayout) rootView, btnSure, etInputAgainPwd,
          etInputAgainPwdDelete, etInputPwd, etInputPwdDelete, passwordAgainEye, passwordEye, tvTip,
          tvTitle);
    }
    // getResourceName supplies the readable ID name that is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
