/*
 * Binds the add_device_hint_fragment layout, a LinearLayout root holding a Button, a FrameLayout,
 * an ImageView, a LinearLayout and two TextViews. The inflate overloads build the tree, and bind
 * resolves the six IDs in declaration order. It returns a binding only when every one is found.
 * Any null lookup skips construction and ends in a NullPointerException that names the first
 * absent ID.
 */
package com.belsato.cloudbirds.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.add.R;

public final class AddDeviceHintFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  /**
   * Exposed as a FrameLayout so callers can add or replace children inside it; the binding itself
   * does not track what is placed there.
   */
  @NonNull
  public final FrameLayout flAddDeviceMiddleArea;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  private AddDeviceHintFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull FrameLayout flAddDeviceMiddleArea, @NonNull ImageView ivImg,
      @NonNull LinearLayout llBottom, @NonNull TextView tvTip1, @NonNull TextView tvTip2) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.flAddDeviceMiddleArea = flAddDeviceMiddleArea;
    this.ivImg = ivImg;
    this.llBottom = llBottom;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDeviceHintFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDeviceHintFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false attaches nothing yet; the explicit addView afterwards is the only
    // attach, so the root is not added twice.
    View root = inflater.inflate(R.layout.add_device_hint_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDeviceHintFragmentBinding bind(@NonNull View rootView) {
    // Lookups run btn_next, fl_add_device_middle_area, iv_img, ll_bottom, tv_tip_1, tv_tip_2. If
    // both tip views were absent, only tv_tip_1 is reported, because the block exits at the first
    // null.
    int id;
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.fl_add_device_middle_area;
      FrameLayout flAddDeviceMiddleArea = ViewBindings.findChildViewById(rootView, id);
      if (flAddDeviceMiddleArea == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.tv_tip_1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip_2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast assumes the layout root is a
      // LinearLayout.
      return new AddDeviceHintFragmentBinding((LinearLayout) rootView, btnNext,
          flAddDeviceMiddleArea, ivImg, llBottom, tvTip1, tvTip2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
