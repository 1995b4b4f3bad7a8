/*
 * Holds typed references to the views of the main_device_list_fragment layout, so callers reach
 * them without doing their own lookups. The inflate overloads build the tree from
 * R.layout.main_device_list_fragment and hand it to bind. bind finds each required child by id and
 * calls the private constructor only after every lookup has succeeded, so a returned binding has
 * every field set. getRoot returns the ConstraintLayout the tree was bound from, which is the view
 * a caller attaches or returns.
 */
package com.belsato.cloudbirds.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.main.R;

public final class MainDeviceListFragmentBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot, which narrows the
   * ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flDeviceListFragment;

  @NonNull
  public final FrameLayout flFragmentContainer;

  @NonNull
  public final ImageView ivAddDevice;

  @NonNull
  public final ImageView ivFour;

  @NonNull
  public final ImageView ivFourScene;

  @NonNull
  public final AppCompatImageView ivHomeBg;

  @NonNull
  public final AppCompatImageView ivNewHomeBg;

  @NonNull
  public final ImageView ivSmallAdd;

  @NonNull
  public final LinearLayout llDeviceMenuLayout;

  @NonNull
  public final LinearLayout llNewDeviceMenuLayout;

  /**
   * Declared as a RelativeLayout, so the layout's view with id ll_tab_navigation must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout llTabNavigation;

  @NonNull
  public final RecyclerView rvHomeGuideTabs;

  @NonNull
  public final View viewBg;

  private MainDeviceListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flDeviceListFragment, @NonNull FrameLayout flFragmentContainer,
      @NonNull ImageView ivAddDevice, @NonNull ImageView ivFour, @NonNull ImageView ivFourScene,
      @NonNull AppCompatImageView ivHomeBg, @NonNull AppCompatImageView ivNewHomeBg,
      @NonNull ImageView ivSmallAdd, @NonNull LinearLayout llDeviceMenuLayout,
      @NonNull LinearLayout llNewDeviceMenuLayout, @NonNull RelativeLayout llTabNavigation,
      @NonNull RecyclerView rvHomeGuideTabs, @NonNull View viewBg) {
    this.rootView = rootView;
    this.flDeviceListFragment = flDeviceListFragment;
    this.flFragmentContainer = flFragmentContainer;
    this.ivAddDevice = ivAddDevice;
    this.ivFour = ivFour;
    this.ivFourScene = ivFourScene;
    this.ivHomeBg = ivHomeBg;
    this.ivNewHomeBg = ivNewHomeBg;
    this.ivSmallAdd = ivSmallAdd;
    this.llDeviceMenuLayout = llDeviceMenuLayout;
    this.llNewDeviceMenuLayout = llNewDeviceMenuLayout;
    this.llTabNavigation = llTabNavigation;
    this.rvHomeGuideTabs = rvHomeGuideTabs;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDeviceListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached; the caller adds getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDeviceListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns this layout's own root rather than the
    // parent. The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is done in the next step, and only on request, so the root is added at most once.
    View root = inflater.inflate(R.layout.main_device_list_fragment, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDeviceListFragmentBinding bind(@NonNull View rootView) {
    // Each step stores the id before its lookup, so when a lookup fails and the block is left, id
    // still holds the view that was not found; if several are missing, the first in this order is
    // reported.
    int id;
    missingId: {
      id = R.id.fl_device_list_fragment;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // on no match; the generic result is cast to the variable's type on assignment.
      FrameLayout flDeviceListFragment = ViewBindings.findChildViewById(rootView, id);
      if (flDeviceListFragment == null) {
        break missingId;
      }

      id = R.id.fl_fragment_container;
      FrameLayout flFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_add_device;
      ImageView ivAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDevice == null) {
        break missingId;
      }

      id = R.id.iv_four;
      ImageView ivFour = ViewBindings.findChildViewById(rootView, id);
      if (ivFour == null) {
        break missingId;
      }

      id = R.id.iv_four_scene;
      ImageView ivFourScene = ViewBindings.findChildViewById(rootView, id);
      if (ivFourScene == null) {
        break missingId;
      }

      id = R.id.iv_home_bg;
      AppCompatImageView ivHomeBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeBg == null) {
        break missingId;
      }

      id = R.id.iv_new_home_bg;
      AppCompatImageView ivNewHomeBg = ViewBindings.findChildViewById(rootView, id);
      if (ivNewHomeBg == null) {
        break missingId;
      }

      id = R.id.iv_small_add;
      ImageView ivSmallAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallAdd == null) {
        break missingId;
      }

      id = R.id.ll_device_menu_layout;
      LinearLayout llDeviceMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceMenuLayout == null) {
        break missingId;
      }

      id = R.id.ll_new_device_menu_layout;
      LinearLayout llNewDeviceMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNewDeviceMenuLayout == null) {
        break missingId;
      }

      id = R.id.ll_tab_navigation;
      RelativeLayout llTabNavigation = ViewBindings.findChildViewById(rootView, id);
      if (llTabNavigation == null) {
        break missingId;
      }

      id = R.id.rv_home_guide_tabs;
      RecyclerView rvHomeGuideTabs = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeGuideTabs == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout; any other root class makes this cast throw
      // ClassCastException.
      return new MainDeviceListFragmentBinding((ConstraintLayout) rootView, flDeviceListFragment,
          flFragmentContainer, ivAddDevice, ivFour, ivFourScene, ivHomeBg, ivNewHomeBg, ivSmallAdd,
          llDeviceMenuLayout, llNewDeviceMenuLayout, llTabNavigation, rvHomeGuideTabs, viewBg);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name, e.g. a layout lacking view_bg yields a message ending in id/view_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
