/*
 * Ties the splash screen's layout to a binding holding its FrameLayout root and the single
 * required ll_all_layout child. inflate builds splash_splash_activity and passes the root to bind,
 * which looks the child up by id. bind throws if the child is missing, so a returned binding
 * always has both views.
 */
package com.belsato.cloudbirds.splash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.splash.R;

/**
 * Binding for splash_splash_activity: the logo and name block (ll_all_layout) the splash hides
 * when an ad takes the screen.
 */
public final class SplashSplashActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llAllLayout;

  private SplashSplashActivityBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llAllLayout) {
    this.rootView = rootView;
    this.llAllLayout = llAllLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashSplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not turned into layout params, and the
    // caller places the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashSplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so attachToParent true requires a parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.splash_splash_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashSplashActivityBinding bind(@NonNull View rootView) {
    // A lookup miss ends in a NullPointerException naming ll_all_layout rather than a binding with
    // a null field.
    int id = R.id.ll_all_layout;
    LinearLayout llAllLayout = ViewBindings.findChildViewById(rootView, id);
    if (llAllLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new SplashSplashActivityBinding((FrameLayout) rootView, llAllLayout);
  }
}
