/*
 * Binds the add_search_device_item layout, a LinearLayout root with three text views and an image,
 * to typed fields. The root is exposed twice, through getRoot and as listItem, and both are the
 * same object. bind looks up tv_be_have, tv_did, tv_ip and v_point in that order and stops at the
 * first one missing.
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

public final class AddSearchDeviceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView. No lookup is made for it, so it can never be the view reported as
   * missing.
   */
  @NonNull
  public final LinearLayout listItem;

  @NonNull
  public final TextView tvBeHave;

  @NonNull
  public final TextView tvDid;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final ImageView vPoint;

  private AddSearchDeviceItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout listItem, @NonNull TextView tvBeHave, @NonNull TextView tvDid,
      @NonNull TextView tvIp, @NonNull ImageView vPoint) {
    this.rootView = rootView;
    this.listItem = listItem;
    this.tvBeHave = tvBeHave;
    this.tvDid = tvDid;
    this.tvIp = tvIp;
    this.vPoint = vPoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddSearchDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddSearchDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false the caller adds the root later. Passing true with a null parent
    // is not allowed, because addView would then be called on null.
    View root = inflater.inflate(R.layout.add_search_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddSearchDeviceItemBinding bind(@NonNull View rootView) {
    int id;
    // Before any lookup, the root is cast to LinearLayout for listItem, so a root of another type
    // fails with ClassCastException before any ID is checked.
    missingId: {
      // The root layout itself is the list item.
      LinearLayout listItem = (LinearLayout) rootView;

      id = R.id.tv_be_have;
      TextView tvBeHave = ViewBindings.findChildViewById(rootView, id);
      if (tvBeHave == null) {
        break missingId;
      }

      id = R.id.tv_did;
      TextView tvDid = ViewBindings.findChildViewById(rootView, id);
      if (tvDid == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.v_point;
      ImageView vPoint = ViewBindings.findChildViewById(rootView, id);
      if (vPoint == null) {
        break missingId;
      }

      return new AddSearchDeviceItemBinding((LinearLayout) rootView, listItem, tvBeHave, tvDid, tvIp,
          vPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
