/*
 * Wraps the add_add_device_after_activity layout: a LinearLayout root with a FrameLayout container
 * and an included title section. bind finds both children by id, throws on the first one missing,
 * and builds a nested TitleLayoutBinding from the title view. inflate routes every new tree
 * through bind, and getRoot hands back the root.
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

public final class AddAddDeviceAfterActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flFragmentContainer;

  /**
   * Nested binding for the view with id title, created inside bind and never null once
   * construction succeeds.
   */
  @NonNull
  public final TitleLayoutBinding title;

  private AddAddDeviceAfterActivityBinding(@NonNull LinearLayout rootView,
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
  public static AddAddDeviceAfterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddAddDeviceAfterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's own root, not the parent; attaching, when
    // requested, happens by addView.
    View root = inflater.inflate(R.layout.add_add_device_after_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddAddDeviceAfterActivityBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.fl_fragment_container;
      FrameLayout flFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentContainer == null) {
        break missingId;
      }

      // Checked after the container, so if both are missing the error names fl_fragment_container.
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The title view is passed to TitleLayoutBinding.bind. If that call throws, the exception
      // leaves this method directly, without the message built below.
      TitleLayoutBinding binding_title = TitleLayoutBinding.bind(title);

      return new AddAddDeviceAfterActivityBinding((LinearLayout) rootView, flFragmentContainer,
          binding_title);
    }
    // id holds whichever of the two lookups failed, so the message names that child's resource,
    // for example one ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
