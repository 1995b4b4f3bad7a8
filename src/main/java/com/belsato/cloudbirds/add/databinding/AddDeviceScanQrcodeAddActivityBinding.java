/*
 * Binds add_device_scan_qrcode_add_activity: a LinearLayout root with a FrameLayout for fragments
 * and a title view that has its own binding class. bind finds both children and wraps the title
 * view in a TitleLayoutBinding. It then returns the combined binding, or throws naming whichever
 * ID was missing.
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

public final class AddDeviceScanQrcodeAddActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flFragmentContainer;

  /**
   * Holds the nested binding rather than the raw view, so callers reach the title's inner views
   * through title's own fields.
   */
  @NonNull
  public final TitleLayoutBinding title;

  private AddDeviceScanQrcodeAddActivityBinding(@NonNull LinearLayout rootView,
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
  public static AddDeviceScanQrcodeAddActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDeviceScanQrcodeAddActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_device_scan_qrcode_add_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDeviceScanQrcodeAddActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_fragment_container;
      FrameLayout flFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentContainer == null) {
        break missingId;
      }

      id = R.id.title;
      // Looked up as a plain View because it is only passed on to TitleLayoutBinding.bind, which
      // takes a View.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives an existing view. Any
      // failure inside it comes from that binding, not from the missingId path here.
      TitleLayoutBinding binding_title = TitleLayoutBinding.bind(title);

      return new AddDeviceScanQrcodeAddActivityBinding((LinearLayout) rootView, flFragmentContainer,
          binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
