/*
 * Binds the add_network_line_add_activity layout: a LinearLayout root with a FrameLayout container
 * and an included title section. bind finds the container directly, then finds the title root as a
 * plain View and wraps it in a TitleLayoutBinding. The title's own children are therefore reached
 * through that nested binding, not through this class.
 */
package com.belsato.cloudbirds.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.add.R;
import com.belsato.cloudbirds.base.databinding.TitleLayoutBinding;

public final class AddNetworkLineAddActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flFragmentContainer;

  /**
   * A nested binding built from the view with ID title, so its fields belong to that included
   * layout.
   */
  @NonNull
  public final TitleLayoutBinding title;

  private AddNetworkLineAddActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flFragmentContainer, @NonNull TitleLayoutBinding title) {
    this.rootView = rootView;
    this.flFragmentContainer = flFragmentContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddNetworkLineAddActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNetworkLineAddActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_network_line_add_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNetworkLineAddActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_fragment_container;
      FrameLayout flFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentContainer == null) {
        break missingId;
      }

      id = R.id.title;
      // Looked up as a plain View because only its ID is checked here. A null result reports the
      // title ID, while any failure inside the included layout is left to TitleLayoutBinding.bind.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      TitleLayoutBinding binding_title = TitleLayoutBinding.bind(title);

      return new AddNetworkLineAddActivityBinding((LinearLayout) rootView, flFragmentContainer,
          binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
