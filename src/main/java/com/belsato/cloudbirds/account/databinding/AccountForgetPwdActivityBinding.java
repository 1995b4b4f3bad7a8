/*
 * Binds an inflated account_forget_pwd_activity tree to typed fields. inflate builds the tree and
 * hands it to bind. bind checks the fragment container first and then the included title, binding
 * the title through its own class. The first id not found ends the checks with an exception that
 * names that id, so a renamed or removed view shows up as soon as the page is bound.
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
import com.belsato.cloudbirds.base.databinding.TitleLayoutBinding;

/**
 * Typed handles for account_forget_pwd_activity: a fragment container, plus the included title layout.
 */
public final class AccountForgetPwdActivityBinding implements ViewBinding {
  /**
   * The layout's root, cast to FrameLayout in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flFragmentContainer;

  @NonNull
  public final TitleLayoutBinding title;

  /**
   * Only bind calls this, after every view has been found.
   */
  private AccountForgetPwdActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flFragmentContainer, @NonNull TitleLayoutBinding title) {
    this.rootView = rootView;
    this.flFragmentContainer = flFragmentContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountForgetPwdActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountForgetPwdActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; the view is added to it separately when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.account_forget_pwd_activity, parent, false);
    // With attachToParent true the parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountForgetPwdActivityBinding bind(@NonNull View rootView) {
    // The first view not found ends the block and its id is reported.
    int id;
    // id is set before each lookup, so a break leaves the missing view's id in it for the message.
    missingId: {
      id = R.id.fl_fragment_container;
      // The container is looked up first, so if both views are missing, only the container is
      // reported.
      FrameLayout flFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentContainer == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The included title's own binding checks its inner views and may throw for them.
      TitleLayoutBinding binding_title = TitleLayoutBinding.bind(title);

      // The root must be a FrameLayout, or this cast throws.
      return new AccountForgetPwdActivityBinding((FrameLayout) rootView, flFragmentContainer, binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
