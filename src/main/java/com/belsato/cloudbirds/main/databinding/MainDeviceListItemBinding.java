/*
 * Holds typed references to each view a main_device_list_item row uses, so callers can set texts,
 * icons and visibility directly on the fields. inflate builds the tree from
 * R.layout.main_device_list_item and passes it to bind. bind looks up each required child by id in
 * a fixed order and hands the included i_cloud_order subtree to MainDeviceOrderRemindBinding. It
 * calls the private constructor only when all of this succeeds. A missing view ends bind with a
 * NullPointerException that names that view, so a returned binding has no empty field, and getRoot
 * gives back the LinearLayout that was bound.
 */
package com.belsato.cloudbirds.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.main.R;
import com.ixroto.base.view.ItemBackGroundLayout;

public final class MainDeviceListItemBinding implements ViewBinding {
  /**
   * Root LinearLayout of the row, kept private and exposed through getRoot, which narrows the
   * ViewBinding return type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnBuyTraffic;

  @NonNull
  public final AppCompatButton btnBuyTrafficHelp;

  @NonNull
  public final LinearLayout flAlarmLayout;

  @NonNull
  public final LinearLayout flCloudLayout;

  /**
   * Typed as ItemBackGroundLayout, so the layout's view with this id must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ItemBackGroundLayout flLteCeaseLayout;

  @NonNull
  public final ItemBackGroundLayout flSimNotMateLayout;

  @NonNull
  public final LinearLayout flTrafficLayout;

  @NonNull
  public final FrameLayout frFlowContainer;

  /**
   * Holds the nested binding for the included i_cloud_order subtree rather than the view itself;
   * that subtree's children are reached through this object.
   */
  @NonNull
  public final MainDeviceOrderRemindBinding iCloudOrder;

  @NonNull
  public final FrameLayout ibglDeviceLastScreen;

  @NonNull
  public final ImageView icAlarmIcon;

  @NonNull
  public final ImageView icCloudIcon;

  @NonNull
  public final ImageView ivLiveBg;

  @NonNull
  public final AppCompatImageView ivPinTo;

  @NonNull
  public final ImageView ivPlayIcon;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final LinearLayout llAlarmCloudTrafficLayout;

  @NonNull
  public final LinearLayout llCloudOrder;

  @NonNull
  public final LinearLayout llDeviceOffline;

  @NonNull
  public final LinearLayout llDeviceStatus;

  @NonNull
  public final TextView tvAlarm;

  @NonNull
  public final TextView tvAlarmState;

  @NonNull
  public final TextView tvCloud;

  @NonNull
  public final TextView tvCloudState;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceNumber;

  @NonNull
  public final TextView tvDeviceStatus;

  @NonNull
  public final TextView tvFromAccount;

  @NonNull
  public final TextView tvLteCease;

  @NonNull
  public final TextView tvOfflineHelp;

  @NonNull
  public final TextView tvSimNotMate;

  @NonNull
  public final TextView tvTraffic;

  /**
   * Private, with bind as its only caller. Many neighbouring parameters share a type, such as the
   * run of TextViews, so a swap in the call in bind would still compile but wire the wrong view to
   * a field; keep both lists in the same order.
   */
  private MainDeviceListItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnBuyTraffic, @NonNull AppCompatButton btnBuyTrafficHelp,
      @NonNull LinearLayout flAlarmLayout, @NonNull LinearLayout flCloudLayout,
      @NonNull ItemBackGroundLayout flLteCeaseLayout,
      @NonNull ItemBackGroundLayout flSimNotMateLayout, @NonNull LinearLayout flTrafficLayout,
      @NonNull FrameLayout frFlowContainer, @NonNull MainDeviceOrderRemindBinding iCloudOrder,
      @NonNull FrameLayout ibglDeviceLastScreen, @NonNull ImageView icAlarmIcon,
      @NonNull ImageView icCloudIcon, @NonNull ImageView ivLiveBg,
      @NonNull AppCompatImageView ivPinTo, @NonNull ImageView ivPlayIcon,
      @NonNull AppCompatImageView ivSetting, @NonNull LinearLayout llAlarmCloudTrafficLayout,
      @NonNull LinearLayout llCloudOrder, @NonNull LinearLayout llDeviceOffline,
      @NonNull LinearLayout llDeviceStatus, @NonNull TextView tvAlarm,
      @NonNull TextView tvAlarmState, @NonNull TextView tvCloud, @NonNull TextView tvCloudState,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceNumber,
      @NonNull TextView tvDeviceStatus, @NonNull TextView tvFromAccount,
      @NonNull TextView tvLteCease, @NonNull TextView tvOfflineHelp,
      @NonNull TextView tvSimNotMate, @NonNull TextView tvTraffic) {
    this.rootView = rootView;
    this.btnBuyTraffic = btnBuyTraffic;
    this.btnBuyTrafficHelp = btnBuyTrafficHelp;
    this.flAlarmLayout = flAlarmLayout;
    this.flCloudLayout = flCloudLayout;
    this.flLteCeaseLayout = flLteCeaseLayout;
    this.flSimNotMateLayout = flSimNotMateLayout;
    this.flTrafficLayout = flTrafficLayout;
    this.frFlowContainer = frFlowContainer;
    this.iCloudOrder = iCloudOrder;
    this.ibglDeviceLastScreen = ibglDeviceLastScreen;
    this.icAlarmIcon = icAlarmIcon;
    this.icCloudIcon = icCloudIcon;
    this.ivLiveBg = ivLiveBg;
    this.ivPinTo = ivPinTo;
    this.ivPlayIcon = ivPlayIcon;
    this.ivSetting = ivSetting;
    this.llAlarmCloudTrafficLayout = llAlarmCloudTrafficLayout;
    this.llCloudOrder = llCloudOrder;
    this.llDeviceOffline = llDeviceOffline;
    this.llDeviceStatus = llDeviceStatus;
    this.tvAlarm = tvAlarm;
    this.tvAlarmState = tvAlarmState;
    this.tvCloud = tvCloud;
    this.tvCloudState = tvCloudState;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceNumber = tvDeviceNumber;
    this.tvDeviceStatus = tvDeviceStatus;
    this.tvFromAccount = tvFromAccount;
    this.tvLteCease = tvLteCease;
    this.tvOfflineHelp = tvOfflineHelp;
    this.tvSimNotMate = tvSimNotMate;
    this.tvTraffic = tvTraffic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root instance that bind received, so the row view and this binding refer to
    // one tree.
    return rootView;
  }

  @NonNull
  public static MainDeviceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and never attaches, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDeviceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the row's own root instead of the
    // parent. The parent only supplies layout parameters, and attaching happens below, only on
    // request.
    View root = inflater.inflate(R.layout.main_device_list_item, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDeviceListItemBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so after a break it names the missing view.
    // Lookups run in this fixed order, and the first miss is the one reported.
    int id;
    missingId: {
      id = R.id.btn_buy_traffic;
      // ViewBindings.findChildViewById searches rootView's descendants, not rootView itself, and
      // returns null when nothing matches; the generic result is cast to the variable's type on
      // assignment.
      AppCompatButton btnBuyTraffic = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyTraffic == null) {
        break missingId;
      }

      id = R.id.btn_buy_traffic_help;
      AppCompatButton btnBuyTrafficHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyTrafficHelp == null) {
        break missingId;
      }

      id = R.id.fl_alarm_layout;
      LinearLayout flAlarmLayout = ViewBindings.findChildViewById(rootView, id);
      if (flAlarmLayout == null) {
        break missingId;
      }

      id = R.id.fl_cloud_layout;
      LinearLayout flCloudLayout = ViewBindings.findChildViewById(rootView, id);
      if (flCloudLayout == null) {
        break missingId;
      }

      id = R.id.fl_lte_cease_layout;
      ItemBackGroundLayout flLteCeaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (flLteCeaseLayout == null) {
        break missingId;
      }

      id = R.id.fl_sim_not_mate_layout;
      ItemBackGroundLayout flSimNotMateLayout = ViewBindings.findChildViewById(rootView, id);
      if (flSimNotMateLayout == null) {
        break missingId;
      }

      id = R.id.fl_traffic_layout;
      LinearLayout flTrafficLayout = ViewBindings.findChildViewById(rootView, id);
      if (flTrafficLayout == null) {
        break missingId;
      }

      id = R.id.fr_flow_container;
      FrameLayout frFlowContainer = ViewBindings.findChildViewById(rootView, id);
      if (frFlowContainer == null) {
        break missingId;
      }

      id = R.id.i_cloud_order;
      // Looked up as a plain View because it is the root of an included layout that gets its own
      // binding in the next step.
      View iCloudOrder = ViewBindings.findChildViewById(rootView, id);
      if (iCloudOrder == null) {
        break missingId;
      }
      // Checks inside the included subtree are left to MainDeviceOrderRemindBinding.bind. If that
      // call throws, the exception leaves this method directly instead of going through the
      // missing-id path at the end.
      MainDeviceOrderRemindBinding binding_iCloudOrder = MainDeviceOrderRemindBinding.bind(iCloudOrder);

      // id is reassigned before each later lookup, so a miss after the nested bind is reported
      // under its own id.
      id = R.id.ibgl_device_last_screen;
      FrameLayout ibglDeviceLastScreen = ViewBindings.findChildViewById(rootView, id);
      if (ibglDeviceLastScreen == null) {
        break missingId;
      }

      id = R.id.ic_alarm_icon;
      ImageView icAlarmIcon = ViewBindings.findChildViewById(rootView, id);
      if (icAlarmIcon == null) {
        break missingId;
      }

      id = R.id.ic_cloud_icon;
      ImageView icCloudIcon = ViewBindings.findChildViewById(rootView, id);
      if (icCloudIcon == null) {
        break missingId;
      }

      id = R.id.iv_live_bg;
      ImageView ivLiveBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveBg == null) {
        break missingId;
      }

      id = R.id.iv_pin_to;
      AppCompatImageView ivPinTo = ViewBindings.findChildViewById(rootView, id);
      if (ivPinTo == null) {
        break missingId;
      }

      id = R.id.iv_play_icon;
      ImageView ivPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ll_alarm_cloud_traffic_layout;
      LinearLayout llAlarmCloudTrafficLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmCloudTrafficLayout == null) {
        break missingId;
      }

      id = R.id.ll_cloud_order;
      LinearLayout llCloudOrder = ViewBindings.findChildViewById(rootView, id);
      if (llCloudOrder == null) {
        break missingId;
      }

      id = R.id.ll_device_offline;
      LinearLayout llDeviceOffline = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceOffline == null) {
        break missingId;
      }

      id = R.id.ll_device_status;
      LinearLayout llDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceStatus == null) {
        break missingId;
      }

      id = R.id.tv_alarm;
      TextView tvAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarm == null) {
        break missingId;
      }

      id = R.id.tv_alarm_state;
      TextView tvAlarmState = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmState == null) {
        break missingId;
      }

      id = R.id.tv_cloud;
      TextView tvCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvCloud == null) {
        break missingId;
      }

      id = R.id.tv_cloud_state;
      TextView tvCloudState = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudState == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_number;
      TextView tvDeviceNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNumber == null) {
        break missingId;
      }

      id = R.id.tv_device_status;
      TextView tvDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceStatus == null) {
        break missingId;
      }

      id = R.id.tv_from_account;
      TextView tvFromAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvFromAccount == null) {
        break missingId;
      }

      id = R.id.tv_lte_cease;
      TextView tvLteCease = ViewBindings.findChildViewById(rootView, id);
      if (tvLteCease == null) {
        break missingId;
      }

      id = R.id.tv_offline_help;
      TextView tvOfflineHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineHelp == null) {
        break missingId;
      }

      id = R.id.tv_sim_not_mate;
      TextView tvSimNotMate = ViewBindings.findChildViewById(rootView, id);
      if (tvSimNotMate == null) {
        break missingId;
      }

      id = R.id.tv_traffic;
      TextView tvTraffic = ViewBindings.findChildViewById(rootView, id);
      if (tvTraffic == null) {
        break missingId;
      }

      // The row's root must be a LinearLayout, or this cast throws ClassCastException. The
      // arguments follow the constructor's order, with binding_iCloudOrder filling the iCloudOrder
      // slot.
      return new MainDeviceListItemBinding((LinearLayout) rootView, btnBuyTraffic,
          btnBuyTrafficHelp, flAlarmLayout, flCloudLayout, flLteCeaseLayout, flSimNotMateLayout,
          flTrafficLayout, frFlowContainer, binding_iCloudOrder, ibglDeviceLastScreen, icAlarmIcon,
          icCloudIcon, ivLiveBg, ivPinTo, ivPlayIcon, ivSetting, llAlarmCloudTrafficLayout,
          llCloudOrder, llDeviceOffline, llDeviceStatus, tvAlarm, tvAlarmState, tvCloud,
          tvCloudState, tvDeviceName, tvDeviceNumber, tvDeviceStatus, tvFromAccount, tvLteCease,
          tvOfflineHelp, tvSimNotMate, tvTraffic);
    }
    // Reached only by a break. getResourceName turns the numeric id into its package:type/entry
    // form, so a layout lacking tv_traffic gives a message ending in id/tv_traffic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
