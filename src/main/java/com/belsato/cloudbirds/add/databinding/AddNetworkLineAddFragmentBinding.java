/*
 * Binds the add_network_line_add_fragment layout to typed references for an EditText, three
 * ImageViews, a RecyclerView and three TextViews, plus the LinearLayout root. inflate builds the
 * view tree and passes its root to bind, which finds each child in a fixed order and fails on the
 * first one missing. The fields are final and never looked up again, so they keep pointing at the
 * views of that one inflation.
 */
package com.belsato.cloudbirds.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.add.R;

public final class AddNetworkLineAddFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etDid;

  @NonNull
  public final ImageView ivPeople;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final ImageView ivRefresh;

  /**
   * Only the RecyclerView reference is held here. Its adapter and layout manager are not set by
   * this class and must be supplied by the caller before it shows any rows.
   */
  @NonNull
  public final RecyclerView rvSearchResultList;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDeviceCount;

  @NonNull
  public final TextView tvLine;

  private AddNetworkLineAddFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etDid, @NonNull ImageView ivPeople, @NonNull ImageView ivQrcode,
      @NonNull ImageView ivRefresh, @NonNull RecyclerView rvSearchResultList,
      @NonNull TextView tvDesc, @NonNull TextView tvDeviceCount, @NonNull TextView tvLine) {
    this.rootView = rootView;
    this.etDid = etDid;
    this.ivPeople = ivPeople;
    this.ivQrcode = ivQrcode;
    this.ivRefresh = ivRefresh;
    this.rvSearchResultList = rvSearchResultList;
    this.tvDesc = tvDesc;
    this.tvDeviceCount = tvDeviceCount;
    this.tvLine = tvLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddNetworkLineAddFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNetworkLineAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false inflates using parent's layout params and leaves
    // attaching to the addView below, so attachToParent true must come with a non-null parent.
    View root = inflater.inflate(R.layout.add_network_line_add_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNetworkLineAddFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run et_did, iv_people, iv_qrcode, iv_refresh, rv_search_result_list, tv_desc,
    // tv_device_count, tv_line. If both tv_desc and tv_line were missing, the exception would name
    // tv_desc because it is checked first.
    missingId: {
      id = R.id.et_did;
      EditText etDid = ViewBindings.findChildViewById(rootView, id);
      if (etDid == null) {
        break missingId;
      }

      id = R.id.iv_people;
      ImageView ivPeople = ViewBindings.findChildViewById(rootView, id);
      if (ivPeople == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.rv_search_result_list;
      RecyclerView rvSearchResultList = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResultList == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_device_count;
      TextView tvDeviceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceCount == null) {
        break missingId;
      }

      id = R.id.tv_line;
      TextView tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a root that is not a
      // LinearLayout fails here with ClassCastException instead of the missing-view message.
      return new AddNetworkLineAddFragmentBinding((LinearLayout) rootView, etDid, ivPeople, ivQrcode,
          ivRefresh, rvSearchResultList, tvDesc, tvDeviceCount, tvLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
