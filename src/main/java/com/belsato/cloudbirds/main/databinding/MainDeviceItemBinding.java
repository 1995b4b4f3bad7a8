/*
 * Holds typed references to the views of the main_device_item layout, whose root is a
 * LinearLayout, so callers reach each child through a final field instead of repeated id lookups.
 * Both inflate methods build the view tree from the layout resource and pass its root to bind.
 * bind can also be called directly on a view that is already inflated. bind finds each required
 * child by id and wraps the included i_cloud_order view in its own MainDeviceOrderRemindBinding.
 * It builds an instance only when every lookup succeeds, and otherwise throws naming the first
 * missing id. The references never change after construction.
 */
package com.belsato.cloudbirds.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.main.R;
import com.ixroto.base.view.ItemBackGroundLayout;
import com.ixroto.base.view.ItemImageView;

/**
 * Implements ViewBinding so code written against that interface can reach the root through
 * getRoot. The constructor is private, so the shown ways to get an instance are inflate and bind,
 * and both end in bind's checks.
 */
public final class MainDeviceItemBinding implements ViewBinding {
  /**
   * Unlike the other fields this one is private and is reached only through getRoot. It is the
   * very view handed to bind, cast to LinearLayout there, so it holds the same object that inflate
   * created or the caller passed in.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Callers read the public final fields directly. Each was found by bind under the matching
   * snake_case id, so btnAskReport comes from R.id.btn_ask_report, and each is assigned once in
   * the constructor.
   */
  @NonNull
  public final TextView btnAskReport;

  @NonNull
  public final TextView btnBuyCloud;

  /**
   * Declared as AppCompatButton, as is btnBuyTrafficHelp, so AppCompat methods are callable
   * without a cast. The layout must use that class, or a subclass, under btn_buy_traffic.
   */
  @NonNull
  public final AppCompatButton btnBuyTraffic;

  @NonNull
  public final AppCompatButton btnBuyTrafficHelp;

  @NonNull
  public final FrameLayout flAlarmLayout;

  @NonNull
  public final FrameLayout flCloudLayout;

  /**
   * Typed as the custom ItemBackGroundLayout even though other fields with the fl prefix are
   * FrameLayout, so go by the declared type rather than the prefix when calling methods on it.
   */
  @NonNull
  public final ItemBackGroundLayout flLteCeaseLayout;

  @NonNull
  public final ItemBackGroundLayout flSimNotMateLayout;

  @NonNull
  public final FrameLayout flTrafficLayout;

  @NonNull
  public final FrameLayout frFlowContainer;

  /**
   * A child binding, not a view: it was built from the view found under i_cloud_order. Callers
   * reach the included layout's views through this object rather than through a View field here.
   */
  @NonNull
  public final MainDeviceOrderRemindBinding iCloudOrder;

  @NonNull
  public final ItemBackGroundLayout ibglDeviceLastScreen;

  @NonNull
  public final ImageView ivAialarmIcon;

  @NonNull
  public final ImageView ivAialarmIcon2;

  @NonNull
  public final ImageView ivCloudIcon;

  /**
   * Typed as the custom ItemImageView, so methods of that class are callable without a cast, and
   * the view under iv_live_bg must be of that class.
   */
  @NonNull
  public final ItemImageView ivLiveBg;

  @NonNull
  public final ImageView ivPlayIcon;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final ImageView ivSmallCloud;

  /**
   * The ll prefix does not fix the type. llAialarmBuy, llAialarmBuy2 and llCloudBuy are
   * RelativeLayout, llBottomMenuLayout is FrameLayout, and the rest are LinearLayout. Changing a
   * view's class in the layout therefore means changing its declared type here and in bind.
   */
  @NonNull
  public final RelativeLayout llAialarmBuy;

  @NonNull
  public final RelativeLayout llAialarmBuy2;

  @NonNull
  public final LinearLayout llAlarmCloudTrafficLayout;

  @NonNull
  public final FrameLayout llBottomMenuLayout;

  @NonNull
  public final LinearLayout llCloudAndAialarmLayout;

  @NonNull
  public final LinearLayout llCloudAndTrafficLayout;

  @NonNull
  public final RelativeLayout llCloudBuy;

  @NonNull
  public final LinearLayout llCloudCeaseLayout;

  @NonNull
  public final LinearLayout llCloudOrder;

  @NonNull
  public final LinearLayout llOnlineState;

  @NonNull
  public final LinearLayout llOnlyAialarmLayout;

  @NonNull
  public final LinearLayout llOnlyCloudLayout;

  @NonNull
  public final LinearLayout llOnlyTrafficLayout;

  @NonNull
  public final LinearLayout llTrafficAndAialarm;

  @NonNull
  public final LinearLayout llTrafficBuy;

  /**
   * Names with a 2 suffix, such as tvAialarmContent and tvAialarmContent2, are separate views
   * under their own ids (ending in _2, or in 2 for tvTrafficBuy2), so writing to one leaves the
   * other untouched.
   */
  @NonNull
  public final TextView tvAialarmContent;

  @NonNull
  public final TextView tvAialarmContent2;

  @NonNull
  public final TextView tvAialarmHint;

  @NonNull
  public final TextView tvAialarmHint2;

  @NonNull
  public final TextView tvAialarmStatus;

  @NonNull
  public final TextView tvAialarmStatusDes;

  @NonNull
  public final TextView tvAlarm;

  @NonNull
  public final TextView tvAlarmState;

  @NonNull
  public final TextView tvCloud;

  @NonNull
  public final TextView tvCloudContent;

  @NonNull
  public final TextView tvCloudHint;

  @NonNull
  public final TextView tvCloudState;

  @NonNull
  public final TextView tvCloudStatus;

  @NonNull
  public final TextView tvCloudStatus2;

  @NonNull
  public final TextView tvCloudStatusDes;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceStatus;

  @NonNull
  public final TextView tvFromAccount;

  @NonNull
  public final TextView tvLteBuyText;

  @NonNull
  public final TextView tvLteCease;

  @NonNull
  public final TextView tvSimNotMate;

  @NonNull
  public final TextView tvSmallCloudDes;

  @NonNull
  public final TextView tvTraffic;

  @NonNull
  public final TextView tvTrafficBuy;

  @NonNull
  public final TextView tvTrafficBuy2;

  @NonNull
  public final TextView tvTrafficStatus;

  /**
   * This field, viewAlarm and viewCloud are declared as plain View. Only View methods such as
   * setVisibility are available on them without a cast, and bind accepts any view class under
   * their ids.
   */
  @NonNull
  public final View vDeviceName;

  @NonNull
  public final View viewAlarm;

  @NonNull
  public final View viewCloud;

  /**
   * Many parameters share a type, so the parameter order must match both the field assignments and
   * the call at the end of bind. A swapped pair of TextViews would still compile but would bind
   * the wrong views.
   */
  private MainDeviceItemBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAskReport,
      @NonNull TextView btnBuyCloud, @NonNull AppCompatButton btnBuyTraffic,
      @NonNull AppCompatButton btnBuyTrafficHelp, @NonNull FrameLayout flAlarmLayout,
      @NonNull FrameLayout flCloudLayout, @NonNull ItemBackGroundLayout flLteCeaseLayout,
      @NonNull ItemBackGroundLayout flSimNotMateLayout, @NonNull FrameLayout flTrafficLayout,
      @NonNull FrameLayout frFlowContainer, @NonNull MainDeviceOrderRemindBinding iCloudOrder,
      @NonNull ItemBackGroundLayout ibglDeviceLastScreen, @NonNull ImageView ivAialarmIcon,
      @NonNull ImageView ivAialarmIcon2, @NonNull ImageView ivCloudIcon,
      @NonNull ItemImageView ivLiveBg, @NonNull ImageView ivPlayIcon,
      @NonNull AppCompatImageView ivSetting, @NonNull ImageView ivSmallCloud,
      @NonNull RelativeLayout llAialarmBuy, @NonNull RelativeLayout llAialarmBuy2,
      @NonNull LinearLayout llAlarmCloudTrafficLayout, @NonNull FrameLayout llBottomMenuLayout,
      @NonNull LinearLayout llCloudAndAialarmLayout, @NonNull LinearLayout llCloudAndTrafficLayout,
      @NonNull RelativeLayout llCloudBuy, @NonNull LinearLayout llCloudCeaseLayout,
      @NonNull LinearLayout llCloudOrder, @NonNull LinearLayout llOnlineState,
      @NonNull LinearLayout llOnlyAialarmLayout, @NonNull LinearLayout llOnlyCloudLayout,
      @NonNull LinearLayout llOnlyTrafficLayout, @NonNull LinearLayout llTrafficAndAialarm,
      @NonNull LinearLayout llTrafficBuy, @NonNull TextView tvAialarmContent,
      @NonNull TextView tvAialarmContent2, @NonNull TextView tvAialarmHint,
      @NonNull TextView tvAialarmHint2, @NonNull TextView tvAialarmStatus,
      @NonNull TextView tvAialarmStatusDes, @NonNull TextView tvAlarm,
      @NonNull TextView tvAlarmState, @NonNull TextView tvCloud, @NonNull TextView tvCloudContent,
      @NonNull TextView tvCloudHint, @NonNull TextView tvCloudState,
      @NonNull TextView tvCloudStatus, @NonNull TextView tvCloudStatus2,
      @NonNull TextView tvCloudStatusDes, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceStatus, @NonNull TextView tvFromAccount,
      @NonNull TextView tvLteBuyText, @NonNull TextView tvLteCease,
      @NonNull TextView tvSimNotMate, @NonNull TextView tvSmallCloudDes,
      @NonNull TextView tvTraffic, @NonNull TextView tvTrafficBuy, @NonNull TextView tvTrafficBuy2,
      @NonNull TextView tvTrafficStatus, @NonNull View vDeviceName, @NonNull View viewAlarm,
      @NonNull View viewCloud) {
    // Only bind calls this constructor in the code shown, and only after each view lookup has
    // returned non-null, which is what backs the @NonNull on the view fields.
    this.rootView = rootView;
    this.btnAskReport = btnAskReport;
    this.btnBuyCloud = btnBuyCloud;
    this.btnBuyTraffic = btnBuyTraffic;
    this.btnBuyTrafficHelp = btnBuyTrafficHelp;
    this.flAlarmLayout = flAlarmLayout;
    this.flCloudLayout = flCloudLayout;
    this.flLteCeaseLayout = flLteCeaseLayout;
    this.flSimNotMateLayout = flSimNotMateLayout;
    this.flTrafficLayout = flTrafficLayout;
    this.frFlowContainer = frFlowContainer;
    // Stored as given. It was built in bind right after its root view was found, before the later
    // lookups ran.
    this.iCloudOrder = iCloudOrder;
    this.ibglDeviceLastScreen = ibglDeviceLastScreen;
    this.ivAialarmIcon = ivAialarmIcon;
    this.ivAialarmIcon2 = ivAialarmIcon2;
    this.ivCloudIcon = ivCloudIcon;
    this.ivLiveBg = ivLiveBg;
    this.ivPlayIcon = ivPlayIcon;
    this.ivSetting = ivSetting;
    this.ivSmallCloud = ivSmallCloud;
    this.llAialarmBuy = llAialarmBuy;
    this.llAialarmBuy2 = llAialarmBuy2;
    this.llAlarmCloudTrafficLayout = llAlarmCloudTrafficLayout;
    this.llBottomMenuLayout = llBottomMenuLayout;
    this.llCloudAndAialarmLayout = llCloudAndAialarmLayout;
    this.llCloudAndTrafficLayout = llCloudAndTrafficLayout;
    this.llCloudBuy = llCloudBuy;
    this.llCloudCeaseLayout = llCloudCeaseLayout;
    this.llCloudOrder = llCloudOrder;
    this.llOnlineState = llOnlineState;
    this.llOnlyAialarmLayout = llOnlyAialarmLayout;
    this.llOnlyCloudLayout = llOnlyCloudLayout;
    this.llOnlyTrafficLayout = llOnlyTrafficLayout;
    this.llTrafficAndAialarm = llTrafficAndAialarm;
    this.llTrafficBuy = llTrafficBuy;
    this.tvAialarmContent = tvAialarmContent;
    this.tvAialarmContent2 = tvAialarmContent2;
    this.tvAialarmHint = tvAialarmHint;
    this.tvAialarmHint2 = tvAialarmHint2;
    this.tvAialarmStatus = tvAialarmStatus;
    this.tvAialarmStatusDes = tvAialarmStatusDes;
    this.tvAlarm = tvAlarm;
    this.tvAlarmState = tvAlarmState;
    this.tvCloud = tvCloud;
    this.tvCloudContent = tvCloudContent;
    this.tvCloudHint = tvCloudHint;
    this.tvCloudState = tvCloudState;
    this.tvCloudStatus = tvCloudStatus;
    this.tvCloudStatus2 = tvCloudStatus2;
    this.tvCloudStatusDes = tvCloudStatusDes;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceStatus = tvDeviceStatus;
    this.tvFromAccount = tvFromAccount;
    this.tvLteBuyText = tvLteBuyText;
    this.tvLteCease = tvLteCease;
    this.tvSimNotMate = tvSimNotMate;
    this.tvSmallCloudDes = tvSmallCloudDes;
    this.tvTraffic = tvTraffic;
    this.tvTrafficBuy = tvTrafficBuy;
    this.tvTrafficBuy2 = tvTrafficBuy2;
    this.tvTrafficStatus = tvTrafficStatus;
    this.vDeviceName = vDeviceName;
    this.viewAlarm = viewAlarm;
    this.viewCloud = viewCloud;
  }

  /**
   * The covariant return type narrows ViewBinding's View to LinearLayout, so callers get the root
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same object that bind received, not a new view.
    return rootView;
  }

  /**
   * With no parent, LayoutInflater ignores the root element's layout_width and layout_height
   * attributes, so the returned root has no LayoutParams until it is added to a container.
   */
  @NonNull
  public static MainDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent lets LayoutInflater build LayoutParams for the root from the XML, while the
   * false flag keeps it from attaching the view. Attaching is done separately because inflating
   * with attach set to true returns the parent, not the inflated item, and bind needs the item.
   */
  @NonNull
  public static MainDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_device_item, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. When
    // it is false, parent may be null.
    if (attachToParent) {
      // addView keeps the LayoutParams that inflation already set on root, so the item keeps its
      // XML width and height inside parent.
      parent.addView(root);
    }
    // bind runs after attaching. If a view is missing, the exception is thrown with root already
    // added to parent whenever attachToParent was true.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds every required id, whether or not it came from inflate.
   * It keeps no ids or state, so binding the same view twice yields two instances holding
   * identical references.
   */
  @NonNull
  public static MainDeviceItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block
    // with its id kept for the error message.
    int id;
    // A labeled block rather than a loop: break missingId jumps past the constructor call straight
    // to the throw, and reaching the return means all lookups succeeded. Example: if rootView
    // holds everything except tv_cloud_hint, the lookups stop with id set to R.id.tv_cloud_hint,
    // and no later id is tried.
    missingId: {
      id = R.id.btn_ask_report;
      // findChildViewById returns null instead of throwing when no child of rootView, at any
      // depth, carries this id. The null checks rely on that.
      TextView btnAskReport = ViewBindings.findChildViewById(rootView, id);
      if (btnAskReport == null) {
        break missingId;
      }

      id = R.id.btn_buy_cloud;
      TextView btnBuyCloud = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyCloud == null) {
        break missingId;
      }

      id = R.id.btn_buy_traffic;
      // The result is assigned to AppCompatButton, so a view of another class under this id fails
      // here with ClassCastException instead of taking the missing-view path.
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
      FrameLayout flAlarmLayout = ViewBindings.findChildViewById(rootView, id);
      if (flAlarmLayout == null) {
        break missingId;
      }

      id = R.id.fl_cloud_layout;
      FrameLayout flCloudLayout = ViewBindings.findChildViewById(rootView, id);
      if (flCloudLayout == null) {
        break missingId;
      }

      id = R.id.fl_lte_cease_layout;
      // The same type rule applies to the custom ItemBackGroundLayout: a plain FrameLayout under
      // fl_lte_cease_layout would fail at this assignment.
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
      FrameLayout flTrafficLayout = ViewBindings.findChildViewById(rootView, id);
      if (flTrafficLayout == null) {
        break missingId;
      }

      id = R.id.fr_flow_container;
      FrameLayout frFlowContainer = ViewBindings.findChildViewById(rootView, id);
      if (frFlowContainer == null) {
        break missingId;
      }

      id = R.id.i_cloud_order;
      // Looked up as a plain View, since only its subtree matters here; it is then handed to the
      // child binding.
      View iCloudOrder = ViewBindings.findChildViewById(rootView, id);
      if (iCloudOrder == null) {
        break missingId;
      }
      // Built at once, so the included layout is bound before the remaining ids below are looked
      // up. Nothing here catches exceptions, so anything this call throws leaves bind unchanged
      // rather than as this method's missing-id error.
      MainDeviceOrderRemindBinding binditCloudOrder = MainDeviceOrderRemindBinding.bind(iCloudOrder);

      id = R.id.ibgl_device_last_screen;
      ItemBackGroundLayout ibglDeviceLastScreen = ViewBindings.findChildViewById(rootView, id);
      if (ibglDeviceLastScreen == null) {
        break missingId;
      }

      id = R.id.iv_aialarm_icon;
      ImageView ivAialarmIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAialarmIcon == null) {
        break missingId;
      }

      id = R.id.iv_aialarm_icon_2;
      ImageView ivAialarmIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAialarmIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_cloud_icon;
      ImageView ivCloudIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudIcon == null) {
        break missingId;
      }

      id = R.id.iv_live_bg;
      // Typed as ItemImageView, so the view under iv_live_bg must be that class or a subclass, or
      // this assignment throws ClassCastException.
      ItemImageView ivLiveBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveBg == null) {
        break missingId;
      }

      id = R.id.iv_play_icon;
      ImageView ivPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      // AppCompatImageView rather than ImageView, so the layout must declare that class, or a
      // subclass, under iv_setting.
      AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_small_cloud;
      ImageView ivSmallCloud = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallCloud == null) {
        break missingId;
      }

      id = R.id.ll_aialarm_buy;
      RelativeLayout llAialarmBuy = ViewBindings.findChildViewById(rootView, id);
      if (llAialarmBuy == null) {
        break missingId;
      }

      id = R.id.ll_aialarm_buy_2;
      RelativeLayout llAialarmBuy2 = ViewBindings.findChildViewById(rootView, id);
      if (llAialarmBuy2 == null) {
        break missingId;
      }

      id = R.id.ll_alarm_cloud_traffic_layout;
      LinearLayout llAlarmCloudTrafficLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmCloudTrafficLayout == null) {
        break missingId;
      }

      id = R.id.ll_bottom_menu_layout;
      // Assigned to FrameLayout despite the ll prefix, so the layout's ll_bottom_menu_layout must
      // be a FrameLayout or a subclass.
      FrameLayout llBottomMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomMenuLayout == null) {
        break missingId;
      }

      id = R.id.ll_cloud_and_aialarm_layout;
      LinearLayout llCloudAndAialarmLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCloudAndAialarmLayout == null) {
        break missingId;
      }

      id = R.id.ll_cloud_and_traffic_layout;
      LinearLayout llCloudAndTrafficLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCloudAndTrafficLayout == null) {
        break missingId;
      }

      id = R.id.ll_cloud_buy;
      RelativeLayout llCloudBuy = ViewBindings.findChildViewById(rootView, id);
      if (llCloudBuy == null) {
        break missingId;
      }

      id = R.id.ll_cloud_cease_layout;
      LinearLayout llCloudCeaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCloudCeaseLayout == null) {
        break missingId;
      }

      id = R.id.ll_cloud_order;
      LinearLayout llCloudOrder = ViewBindings.findChildViewById(rootView, id);
      if (llCloudOrder == null) {
        break missingId;
      }

      id = R.id.ll_online_state;
      LinearLayout llOnlineState = ViewBindings.findChildViewById(rootView, id);
      if (llOnlineState == null) {
        break missingId;
      }

      id = R.id.ll_only_aialarm_layout;
      LinearLayout llOnlyAialarmLayout = ViewBindings.findChildViewById(rootView, id);
      if (llOnlyAialarmLayout == null) {
        break missingId;
      }

      id = R.id.ll_only_cloud_layout;
      LinearLayout llOnlyCloudLayout = ViewBindings.findChildViewById(rootView, id);
      if (llOnlyCloudLayout == null) {
        break missingId;
      }

      id = R.id.ll_only_traffic_layout;
      LinearLayout llOnlyTrafficLayout = ViewBindings.findChildViewById(rootView, id);
      if (llOnlyTrafficLayout == null) {
        break missingId;
      }

      id = R.id.ll_traffic_and_aialarm;
      LinearLayout llTrafficAndAialarm = ViewBindings.findChildViewById(rootView, id);
      if (llTrafficAndAialarm == null) {
        break missingId;
      }

      id = R.id.ll_traffic_buy;
      LinearLayout llTrafficBuy = ViewBindings.findChildViewById(rootView, id);
      if (llTrafficBuy == null) {
        break missingId;
      }

      id = R.id.tv_aialarm_content;
      TextView tvAialarmContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAialarmContent == null) {
        break missingId;
      }

      id = R.id.tv_aialarm_content_2;
      TextView tvAialarmContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAialarmContent2 == null) {
        break missingId;
      }

      id = R.id.tv_aialarm_hint;
      TextView tvAialarmHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAialarmHint == null) {
        break missingId;
      }

      id = R.id.tv_aialarm_hint_2;
      TextView tvAialarmHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAialarmHint2 == null) {
        break missingId;
      }

      id = R.id.tv_aialarm_status;
      TextView tvAialarmStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAialarmStatus == null) {
        break missingId;
      }

      id = R.id.tv_aialarm_status_des;
      TextView tvAialarmStatusDes = ViewBindings.findChildViewById(rootView, id);
      if (tvAialarmStatusDes == null) {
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

      id = R.id.tv_cloud_content;
      TextView tvCloudContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudContent == null) {
        break missingId;
      }

      id = R.id.tv_cloud_hint;
      TextView tvCloudHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudHint == null) {
        break missingId;
      }

      id = R.id.tv_cloud_state;
      TextView tvCloudState = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudState == null) {
        break missingId;
      }

      id = R.id.tv_cloud_status;
      TextView tvCloudStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudStatus == null) {
        break missingId;
      }

      id = R.id.tv_cloud_status_2;
      TextView tvCloudStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudStatus2 == null) {
        break missingId;
      }

      id = R.id.tv_cloud_status_des;
      TextView tvCloudStatusDes = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudStatusDes == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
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

      id = R.id.tv_lte_buy_text;
      TextView tvLteBuyText = ViewBindings.findChildViewById(rootView, id);
      if (tvLteBuyText == null) {
        break missingId;
      }

      id = R.id.tv_lte_cease;
      TextView tvLteCease = ViewBindings.findChildViewById(rootView, id);
      if (tvLteCease == null) {
        break missingId;
      }

      id = R.id.tv_sim_not_mate;
      TextView tvSimNotMate = ViewBindings.findChildViewById(rootView, id);
      if (tvSimNotMate == null) {
        break missingId;
      }

      id = R.id.tv_small_cloud_des;
      TextView tvSmallCloudDes = ViewBindings.findChildViewById(rootView, id);
      if (tvSmallCloudDes == null) {
        break missingId;
      }

      id = R.id.tv_traffic;
      TextView tvTraffic = ViewBindings.findChildViewById(rootView, id);
      if (tvTraffic == null) {
        break missingId;
      }

      id = R.id.tv_traffic_buy;
      TextView tvTrafficBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvTrafficBuy == null) {
        break missingId;
      }

      id = R.id.tv_traffic_buy2;
      TextView tvTrafficBuy2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrafficBuy2 == null) {
        break missingId;
      }

      id = R.id.tv_traffic_status;
      TextView tvTrafficStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTrafficStatus == null) {
        break missingId;
      }

      id = R.id.v_device_name;
      View vDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (vDeviceName == null) {
        break missingId;
      }

      id = R.id.view_alarm;
      View viewAlarm = ViewBindings.findChildViewById(rootView, id);
      if (viewAlarm == null) {
        break missingId;
      }

      // The last check. Passing it means every lookup above returned non-null, and control reaches
      // the return.
      id = R.id.view_cloud;
      View viewCloud = ViewBindings.findChildViewById(rootView, id);
      if (viewCloud == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. A root of any other class passes all
      // the lookups and then fails here with ClassCastException, not with the missing-view error.
      // The argument order mirrors the constructor's parameters.
      return new MainDeviceItemBinding((LinearLayout) rootView, btnAskReport, btnBuyCloud,
          btnBuyTraffic, btnBuyTrafficHelp, flAlarmLayout, flCloudLayout, flLteCeaseLayout,
          flSimNotMateLayout, flTrafficLayout, frFlowContainer, binditCloudOrder,
          ibglDeviceLastScreen, ivAialarmIcon, ivAialarmIcon2, ivCloudIcon, ivLiveBg, ivPlayIcon,
          ivSetting, ivSmallCloud, llAialarmBuy, llAialarmBuy2, llAlarmCloudTrafficLayout,
          llBottomMenuLayout, llCloudAndAialarmLayout, llCloudAndTrafficLayout, llCloudBuy,
          llCloudCeaseLayout, llCloudOrder, llOnlineState, llOnlyAialarmLayout, llOnlyCloudLayout,
          llOnlyTrafficLayout, llTrafficAndAialarm, llTrafficBuy, tvAialarmContent,
          tvAialarmContent2, tvAialarmHint, tvAialarmHint2, tvAialarmStatus, tvAialarmStatusDes,
          tvAlarm, tvAlarmState, tvCloud, tvCloudContent, tvCloudHint, tvCloudState, tvCloudStatus,
          tvCloudStatus2, tvCloudStatusDes, tvDeviceName, tvDeviceStatus, tvFromAccount,
          tvLteBuyText, tvLteCease, tvSimNotMate, tvSmallCloudDes, tvTraffic, tvTrafficBuy,
          tvTrafficBuy2, tvTrafficStatus, vDeviceName, viewAlarm, viewCloud);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so for tv_cloud_hint the message ends in id/tv_cloud_hint rather
    // than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first missing id, because later ids were never checked. Fixing
    // one missing view can therefore expose the next one on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
