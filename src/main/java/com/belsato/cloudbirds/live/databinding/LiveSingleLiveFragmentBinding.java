/*
 * Binds one screen's view tree, which has a FrameLayout root, into a single object that holds a
 * typed reference to each required child view and a nested binding object for each included
 * sub-layout. Callers either inflate the layout through one of the inflate overloads or pass an
 * existing root to bind. Both paths end in bind, which resolves every id in a fixed order. bind
 * then builds the object through the private constructor, so a caller never holds a partly filled
 * instance. If any id is absent, no instance is created and the failure names the first missing
 * id.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.base.databinding.AiAlarmOrderHintBinding;
import com.belsato.cloudbirds.base.databinding.PushAlAlarmHintBinding;
import com.belsato.cloudbirds.live.R;
import com.ixroto.base.view.Circular.CustomPZTCircleView;
import com.ixroto.base.view.MultipleRuleView;
import com.sdk.media.IPCVideoViewPanel;

/**
 * Instances hold only final references and are created only by bind. A binding therefore stays
 * tied to the single view tree it was built from and cannot be re-pointed at another.
 */
public final class LiveSingleLiveFragmentBinding implements ViewBinding {
  /**
   * The same view passed to bind, narrowed to FrameLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested bindings such as this one are built by calling the included layout's own bind on the
   * child view found at this id. Their inner views are reached as fields of the nested object, not
   * of this class.
   */
  @NonNull
  public final LiveCloudOrderFragmentBinding cloudOrderView;

  @NonNull
  public final FrameLayout flAiUpgrade;

  @NonNull
  public final FrameLayout flAlarmOrder;

  @NonNull
  public final FrameLayout flCarLayout;

  @NonNull
  public final FrameLayout flCloudOrder;

  @NonNull
  public final FrameLayout flLoadingLayout;

  @NonNull
  public final FrameLayout flMenuLayout;

  /**
   * The fields prefixed i and in are nested bindings for included layouts. Each is resolved in
   * bind the same way as cloudOrderView.
   */
  @NonNull
  public final LiveUpgradeAiFragmentBinding iAiUpgrade;

  @NonNull
  public final AiAlarmOrderHintBinding iAlarmOrderLayout;

  @NonNull
  public final LiveDevInfoBinding iDevInfo;

  @NonNull
  public final LiveHpMenuLayoutBinding iHpMenu;

  @NonNull
  public final LiveHpOpticsZoomLayoutBinding iHpZoom;

  @NonNull
  public final LiveHsBuyLayoutBinding iHsMenu;

  @NonNull
  public final LiveLteLaggingUpgradeBinding iLteLaggingLayout;

  @NonNull
  public final LiveNormalMenuLayoutBinding iNormalMenu;

  @NonNull
  public final LiveOfflineLayoutBinding iOfflineLayout;

  @NonNull
  public final LivePetUiBinding iPetUi;

  @NonNull
  public final PushAlAlarmHintBinding iPushAlAlarm;

  @NonNull
  public final LiveScaleLayoutBinding iScale;

  @NonNull
  public final LiveSpMenuLayoutBinding iSpMenu;

  @NonNull
  public final LiveSpPtzLayoutBinding iSpPtz;

  @NonNull
  public final LiveTabBarLayoutBinding iTabBar;

  @NonNull
  public final LiveOpticsZoomLayoutBinding iZoom;

  @NonNull
  public final LiveSnapshotAiSmartAnalysisBinding inSnapshotAiSmartAnalysis;

  /**
   * Typed as IPCVideoViewPanel because bind assigns the lookup result to that type. A different
   * view class at this id would fail with ClassCastException inside bind instead of reaching
   * callers.
   */
  @NonNull
  public final IPCVideoViewPanel ipcVideoPanel;

  @NonNull
  public final ImageView ivAiSmart;

  @NonNull
  public final ImageView ivCarClose;

  @NonNull
  public final ImageView ivReplay;

  @NonNull
  public final ImageView ivVideoPanelOne;

  @NonNull
  public final LinearLayout llBottomMenuLayout;

  @NonNull
  public final LinearLayout llLiveLayout;

  /**
   * mrHpScale and mrScale share a type but come from separate ids, so each refers to its own view
   * instance.
   */
  @NonNull
  public final MultipleRuleView mrHpScale;

  @NonNull
  public final MultipleRuleView mrScale;

  @NonNull
  public final TextView tvOsd;

  @NonNull
  public final TextView tvSpPetLamp;

  @NonNull
  public final TextView tvSpPetTrack;

  @NonNull
  public final TextView tvZoomScale;

  @NonNull
  public final CustomPZTCircleView viewCarMotionPet;

  /**
   * Private, so bind is the only way to obtain an instance. Every argument has already passed a
   * null check in bind, which is what the NonNull annotations on the fields rely on; the
   * constructor itself checks nothing.
   */
  private LiveSingleLiveFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull LiveCloudOrderFragmentBinding cloudOrderView, @NonNull FrameLayout flAiUpgrade,
      @NonNull FrameLayout flAlarmOrder, @NonNull FrameLayout flCarLayout,
      @NonNull FrameLayout flCloudOrder, @NonNull FrameLayout flLoadingLayout,
      @NonNull FrameLayout flMenuLayout, @NonNull LiveUpgradeAiFragmentBinding iAiUpgrade,
      @NonNull AiAlarmOrderHintBinding iAlarmOrderLayout, @NonNull LiveDevInfoBinding iDevInfo,
      @NonNull LiveHpMenuLayoutBinding iHpMenu, @NonNull LiveHpOpticsZoomLayoutBinding iHpZoom,
      @NonNull LiveHsBuyLayoutBinding iHsMenu,
      @NonNull LiveLteLaggingUpgradeBinding iLteLaggingLayout,
      @NonNull LiveNormalMenuLayoutBinding iNormalMenu,
      @NonNull LiveOfflineLayoutBinding iOfflineLayout, @NonNull LivePetUiBinding iPetUi,
      @NonNull PushAlAlarmHintBinding iPushAlAlarm, @NonNull LiveScaleLayoutBinding iScale,
      @NonNull LiveSpMenuLayoutBinding iSpMenu, @NonNull LiveSpPtzLayoutBinding iSpPtz,
      @NonNull LiveTabBarLayoutBinding iTabBar, @NonNull LiveOpticsZoomLayoutBinding iZoom,
      @NonNull LiveSnapshotAiSmartAnalysisBinding inSnapshotAiSmartAnalysis,
      @NonNull IPCVideoViewPanel ipcVideoPanel, @NonNull ImageView ivAiSmart,
      @NonNull ImageView ivCarClose, @NonNull ImageView ivReplay, @NonNull ImageView ivVideoPanelOne,
      @NonNull LinearLayout llBottomMenuLayout, @NonNull LinearLayout llLiveLayout,
      @NonNull MultipleRuleView mrHpScale, @NonNull MultipleRuleView mrScale,
      @NonNull TextView tvOsd, @NonNull TextView tvSpPetLamp, @NonNull TextView tvSpPetTrack,
      @NonNull TextView tvZoomScale, @NonNull CustomPZTCircleView viewCarMotionPet) {
    // Plain field stores with no side effects; their order has no effect on the result.
    this.rootView = rootView;
    this.cloudOrderView = cloudOrderView;
    this.flAiUpgrade = flAiUpgrade;
    this.flAlarmOrder = flAlarmOrder;
    this.flCarLayout = flCarLayout;
    this.flCloudOrder = flCloudOrder;
    this.flLoadingLayout = flLoadingLayout;
    this.flMenuLayout = flMenuLayout;
    this.iAiUpgrade = iAiUpgrade;
    this.iAlarmOrderLayout = iAlarmOrderLayout;
    this.iDevInfo = iDevInfo;
    this.iHpMenu = iHpMenu;
    this.iHpZoom = iHpZoom;
    this.iHsMenu = iHsMenu;
    this.iLteLaggingLayout = iLteLaggingLayout;
    this.iNormalMenu = iNormalMenu;
    this.iOfflineLayout = iOfflineLayout;
    this.iPetUi = iPetUi;
    this.iPushAlAlarm = iPushAlAlarm;
    this.iScale = iScale;
    this.iSpMenu = iSpMenu;
    this.iSpPtz = iSpPtz;
    this.iTabBar = iTabBar;
    this.iZoom = iZoom;
    this.inSnapshotAiSmartAnalysis = inSnapshotAiSmartAnalysis;
    this.ipcVideoPanel = ipcVideoPanel;
    this.ivAiSmart = ivAiSmart;
    this.ivCarClose = ivCarClose;
    this.ivReplay = ivReplay;
    this.ivVideoPanelOne = ivVideoPanelOne;
    this.llBottomMenuLayout = llBottomMenuLayout;
    this.llLiveLayout = llLiveLayout;
    this.mrHpScale = mrHpScale;
    this.mrScale = mrScale;
    this.tvOsd = tvOsd;
    this.tvSpPetLamp = tvSpPetLamp;
    this.tvSpPetTrack = tvSpPetTrack;
    this.tvZoomScale = tvZoomScale;
    this.viewCarMotionPet = viewCarMotionPet;
  }

  /**
   * Returns the root as a FrameLayout, the type that bind cast it to, rather than as a plain View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The root's own layout parameters from the XML are
   * therefore not turned into LayoutParams until the caller adds it to a container.
   */
  @NonNull
  public static LiveSingleLiveFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. With a null parent the call to addView
   * below throws NullPointerException after the layout has already been inflated.
   */
  @NonNull
  public static LiveSingleLiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed so that the inflater returns the layout's own root, not the parent. A
    // non-null parent is still used here to build matching LayoutParams for that root.
    View root = inflater.inflate(R.layout.live_single_live_fragment, parent, false);
    // Attaching is done by hand after inflation, so the root is added as the parent's last child
    // with the LayoutParams produced above.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and binding are separate steps. A layout that inflates but lacks a required id
    // still fails here, in bind.
    return bind(root);
  }

  /**
   * Resolves every required view beneath rootView, one id at a time, in a fixed order. It returns
   * a binding only if all of them are found; otherwise it throws before any instance exists.
   */
  @NonNull
  public static LiveSingleLiveFragmentBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it names exactly the view
    // that was not found.
    int id;
    // Labelled block used as a single exit for failures. Each break skips the rest of the block
    // and lands on the throw after it, so no lookup code is duplicated for the error path.
    missingId: {
      id = R.id.cloud_order_view;
      // A null result means no view with this id exists beneath rootView. Because the lookups run
      // in order, the first absent id is the one reported. For example, if fl_alarm_order were
      // missing, id would hold R.id.fl_alarm_order when the break runs, and the message would name
      // that id.
      View cloudOrderView = ViewBindings.findChildViewById(rootView, id);
      if (cloudOrderView == null) {
        break missingId;
      }
      // The nested bind runs at once, before the later ids are checked. If a later lookup fails,
      // this nested binding is discarded, and if the included layout lacks one of its own ids, the
      // nested bind throws first.
      LiveCloudOrderFragmentBinding binding_cloudOrderView = LiveCloudOrderFragmentBinding.bind(cloudOrderView);

      id = R.id.fl_ai_upgrade;
      FrameLayout flAiUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (flAiUpgrade == null) {
        break missingId;
      }

      id = R.id.fl_alarm_order;
      FrameLayout flAlarmOrder = ViewBindings.findChildViewById(rootView, id);
      if (flAlarmOrder == null) {
        break missingId;
      }

      id = R.id.fl_car_layout;
      FrameLayout flCarLayout = ViewBindings.findChildViewById(rootView, id);
      if (flCarLayout == null) {
        break missingId;
      }

      id = R.id.fl_cloud_order;
      FrameLayout flCloudOrder = ViewBindings.findChildViewById(rootView, id);
      if (flCloudOrder == null) {
        break missingId;
      }

      id = R.id.fl_loading_layout;
      FrameLayout flLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (flLoadingLayout == null) {
        break missingId;
      }

      id = R.id.fl_menu_layout;
      FrameLayout flMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (flMenuLayout == null) {
        break missingId;
      }

      id = R.id.i_ai_upgrade;
      View iAiUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (iAiUpgrade == null) {
        break missingId;
      }
      // Same pattern as cloud_order_view: find the included root, then bind it. Each nested bind
      // is scoped to the view found at its own id.
      LiveUpgradeAiFragmentBinding binding_iAiUpgrade = LiveUpgradeAiFragmentBinding.bind(iAiUpgrade);

      id = R.id.i_alarm_order_layout;
      View iAlarmOrderLayout = ViewBindings.findChildViewById(rootView, id);
      if (iAlarmOrderLayout == null) {
        break missingId;
      }
      AiAlarmOrderHintBinding binding_iAlarmOrderLayout = AiAlarmOrderHintBinding.bind(iAlarmOrderLayout);

      id = R.id.i_dev_info;
      View iDevInfo = ViewBindings.findChildViewById(rootView, id);
      if (iDevInfo == null) {
        break missingId;
      }
      LiveDevInfoBinding binding_iDevInfo = LiveDevInfoBinding.bind(iDevInfo);

      id = R.id.i_hp_menu;
      View iHpMenu = ViewBindings.findChildViewById(rootView, id);
      if (iHpMenu == null) {
        break missingId;
      }
      LiveHpMenuLayoutBinding binding_iHpMenu = LiveHpMenuLayoutBinding.bind(iHpMenu);

      id = R.id.i_hp_zoom;
      View iHpZoom = ViewBindings.findChildViewById(rootView, id);
      if (iHpZoom == null) {
        break missingId;
      }
      LiveHpOpticsZoomLayoutBinding binding_iHpZoom = LiveHpOpticsZoomLayoutBinding.bind(iHpZoom);

      id = R.id.i_hs_menu;
      View iHsMenu = ViewBindings.findChildViewById(rootView, id);
      if (iHsMenu == null) {
        break missingId;
      }
      LiveHsBuyLayoutBinding binding_iHsMenu = LiveHsBuyLayoutBinding.bind(iHsMenu);

      id = R.id.i_lte_lagging_layout;
      View iLteLaggingLayout = ViewBindings.findChildViewById(rootView, id);
      if (iLteLaggingLayout == null) {
        break missingId;
      }
      LiveLteLaggingUpgradeBinding binding_iLteLaggingLayout = LiveLteLaggingUpgradeBinding.bind(iLteLaggingLayout);

      id = R.id.i_normal_menu;
      View iNormalMenu = ViewBindings.findChildViewById(rootView, id);
      if (iNormalMenu == null) {
        break missingId;
      }
      LiveNormalMenuLayoutBinding binding_iNormalMenu = LiveNormalMenuLayoutBinding.bind(iNormalMenu);

      id = R.id.i_offline_layout;
      View iOfflineLayout = ViewBindings.findChildViewById(rootView, id);
      if (iOfflineLayout == null) {
        break missingId;
      }
      LiveOfflineLayoutBinding binding_iOfflineLayout = LiveOfflineLayoutBinding.bind(iOfflineLayout);

      id = R.id.i_pet_ui;
      View iPetUi = ViewBindings.findChildViewById(rootView, id);
      if (iPetUi == null) {
        break missingId;
      }
      LivePetUiBinding binding_iPetUi = LivePetUiBinding.bind(iPetUi);

      id = R.id.i_push_al_alarm;
      View iPushAlAlarm = ViewBindings.findChildViewById(rootView, id);
      if (iPushAlAlarm == null) {
        break missingId;
      }
      PushAlAlarmHintBinding binding_iPushAlAlarm = PushAlAlarmHintBinding.bind(iPushAlAlarm);

      id = R.id.i_scale;
      View iScale = ViewBindings.findChildViewById(rootView, id);
      if (iScale == null) {
        break missingId;
      }
      LiveScaleLayoutBinding binding_iScale = LiveScaleLayoutBinding.bind(iScale);

      id = R.id.i_sp_menu;
      View iSpMenu = ViewBindings.findChildViewById(rootView, id);
      if (iSpMenu == null) {
        break missingId;
      }
      LiveSpMenuLayoutBinding binding_iSpMenu = LiveSpMenuLayoutBinding.bind(iSpMenu);

      id = R.id.i_sp_ptz;
      View iSpPtz = ViewBindings.findChildViewById(rootView, id);
      if (iSpPtz == null) {
        break missingId;
      }
      LiveSpPtzLayoutBinding binding_iSpPtz = LiveSpPtzLayoutBinding.bind(iSpPtz);

      id = R.id.i_tab_bar;
      View iTabBar = ViewBindings.findChildViewById(rootView, id);
      if (iTabBar == null) {
        break missingId;
      }
      LiveTabBarLayoutBinding binding_iTabBar = LiveTabBarLayoutBinding.bind(iTabBar);

      id = R.id.i_zoom;
      View iZoom = ViewBindings.findChildViewById(rootView, id);
      if (iZoom == null) {
        break missingId;
      }
      LiveOpticsZoomLayoutBinding binding_iZoom = LiveOpticsZoomLayoutBinding.bind(iZoom);

      id = R.id.in_snapshot_ai_smart_analysis;
      View inSnapshotAiSmartAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (inSnapshotAiSmartAnalysis == null) {
        break missingId;
      }
      LiveSnapshotAiSmartAnalysisBinding binding_inSnapshotAiSmartAnalysis = LiveSnapshotAiSmartAnalysisBinding.bind(inSnapshotAiSmartAnalysis);

      id = R.id.ipc_video_panel;
      // The target type comes from the variable this result is assigned to. If the view at this id
      // is another class, the implicit cast throws ClassCastException here rather than taking the
      // missing-id path.
      IPCVideoViewPanel ipcVideoPanel = ViewBindings.findChildViewById(rootView, id);
      if (ipcVideoPanel == null) {
        break missingId;
      }

      id = R.id.iv_ai_smart;
      ImageView ivAiSmart = ViewBindings.findChildViewById(rootView, id);
      if (ivAiSmart == null) {
        break missingId;
      }

      id = R.id.iv_car_close;
      ImageView ivCarClose = ViewBindings.findChildViewById(rootView, id);
      if (ivCarClose == null) {
        break missingId;
      }

      id = R.id.iv_replay;
      ImageView ivReplay = ViewBindings.findChildViewById(rootView, id);
      if (ivReplay == null) {
        break missingId;
      }

      id = R.id.iv_video_panel_one;
      ImageView ivVideoPanelOne = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPanelOne == null) {
        break missingId;
      }

      // Layout containers are looked up like leaf views; their children are not resolved here
      // unless they carry ids of their own below.
      id = R.id.ll_bottom_menu_layout;
      LinearLayout llBottomMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomMenuLayout == null) {
        break missingId;
      }

      id = R.id.ll_live_layout;
      LinearLayout llLiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLiveLayout == null) {
        break missingId;
      }

      id = R.id.mr_hp_scale;
      MultipleRuleView mrHpScale = ViewBindings.findChildViewById(rootView, id);
      if (mrHpScale == null) {
        break missingId;
      }

      id = R.id.mr_scale;
      MultipleRuleView mrScale = ViewBindings.findChildViewById(rootView, id);
      if (mrScale == null) {
        break missingId;
      }

      id = R.id.tv_osd;
      TextView tvOsd = ViewBindings.findChildViewById(rootView, id);
      if (tvOsd == null) {
        break missingId;
      }

      id = R.id.tv_sp_pet_lamp;
      TextView tvSpPetLamp = ViewBindings.findChildViewById(rootView, id);
      if (tvSpPetLamp == null) {
        break missingId;
      }

      id = R.id.tv_sp_pet_track;
      TextView tvSpPetTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvSpPetTrack == null) {
        break missingId;
      }

      id = R.id.tv_zoom_scale;
      TextView tvZoomScale = ViewBindings.findChildViewById(rootView, id);
      if (tvZoomScale == null) {
        break missingId;
      }

      // Last required lookup. Reaching the return below means all thirty-nine values are non-null.
      id = R.id.view_car_motion_pet;
      CustomPZTCircleView viewCarMotionPet = ViewBindings.findChildViewById(rootView, id);
      if (viewCarMotionPet == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every lookup has succeeded. A root of another
      // type throws ClassCastException here, not the missing-id exception.
      return new LiveSingleLiveFragmentBinding((FrameLayout) rootView, binding_cloudOrderView,
          flAiUpgrade, flAlarmOrder, flCarLayout, flCloudOrder, flLoadingLayout, flMenuLayout,
          binding_iAiUpgrade, binding_iAlarmOrderLayout, binding_iDevInfo, binding_iHpMenu,
          binding_iHpZoom, binding_iHsMenu, binding_iLteLaggingLayout, binding_iNormalMenu,
          binding_iOfflineLayout, binding_iPetUi, binding_iPushAlAlarm, binding_iScale,
          binding_iSpMenu, binding_iSpPtz, binding_iTabBar, binding_iZoom,
          binding_inSnapshotAiSmartAnalysis, ipcVideoPanel, ivAiSmart, ivCarClose, ivReplay,
          ivVideoPanelOne, llBottomMenuLayout, llLiveLayout, mrHpScale, mrScale, tvOsd, tvSpPetLamp,
          tvSpPetTrack, tvZoomScale, viewCarMotionPet);
    }
    // getResourceName returns the full package:type/entry form of the id, which makes the message
    // identify the layout resource precisely. It can itself throw Resources.NotFoundException if
    // the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch only IllegalStateException or similar
    // types will not intercept a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
