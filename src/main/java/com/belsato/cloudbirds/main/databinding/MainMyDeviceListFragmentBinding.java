/*
 * Binds the main_my_device_list_fragment layout, whose root is a RelativeLayout, to a frame
 * layout, a list, a refresh layout and two included sub-layouts. For each included part, bind
 * finds the include's root view and wraps it in that part's own binding through its bind method.
 * As a result, the fields iAiAlarmOrder and iCloudOrder are bindings rather than views. Lookups
 * run in a fixed order, and the first missing id ends them with a NullPointerException naming it.
 */
package com.belsato.cloudbirds.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.base.databinding.AiAlarmOrderHintBinding;
import com.belsato.cloudbirds.main.R;
import com.ixroto.base.view.LoadMoreRecycler;
import com.ixroto.base.view.RefreshLayout;

public final class MainMyDeviceListFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout; bind casts the root it receives to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flButtomCloudOrder;

  @NonNull
  public final AiAlarmOrderHintBinding iAiAlarmOrder;

  @NonNull
  public final MainDeviceBottomOrderBinding iCloudOrder;

  @NonNull
  public final LoadMoreRecycler lmrList;

  @NonNull
  public final RefreshLayout rlRefreshLayout;

  private MainMyDeviceListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flButtomCloudOrder, @NonNull AiAlarmOrderHintBinding iAiAlarmOrder,
      @NonNull MainDeviceBottomOrderBinding iCloudOrder, @NonNull LoadMoreRecycler lmrList,
      @NonNull RefreshLayout rlRefreshLayout) {
    this.rootView = rootView;
    this.flButtomCloudOrder = flButtomCloudOrder;
    this.iAiAlarmOrder = iAiAlarmOrder;
    this.iCloudOrder = iCloudOrder;
    this.lmrList = lmrList;
    this.rlRefreshLayout = rlRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMyDeviceListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMyDeviceListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so the returned and bound view is the fragment
    // root, not the parent; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.main_my_device_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMyDeviceListFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.fl_buttom_cloud_order;
      FrameLayout flButtomCloudOrder = ViewBindings.findChildViewById(rootView, id);
      if (flButtomCloudOrder == null) {
        break missingId;
      }

      id = R.id.i_ai_alarm_order;
      // Only the include's root is looked up here; its inner views are resolved by
      // AiAlarmOrderHintBinding.bind below.
      View iAiAlarmOrder = ViewBindings.findChildViewById(rootView, id);
      if (iAiAlarmOrder == null) {
        break missingId;
      }
      // This nested bind runs before the later lookups, so any exception it raises escapes ahead
      // of a report for a missing lmr_list or rl_refresh_layout.
      AiAlarmOrderHintBinding binding_iAiAlarmOrder = AiAlarmOrderHintBinding.bind(iAiAlarmOrder);

      id = R.id.i_cloud_order;
      View iCloudOrder = ViewBindings.findChildViewById(rootView, id);
      if (iCloudOrder == null) {
        break missingId;
      }
      // Same pattern as the alarm include: the found view becomes a MainDeviceBottomOrderBinding,
      // and that binding, not the view, is stored in iCloudOrder.
      MainDeviceBottomOrderBinding binding_iCloudOrder = MainDeviceBottomOrderBinding.bind(iCloudOrder);

      id = R.id.lmr_list;
      LoadMoreRecycler lmrList = ViewBindings.findChildViewById(rootView, id);
      if (lmrList == null) {
        break missingId;
      }

      id = R.id.rl_refresh_layout;
      RefreshLayout rlRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlRefreshLayout == null) {
        break missingId;
      }

      return new MainMyDeviceListFragmentBinding((RelativeLayout) rootView, flButtomCloudOrder,
          binding_iAiAlarmOrder, binding_iCloudOrder, lmrList, rlRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
