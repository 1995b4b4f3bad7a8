/*
 * Gives typed access to one menu row, a text label and a second plain view. The inflate overloads
 * create the row and pass it to bind, which resolves both children by id and fails with the name
 * of the first child it cannot find.
 */
package com.belsato.cloudbirds.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belsato.cloudbirds.base.R;

/**
 * Holds direct references to the views of the popup_menu_item layout.
 */
public final class PopupMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMenu;

  /**
   * Typed as plain View, so any kind of view with this id passes the lookup.
   */
  @NonNull
  public final View vLive;

  private PopupMenuItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMenu, @NonNull View vLive) {
    this.rootView = rootView;
    this.tvMenu = tvMenu;
    this.vLive = vLive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.popup_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // tv_menu is checked first; if it is missing, the error names tv_menu even if v_live is also
    // absent.
    missingId: {
      id = R.id.tv_menu;
      TextView tvMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.v_live;
      View vLive = ViewBindings.findChildViewById(rootView, id);
      if (vLive == null) {
        break missingId;
      }

      // The cast requires the row's root element to be a LinearLayout.
      return new PopupMenuItemBinding((LinearLayout) rootView, tvMenu, vLive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
