/*
 * Binds the add_ble_add_device_activity layout, whose root is a LinearLayout, to ten typed child
 * references: an AppCompatImageView, two nested LinearLayouts, a RecyclerView and six TextViews.
 * Both inflate overloads produce the view tree and pass its root to bind. bind checks every child
 * id in a fixed sequence and constructs the object only after all ten lookups succeed. A single
 * absent view makes bind throw instead of returning a partly filled binding, so each public field
 * is non-null for the object's lifetime.
 */
package com.belsato.cloudbirds.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.add.R;

public final class AddBleAddDeviceActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivGifPic;

  @NonNull
  public final LinearLayout llBleListLayout;

  @NonNull
  public final LinearLayout llGifLayout;

  @NonNull
  public final RecyclerView rvDeviceList;

  @NonNull
  public final TextView tvApAdd;

  @NonNull
  public final TextView tvLineAdd;

  @NonNull
  public final TextView tvScanAdd;

  @NonNull
  public final TextView tvSearchBleHint;

  @NonNull
  public final TextView tvSearchHint;

  @NonNull
  public final TextView tvWifiAdd;

  /**
   * The parameter order matches the lookup order in bind, and every argument has already been
   * null-checked there.
   */
  private AddBleAddDeviceActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivGifPic, @NonNull LinearLayout llBleListLayout,
      @NonNull LinearLayout llGifLayout, @NonNull RecyclerView rvDeviceList,
      @NonNull TextView tvApAdd, @NonNull TextView tvLineAdd, @NonNull TextView tvScanAdd,
      @NonNull TextView tvSearchBleHint, @NonNull TextView tvSearchHint,
      @NonNull TextView tvWifiAdd) {
    this.rootView = rootView;
    this.ivGifPic = ivGifPic;
    this.llBleListLayout = llBleListLayout;
    this.llGifLayout = llGifLayout;
    this.rvDeviceList = rvDeviceList;
    this.tvApAdd = tvApAdd;
    this.tvLineAdd = tvLineAdd;
    this.tvScanAdd = tvScanAdd;
    this.tvSearchBleHint = tvSearchBleHint;
    this.tvSearchHint = tvSearchHint;
    this.tvWifiAdd = tvWifiAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddBleAddDeviceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument overload with no parent; the root gets no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddBleAddDeviceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params. Passing false keeps the return value as
    // the inflated root so bind sees the right view. Adding the view is done by hand, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.add_ble_add_device_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddBleAddDeviceActivityBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run from iv_gif_pic to tv_wifi_add. For example, if tv_ap_add (fifth) and
      // tv_wifi_add (tenth) are both absent, the search stops at the fifth and only tv_ap_add is
      // reported.
      id = R.id.iv_gif_pic;
      AppCompatImageView ivGifPic = ViewBindings.findChildViewById(rootView, id);
      if (ivGifPic == null) {
        break missingId;
      }

      id = R.id.ll_ble_list_layout;
      LinearLayout llBleListLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBleListLayout == null) {
        break missingId;
      }

      id = R.id.ll_gif_layout;
      LinearLayout llGifLayout = ViewBindings.findChildViewById(rootView, id);
      if (llGifLayout == null) {
        break missingId;
      }

      id = R.id.rv_device_list;
      RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      id = R.id.tv_ap_add;
      TextView tvApAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvApAdd == null) {
        break missingId;
      }

      id = R.id.tv_line_add;
      TextView tvLineAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvLineAdd == null) {
        break missingId;
      }

      id = R.id.tv_scan_add;
      TextView tvScanAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvScanAdd == null) {
        break missingId;
      }

      id = R.id.tv_search_ble_hint;
      TextView tvSearchBleHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchBleHint == null) {
        break missingId;
      }

      id = R.id.tv_search_hint;
      TextView tvSearchHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHint == null) {
        break missingId;
      }

      id = R.id.tv_wifi_add;
      TextView tvWifiAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiAdd == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout, even after all
      // ten children were found.
      return new AddBleAddDeviceActivityBinding((LinearLayout) rootView, ivGifPic, llBleListLayout,
          llGifLayout, rvDeviceList, tvApAdd, tvLineAdd, tvScanAdd, tvSearchBleHint, tvSearchHint,
          tvWifiAdd);
    }
    // Resolves the stored integer id back to its resource name, so the exception names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
