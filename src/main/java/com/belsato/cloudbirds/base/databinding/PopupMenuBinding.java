/*
 * Gives typed access to a menu popup holding a list and a text view. The inflate overloads build
 * the tree and hand its root to bind, which resolves both children by id and either returns the
 * binding or throws for the first one missing.
 */
package com.belsato.cloudbirds.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belsato.cloudbirds.base.R;

/**
 * Holds direct references to the views of the popup_menu layout.
 */
public final class PopupMenuBinding implements ViewBinding {
  /**
   * This layout's root is a FrameLayout rather than a LinearLayout; bind's cast and getRoot's
   * return type both depend on that.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final TextView tvQualityNew;

  private PopupMenuBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvMenu, @NonNull TextView tvQualityNew) {
    this.rootView = rootView;
    this.rvMenu = rvMenu;
    this.tvQualityNew = tvQualityNew;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for inflation only; the manual addView below needs it to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.popup_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMenuBinding bind(@NonNull View rootView) {
    int id;
    // If rv_menu is absent the block exits at once, and tv_quality_new is never looked up.
    missingId: {
      id = R.id.rv_menu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.tv_quality_new;
      TextView tvQualityNew = ViewBindings.findChildViewById(rootView, id);
      if (tvQualityNew == null) {
        break missingId;
      }

      // Fails with ClassCastException if the given root is not a FrameLayout.
      return new PopupMenuBinding((FrameLayout) rootView, rvMenu, tvQualityNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
