/*
 * Ties the guide screen's layout to a binding with one required child, the pager. Either inflate
 * builds splash_guide_activity and hands the root to bind. bind finds view_pager under it or
 * throws, and getRoot returns the FrameLayout that wraps it.
 */
package com.belsato.cloudbirds.splash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.belsato.cloudbirds.splash.R;

/**
 * Binding for splash_guide_activity: the pager of guide pages.
 */
public final class SplashGuideActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  private SplashGuideActivityBinding(@NonNull FrameLayout rootView, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashGuideActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashGuideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards only when asked, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.splash_guide_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashGuideActivityBinding bind(@NonNull View rootView) {
    // If view_pager is missing from the inflated tree, the lookup returns null and the exception
    // carries that id's full resource name.
    int id = R.id.view_pager;
    ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
    if (viewPager == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast needs the layout's outer view to be a FrameLayout; any other root type throws
    // ClassCastException here.
    return new SplashGuideActivityBinding((FrameLayout) rootView, viewPager);
  }
}
