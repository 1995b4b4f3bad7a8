/*
 * Binds the add_hint_qc_code_dialog layout to typed fields: a LinearLayout root holding a button,
 * a close image, a content LinearLayout and three text views. Both inflate overloads lead into
 * bind, which looks up each child by ID and builds a holder whose fields are final, so callers
 * read these fields or getRoot instead of calling findViewById themselves.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.add.R;

public final class AddHintQcCodeDialogBinding implements ViewBinding {
  /**
   * The inflated root. bind casts the view it is given to LinearLayout, so a layout with any other
   * root type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnIKnow;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvHint1;

  @NonNull
  public final TextView tvHint2;

  @NonNull
  public final TextView tvTitle;

  private AddHintQcCodeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnIKnow, @NonNull ImageView ivClose,
      @NonNull LinearLayout llContent, @NonNull TextView tvHint1, @NonNull TextView tvHint2,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnIKnow = btnIKnow;
    this.ivClose = ivClose;
    this.llContent = llContent;
    this.tvHint1 = tvHint1;
    this.tvHint2 = tvHint2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddHintQcCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params derived from a parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddHintQcCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only to work out the root's layout params. Attaching is
    // always false here and is done by addView below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.add_hint_qc_code_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddHintQcCodeDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before its lookup, so a break leaves the block with id naming
    // the first missing view, checked in the order btn_i_know, iv_close, ll_content, tv_hint_1,
    // tv_hint_2, tv_title.
    missingId: {
      id = R.id.btn_i_know;
      AppCompatButton btnIKnow = ViewBindings.findChildViewById(rootView, id);
      if (btnIKnow == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_hint_1;
      TextView tvHint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint1 == null) {
        break missingId;
      }

      id = R.id.tv_hint_2;
      TextView tvHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AddHintQcCodeDialogBinding((LinearLayout) rootView, btnIKnow, ivClose, llContent,
          tvHint1, tvHint2, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
