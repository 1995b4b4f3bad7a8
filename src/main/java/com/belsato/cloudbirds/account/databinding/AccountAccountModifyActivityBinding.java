/*
 * Binds the account modify activity layout, whose FrameLayout root holds one required child
 * FrameLayout, fl_fragment_container, found once in bind. inflate builds the tree and passes its
 * root to bind, which throws with the child's resource name if it is absent and casts the root to
 * FrameLayout.
 */
package com.belsato.cloudbirds.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.account.R;

public final class AccountAccountModifyActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flFragmentContainer;

  private AccountAccountModifyActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flFragmentContainer) {
    this.rootView = rootView;
    this.flFragmentContainer = flFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountAccountModifyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountAccountModifyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root, not parent; it is added below
    // instead, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.account_account_modify_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountAccountModifyActivityBinding bind(@NonNull View rootView) {
    int id = R.id.fl_fragment_container;
    FrameLayout flFragmentContainer = ViewBindings.findChildViewById(rootView, id);
    // With a single required view there is no labelled block; a failed lookup goes straight to the
    // exception naming fl_fragment_container.
    if (flFragmentContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new AccountAccountModifyActivityBinding((FrameLayout) rootView, flFragmentContainer);
  }
}
