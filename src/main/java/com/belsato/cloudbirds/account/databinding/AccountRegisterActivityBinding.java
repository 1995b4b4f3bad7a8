/*
 * Inflates account_register_activity, rooted in a FrameLayout, and binds a fragment container plus
 * an included title section. bind finds the container directly. For the title it finds the
 * included root view and hands it to TitleLayoutBinding.bind, so the title field is itself a
 * binding with its own typed views. Instances come only through bind and never change.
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

public final class AccountRegisterActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flFragmentContainer;

  /**
   * A nested binding rather than a view, built by TitleLayoutBinding.bind on the included root.
   */
  @NonNull
  public final TitleLayoutBinding title;

  private AccountRegisterActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flFragmentContainer, @NonNull TitleLayoutBinding title) {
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
  public static AccountRegisterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountRegisterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here; attaching, when asked, is done by addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.account_register_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountRegisterActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one ends the block
    // and its ID is reported.
    int id;
    missingId: {
      id = R.id.fl_fragment_container;
      FrameLayout flFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentContainer == null) {
        break missingId;
      }

      id = R.id.title;
      // Looked up as a plain View, since its concrete type only matters to
      // TitleLayoutBinding.bind.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Runs only after the null check, so a missing title root is reported under R.id.title by
      // the code below. Any exception from inside TitleLayoutBinding.bind propagates from this
      // call and never reaches that code.
      TitleLayoutBinding binding_title = TitleLayoutBinding.bind(title);

      return new AccountRegisterActivityBinding((FrameLayout) rootView, flFragmentContainer,
          binding_title);
    }
    // id holds whichever lookup broke out of the block, fl_fragment_container or title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
