/*
 * Binds the two id'd children of the live_live_fragment layout, whose root is a FrameLayout, to
 * final fields. inflate creates the tree and hands it to bind. bind either returns a binding with
 * both fields set or throws naming the first missing id.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;
import com.ixroto.base.view.DragFloatView;

public final class LiveLiveFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by id like any other child and typed as DragFloatView, so a view of another type under
   * this id fails with ClassCastException.
   */
  @NonNull
  public final DragFloatView customerService;

  @NonNull
  public final FrameLayout flFragmentContainer;

  private LiveLiveFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull DragFloatView customerService, @NonNull FrameLayout flFragmentContainer) {
    this.rootView = rootView;
    this.customerService = customerService;
    this.flFragmentContainer = flFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveLiveFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveLiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the FrameLayout root is returned. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.live_live_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveLiveFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.customer_service;
      DragFloatView customerService = ViewBindings.findChildViewById(rootView, id);
      if (customerService == null) {
        break missingId;
      }

      // Looked up under this layout's own root, so the same id name in another layout does not
      // collide here.
      id = R.id.fl_fragment_container;
      FrameLayout flFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentContainer == null) {
        break missingId;
      }

      return new LiveLiveFragmentBinding((FrameLayout) rootView, customerService,
          flFragmentContainer);
    }
    // Example: if customer_service is missing, the second lookup never runs and the message ends
    // with id/customer_service.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
