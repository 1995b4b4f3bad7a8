/*
 * Binds the login activity's layout. Its FrameLayout root must hold one child container,
 * fl_fragment_container. inflate() builds the tree, and bind() checks that child before any
 * binding is made.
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

/**
 * Typed handles for account_login_activity: the container the login fragment is shown in.
 */
public final class AccountLoginActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flFragmentContainer;

  private AccountLoginActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flFragmentContainer) {
    this.rootView = rootView;
    this.flFragmentContainer = flFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only supplies layout params. The addView
    // below attaches the root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.account_login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountLoginActivityBinding bind(@NonNull View rootView) {
    // The first view not found ends the block and its id is reported.
    int id;
    missingId: {
      id = R.id.fl_fragment_container;
      // The search covers only the views below rootView, so the root FrameLayout itself never
      // matches this id.
      FrameLayout flFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentContainer == null) {
        break missingId;
      }

      return new AccountLoginActivityBinding((FrameLayout) rootView, flFragmentContainer);
    }
    // Reached only when the container is absent; the resource name of its id goes into the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
