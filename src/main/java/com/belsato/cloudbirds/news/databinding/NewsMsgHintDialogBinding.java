/*
 * Holds typed references into the hint dialog layout: the cbNotHint check box and three TextViews
 * (tvCancel, tvMsg, tvSure) under a LinearLayout root. inflate builds the tree, and bind finds the
 * four views in a fixed order and stops at the first one that is absent. Callers read the public
 * fields once they have the holder.
 */
package com.belsato.cloudbirds.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.news.R;

public final class NewsMsgHintDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbNotHint;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvSure;

  private NewsMsgHintDialogBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbNotHint,
      @NonNull TextView tvCancel, @NonNull TextView tvMsg, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.cbNotHint = cbNotHint;
    this.tvCancel = tvCancel;
    this.tvMsg = tvMsg;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsMsgHintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsMsgHintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_msg_hint_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsMsgHintDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cb_not_hint, tv_cancel, tv_msg, tv_sure. If cb_not_hint is found
    // but tv_cancel is not, id is left at R.id.tv_cancel, and the exception text is "Missing
    // required view with ID: " followed by a name of the form package:id/tv_cancel.
    missingId: {
      id = R.id.cb_not_hint;
      CheckBox cbNotHint = ViewBindings.findChildViewById(rootView, id);
      if (cbNotHint == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      return new NewsMsgHintDialogBinding((LinearLayout) rootView, cbNotHint, tvCancel, tvMsg,
          tvSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
