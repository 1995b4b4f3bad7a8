/*
 * Binds add_hint_message_dialog, a LinearLayout root with an AppCompatButton and two TextViews.
 * bind looks them up in the order btn_i_know, tv_content, tv_title and builds the binding only
 * when all three exist. Otherwise it throws a NullPointerException naming the first missing one.
 */
package com.belsato.cloudbirds.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.add.R;

public final class AddHintMessageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view found for btn_i_know must be an AppCompatButton at runtime; a view of another class
   * fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final AppCompatButton btnIKnow;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private AddHintMessageDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnIKnow, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnIKnow = btnIKnow;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddHintMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddHintMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_hint_message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddHintMessageDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup. If tv_content is missing, the block breaks with
    // id equal to R.id.tv_content, and tv_title is never searched.
    missingId: {
      id = R.id.btn_i_know;
      AppCompatButton btnIKnow = ViewBindings.findChildViewById(rootView, id);
      if (btnIKnow == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AddHintMessageDialogBinding((LinearLayout) rootView, btnIKnow, tvContent, tvTitle);
    }
    // The full resource name is resolved only here, on failure, from the root view's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
