/*
 * Holds typed references to the RelativeLayout root of the live_support_ai_dialog layout and five
 * views inside it: a button, an image, a LinearLayout, a TextView and a GradientTextView. The
 * inflate methods pass the inflated root to bind, which looks up each child by ID and builds the
 * binding only when all five are present.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;
import com.ixroto.base.view.GradientTextView;

public final class LiveSupportAiDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnNowTryIt;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llDialog;

  @NonNull
  public final TextView tvHintContent;

  @NonNull
  public final GradientTextView tvMsgTitle;

  /**
   * Called only by bind, once every child reference is known to be non-null.
   */
  private LiveSupportAiDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnNowTryIt, @NonNull ImageView ivClose,
      @NonNull LinearLayout llDialog, @NonNull TextView tvHintContent,
      @NonNull GradientTextView tvMsgTitle) {
    this.rootView = rootView;
    this.btnNowTryIt = btnNowTryIt;
    this.ivClose = ivClose;
    this.llDialog = llDialog;
    this.tvHintContent = tvHintContent;
    this.tvMsgTitle = tvMsgTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveSupportAiDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveSupportAiDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides the layout params here; the root is attached below, if at all.
    View root = inflater.inflate(R.layout.live_support_ai_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, provided its root is a RelativeLayout.
   */
  @NonNull
  public static LiveSupportAiDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_now_try_it;
      AppCompatButton btnNowTryIt = ViewBindings.findChildViewById(rootView, id);
      if (btnNowTryIt == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      LinearLayout llDialog = ViewBindings.findChildViewById(rootView, id);
      if (llDialog == null) {
        break missingId;
      }

      id = R.id.tv_hint_content;
      TextView tvHintContent = ViewBindings.findChildViewById(rootView, id);
      if (tvHintContent == null) {
        break missingId;
      }

      id = R.id.tv_msg_title;
      // The lookup's result type is taken from this variable, so a view with this ID that is not a
      // GradientTextView raises ClassCastException here instead of taking the missing-view path.
      GradientTextView tvMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTitle == null) {
        break missingId;
      }

      return new LiveSupportAiDialogBinding((RelativeLayout) rootView, btnNowTryIt, ivClose,
          llDialog, tvHintContent, tvMsgTitle);
    }
    // id holds whichever lookup broke out, for example R.id.ll_dialog when btn_now_try_it and
    // iv_close were found but ll_dialog was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
