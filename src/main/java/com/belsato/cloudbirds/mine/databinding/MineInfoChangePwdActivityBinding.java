/*
 * Binds the mine_info_change_pwd_activity layout, a FrameLayout root with fifteen required
 * children. These are one AppCompatButton, three EditTexts, three LinearLayouts, three ImageViews
 * and five TextViews. Both inflate overloads inflate the layout and pass it to bind. bind looks
 * the children up in the same order as the fields are declared. It builds the binding only if
 * every one is found, and otherwise throws for the first absent id. The object keeps no state
 * beyond these final references, fixed at construction.
 */
package com.belsato.cloudbirds.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.mine.R;

public final class MineInfoChangePwdActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnSure;

  @NonNull
  public final EditText etInputNewPwd;

  @NonNull
  public final EditText etInputNewPwd2;

  @NonNull
  public final EditText etInputOldPwd;

  @NonNull
  public final LinearLayout llInputNewPwd;

  @NonNull
  public final LinearLayout llInputNewPwd2;

  @NonNull
  public final LinearLayout llInputOldPwd;

  @NonNull
  public final ImageView passwordNew2Eye;

  @NonNull
  public final ImageView passwordNewEye;

  @NonNull
  public final ImageView passwordOldEye;

  @NonNull
  public final TextView tvHead;

  @NonNull
  public final TextView tvInputNewPwd;

  @NonNull
  public final TextView tvInputNewPwd2;

  @NonNull
  public final TextView tvInputOldPwd;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so instances come only from bind, which passes every view already checked non-null.
   * Many parameters share a type, three EditTexts, three LinearLayouts, three ImageViews and four
   * TextViews after the button. A swap in argument order would still compile but wire the wrong
   * view to a field, so the order must match the bind call.
   */
  private MineInfoChangePwdActivityBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnSure, @NonNull EditText etInputNewPwd,
      @NonNull EditText etInputNewPwd2, @NonNull EditText etInputOldPwd,
      @NonNull LinearLayout llInputNewPwd, @NonNull LinearLayout llInputNewPwd2,
      @NonNull LinearLayout llInputOldPwd, @NonNull ImageView passwordNew2Eye,
      @NonNull ImageView passwordNewEye, @NonNull ImageView passwordOldEye, @NonNull TextView tvHead,
      @NonNull TextView tvInputNewPwd, @NonNull TextView tvInputNewPwd2,
      @NonNull TextView tvInputOldPwd, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.etInputNewPwd = etInputNewPwd;
    this.etInputNewPwd2 = etInputNewPwd2;
    this.etInputOldPwd = etInputOldPwd;
    this.llInputNewPwd = llInputNewPwd;
    this.llInputNewPwd2 = llInputNewPwd2;
    this.llInputOldPwd = llInputOldPwd;
    this.passwordNew2Eye = passwordNew2Eye;
    this.passwordNewEye = passwordNewEye;
    this.passwordOldEye = passwordOldEye;
    this.tvHead = tvHead;
    this.tvInputNewPwd = tvInputNewPwd;
    this.tvInputNewPwd2 = tvInputNewPwd2;
    this.tvInputOldPwd = tvInputOldPwd;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineInfoChangePwdActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineInfoChangePwdActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the FrameLayout root that bind expects. With
    // true the parent would come back instead and the cast in bind would fail.
    View root = inflater.inflate(R.layout.mine_info_change_pwd_activity, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineInfoChangePwdActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.btn_sure;
      // Each lookup assigns id first, so a failure at any step leaves that step's id for the error
      // message.
      AppCompatButton btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.et_input_new_pwd;
      EditText etInputNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (etInputNewPwd == null) {
        break missingId;
      }

      id = R.id.et_input_new_pwd2;
      EditText etInputNewPwd2 = ViewBindings.findChildViewById(rootView, id);
      if (etInputNewPwd2 == null) {
        break missingId;
      }

      id = R.id.et_input_old_pwd;
      EditText etInputOldPwd = ViewBindings.findChildViewById(rootView, id);
      if (etInputOldPwd == null) {
        break missingId;
      }

      id = R.id.llInputNewPwd;
      LinearLayout llInputNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (llInputNewPwd == null) {
        break missingId;
      }

      id = R.id.llInputNewPwd2;
      LinearLayout llInputNewPwd2 = ViewBindings.findChildViewById(rootView, id);
      if (llInputNewPwd2 == null) {
        break missingId;
      }

      id = R.id.llInputOldPwd;
      LinearLayout llInputOldPwd = ViewBindings.findChildViewById(rootView, id);
      if (llInputOldPwd == null) {
        break missingId;
      }

      // password_new2_eye is checked before password_new_eye. If both are missing, the message
      // names password_new2_eye and the later lookups never run.
      id = R.id.password_new2_eye;
      ImageView passwordNew2Eye = ViewBindings.findChildViewById(rootView, id);
      if (passwordNew2Eye == null) {
        break missingId;
      }

      id = R.id.password_new_eye;
      ImageView passwordNewEye = ViewBindings.findChildViewById(rootView, id);
      if (passwordNewEye == null) {
        break missingId;
      }

      id = R.id.password_old_eye;
      ImageView passwordOldEye = ViewBindings.findChildViewById(rootView, id);
      if (passwordOldEye == null) {
        break missingId;
      }

      id = R.id.tv_head;
      TextView tvHead = ViewBindings.findChildViewById(rootView, id);
      if (tvHead == null) {
        break missingId;
      }

      id = R.id.tv_input_new_pwd;
      TextView tvInputNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvInputNewPwd == null) {
        break missingId;
      }

      id = R.id.tv_input_new_pwd2;
      TextView tvInputNewPwd2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInputNewPwd2 == null) {
        break missingId;
      }

      id = R.id.tv_input_old_pwd;
      TextView tvInputOldPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvInputOldPwd == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException.
      // Arguments follow the constructor's parameter order exactly.
      return new MineInfoChangePwdActivityBinding((FrameLayout) rootView, btnSure, etInputNewPwd,
          etInputNewPwd2, etInputOldPwd, llInputNewPwd, llInputNewPwd2, llInputOldPwd,
          passwordNew2Eye, passwordNewEye, passwordOldEye, tvHead, tvInputNewPwd, tvInputNewPwd2,
          tvInputOldPwd, tvTip);
    }
    // The error names only the first missing view. If btn_sure and et_input_new_pwd exist but
    // et_input_new_pwd2 and tv_tip do not, the message names et_input_new_pwd2 alone. tv_tip's
    // absence shows up only after that one is restored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
