/*
 * Binds the add_add_device_fragment layout to typed fields. inflate builds the tree and passes its
 * root to bind. bind finds five required children by id: a CircleProgressView, a LinearLayout, a
 * RelativeLayout and two TextViews. If any is missing, bind throws with that child's resource
 * name. The fields hold the found views for the life of the binding, and getRoot returns the
 * LinearLayout root.
 */
package com.belsato.cloudbirds.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.add.R;
import com.king.view.circleprogressview.CircleProgressView;

public final class AddAddDeviceFragmentBinding implements ViewBinding {
  /**
   * The root view itself, kept private and reached through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleProgressView cpLoading;

  @NonNull
  public final LinearLayout llDeviceHintLayout;

  @NonNull
  public final RelativeLayout searchLoadingContainer;

  @NonNull
  public final TextView tvNoNetwork;

  @NonNull
  public final TextView tvQrNo;

  private AddAddDeviceFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CircleProgressView cpLoading, @NonNull LinearLayout llDeviceHintLayout,
      @NonNull RelativeLayout searchLoadingContainer, @NonNull TextView tvNoNetwork,
      @NonNull TextView tvQrNo) {
    this.rootView = rootView;
    this.cpLoading = cpLoading;
    this.llDeviceHintLayout = llDeviceHintLayout;
    this.searchLoadingContainer = searchLoadingContainer;
    this.tvNoNetwork = tvNoNetwork;
    this.tvQrNo = tvQrNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddAddDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no container layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddAddDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout params here. Passing false makes inflate return the
    // layout's root rather than the parent, and that root is what bind expects.
    View root = inflater.inflate(R.layout.add_add_device_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddAddDeviceFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Lookups follow field order, cp_loading through tv_qr_no, so with several children absent
    // only the first is reported.
    missingId: {
      id = R.id.cp_loading;
      CircleProgressView cpLoading = ViewBindings.findChildViewById(rootView, id);
      if (cpLoading == null) {
        break missingId;
      }

      id = R.id.ll_device_hint_layout;
      LinearLayout llDeviceHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceHintLayout == null) {
        break missingId;
      }

      id = R.id.search_loading_container;
      RelativeLayout searchLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchLoadingContainer == null) {
        break missingId;
      }

      id = R.id.tv_no_network;
      TextView tvNoNetwork = ViewBindings.findChildViewById(rootView, id);
      if (tvNoNetwork == null) {
        break missingId;
      }

      id = R.id.tv_qr_no;
      TextView tvQrNo = ViewBindings.findChildViewById(rootView, id);
      if (tvQrNo == null) {
        break missingId;
      }

      // Constructed only after all five lookups found a view. The cast requires the layout's top
      // element to be a LinearLayout.
      return new AddAddDeviceFragmentBinding((LinearLayout) rootView, cpLoading, llDeviceHintLayout,
          searchLoadingContainer, tvNoNetwork, tvQrNo);
    }
    // The failed lookup's id becomes a name of the form package:id/entry, so a missing tv_qr_no
    // yields a message ending in id/tv_qr_no.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
