/*
 * Binds the add_apn_item_prpup layout, whose root is a LinearLayout, to typed references for a
 * TextView and an ImageView. inflate builds the tree and hands the root to bind, which finds
 * tv_name and then tv_select. The object is built only if both are present; otherwise bind throws
 * with the name of the absent id.
 */
package com.belsato.cloudbirds.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.add.R;

public final class AddApnItemPrpupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView tvSelect;

  private AddApnItemPrpupBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName,
      @NonNull ImageView tvSelect) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvSelect = tvSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddApnItemPrpupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddApnItemPrpupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the inflated root is returned. Attaching
    // happens on the next lines, and dereferencing parent there means it must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.add_apn_item_prpup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddApnItemPrpupBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_select;
      ImageView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type raises ClassCastException even
      // though both children were found.
      return new AddApnItemPrpupBinding((LinearLayout) rootView, tvName, tvSelect);
    }
    // If both children are absent, the message names tv_name, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
