/*
 * Binds the main_share_device_list_fragment layout, whose root is a FrameLayout, to a
 * LoadMoreRecycler and a RefreshLayout found by ID under it. inflate creates the tree, and bind
 * builds the instance only when both are present.
 */
package com.belsato.cloudbirds.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.main.R;
import com.ixroto.base.view.LoadMoreRecycler;
import com.ixroto.base.view.RefreshLayout;

public final class MainShareDeviceListFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadMoreRecycler lmrList;

  @NonNull
  public final RefreshLayout rlRefreshLayout;

  private MainShareDeviceListFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull LoadMoreRecycler lmrList, @NonNull RefreshLayout rlRefreshLayout) {
    this.rootView = rootView;
    this.lmrList = lmrList;
    this.rlRefreshLayout = rlRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainShareDeviceListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainShareDeviceListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but attachToRoot false gives the root that parent's layout params. The manual
    // addView below then attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.main_share_device_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainShareDeviceListFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // lmr_list is checked first, so if neither view is present the exception names lmr_list and
    // rl_refresh_layout is never searched.
    missingId: {
      id = R.id.lmr_list;
      LoadMoreRecycler lmrList = ViewBindings.findChildViewById(rootView, id);
      if (lmrList == null) {
        break missingId;
      }

      id = R.id.rl_refresh_layout;
      RefreshLayout rlRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlRefreshLayout == null) {
        break missingId;
      }

      return new MainShareDeviceListFragmentBinding((FrameLayout) rootView, lmrList,
          rlRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
