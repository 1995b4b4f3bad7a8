/*
 * Holds typed references to the ten required children of the mine_share_device_menu_fragment
 * layout: a divider View, three LinearLayouts, a RecyclerView and five text views under a
 * LinearLayout root. Callers use either inflate method, which always creates the layout detached,
 * then optionally adds it to the parent, and in both cases ends in bind. bind searches the ten ids
 * in a fixed order and returns an instance only when all of them exist. Otherwise it throws
 * NullPointerException naming the first absent id.
 */
package com.belsato.cloudbirds.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.mine.R;

public final class MineShareDeviceMenuFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so bind accepts a view of any class under the id line.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llListLayout;

  /**
   * Typed as LinearLayout, as is rlQrcode; a view of another class under rl_number would fail with
   * ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final LinearLayout rlNumber;

  @NonNull
  public final LinearLayout rlQrcode;

  /**
   * Only the RecyclerView found under rl_user_list is exposed here; no adapter or layout manager
   * is set in this class.
   */
  @NonNull
  public final RecyclerView rlUserList;

  @NonNull
  public final TextView tvBeShareCount;

  @NonNull
  public final TextView tvCanShareCount;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvQrcode;

  /**
   * Private; only bind calls it, once every argument has been found.
   */
  private MineShareDeviceMenuFragmentBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull LinearLayout llListLayout, @NonNull LinearLayout rlNumber,
      @NonNull LinearLayout rlQrcode, @NonNull RecyclerView rlUserList,
      @NonNull TextView tvBeShareCount, @NonNull TextView tvCanShareCount,
      @NonNull TextView tvDeviceName, @NonNull TextView tvNumber, @NonNull TextView tvQrcode) {
    this.rootView = rootView;
    this.line = line;
    this.llListLayout = llListLayout;
    this.rlNumber = rlNumber;
    this.rlQrcode = rlQrcode;
    this.rlUserList = rlUserList;
    this.tvBeShareCount = tvBeShareCount;
    this.tvCanShareCount = tvCanShareCount;
    this.tvDeviceName = tvDeviceName;
    this.tvNumber = tvNumber;
    this.tvQrcode = tvQrcode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineShareDeviceMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineShareDeviceMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root that bind expects; attaching is
    // done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.mine_share_device_menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineShareDeviceMenuFragmentBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups follow this order, starting with line; when several ids are missing, only the
      // first in this sequence reaches the exception.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_list_layout;
      LinearLayout llListLayout = ViewBindings.findChildViewById(rootView, id);
      if (llListLayout == null) {
        break missingId;
      }

      id = R.id.rl_number;
      LinearLayout rlNumber = ViewBindings.findChildViewById(rootView, id);
      if (rlNumber == null) {
        break missingId;
      }

      id = R.id.rl_qrcode;
      LinearLayout rlQrcode = ViewBindings.findChildViewById(rootView, id);
      if (rlQrcode == null) {
        break missingId;
      }

      id = R.id.rl_user_list;
      RecyclerView rlUserList = ViewBindings.findChildViewById(rootView, id);
      if (rlUserList == null) {
        break missingId;
      }

      id = R.id.tv_be_share_count;
      TextView tvBeShareCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBeShareCount == null) {
        break missingId;
      }

      id = R.id.tv_can_share_count;
      TextView tvCanShareCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCanShareCount == null) {
        break missingId;
      }

      // Example: if both tv_device_name and tv_qrcode are absent, the break happens here with id
      // equal to R.id.tv_device_name, and tv_qrcode is never searched.
      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_qrcode;
      TextView tvQrcode = ViewBindings.findChildViewById(rootView, id);
      if (tvQrcode == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all ten lookups succeed.
      return new MineShareDeviceMenuFragmentBinding((LinearLayout) rootView, line, llListLayout,
          rlNumber, rlQrcode, rlUserList, tvBeShareCount, tvCanShareCount, tvDeviceName, tvNumber,
          tvQrcode);
    }
    // id still holds the id that failed at the break; getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
