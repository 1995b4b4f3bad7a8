/*
 * Gives typed access to the three text views of an empty-message layout. Both inflate overloads
 * build the view tree and hand it to bind. bind resolves each child by id and either returns a
 * complete binding or throws, naming the first child it could not find.
 */
package com.belsato.cloudbirds.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belsato.cloudbirds.base.R;

/**
 * Holds direct references to the views of the no_message_empty_layout layout.
 */
public final class NoMessageEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvDescHint;

  @NonNull
  public final TextView tvNoMessage;

  /**
   * Only bind calls this, and only after all three lookups succeed.
   */
  private NoMessageEmptyLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAdd,
      @NonNull TextView tvDescHint, @NonNull TextView tvNoMessage) {
    this.rootView = rootView;
    this.tvAdd = tvAdd;
    this.tvDescHint = tvDescHint;
    this.tvNoMessage = tvNoMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoMessageEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoMessageEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; when attachToParent is true, parent must be non-null for
    // addView below.
    View root = inflater.inflate(R.layout.no_message_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoMessageEmptyLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Checked in order tv_add, tv_desc_hint, tv_no_message. If only tv_desc_hint were missing, id
    // would still hold R.id.tv_desc_hint at the break, so the error names that view and not
    // tv_add.
    missingId: {
      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_desc_hint;
      TextView tvDescHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDescHint == null) {
        break missingId;
      }

      id = R.id.tv_no_message;
      TextView tvNoMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMessage == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other root type fails this cast.
      return new NoMessageEmptyLayoutBinding((LinearLayout) rootView, tvAdd, tvDescHint, tvNoMessage);
    }
    // Control reaches here only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
