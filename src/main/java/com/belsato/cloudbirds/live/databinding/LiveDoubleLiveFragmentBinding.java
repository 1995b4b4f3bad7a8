/*
 * Wraps one inflated layout whose root is a RelativeLayout and exposes its required descendants as
 * typed, final fields, so callers use fields instead of repeated ID lookups. Control runs from
 * inflate, which inflates the layout detached, optionally adds it to a parent, and then hands the
 * root to bind. bind resolves every ID in turn, wraps each included sub-layout in that
 * sub-layout's own binding class, and passes all results to the private constructor. The first ID
 * that cannot be found aborts the whole bind with a NullPointerException that names the resource,
 * so a binding never exists with only some of its fields filled.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.base.databinding.AiAlarmOrderHintBinding;
import com.belsato.cloudbirds.base.databinding.PushAlAlarmHintBinding;
import com.belsato.cloudbirds.live.R;
import com.ixroto.base.view.Circular.CustomPZTCircleView;
import com.ixroto.base.view.QnScrollView;
import com.ixroto.live.view.SelectLayout;
import com.sdk.media.IPCVideoViewPanel;

/**
 * Implements ViewBinding, so code written against the interface can get the root through getRoot
 * without knowing this type. Every field is final and set once in the constructor, so an
 * instance's references never change after bind returns.
 */
public final class LiveDoubleLiveFragmentBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; bind casts the view it was given to RelativeLayout
   * before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a child binding object rather than a raw view. bind builds it with
   * LiveCloudOrderFragmentBinding.bind on the view found under cloud_order_view. The same pattern
   * applies to every field typed as a ...Binding class below.
   */
  @NonNull
  public final LiveCloudOrderFragmentBinding cloudOrderView;

  @NonNull
  public final FrameLayout flAiUpgrade;

  @NonNull
  public final FrameLayout flAlarmOrder;

  @NonNull
  public final FrameLayout flAllVideoLayout;

  @NonNull
  public final FrameLayout flBottomBannerContainer;

  @NonNull
  public final FrameLayout flCloudOrder;

  @NonNull
  public final FrameLayout flLoadingLayout;

  /**
   * flVideoPanelOne and flVideoPanelTwo come from two separate IDs, fl_video_panel_one and
   * fl_video_panel_two, and bind fails if either one is absent.
   */
  @NonNull
  public final SelectLayout flVideoPanelOne;

  @NonNull
  public final SelectLayout flVideoPanelTwo;

  @NonNull
  public final FrameLayout frSvPtzCarLayout;

  /**
   * Each i-prefixed field from here down to iZoom2 is a nested binding built from an included
   * layout's view. Its children are reached through that binding's own fields, not through lookups
   * on this root.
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
  public final PushAlAlarmHintBinding iPushAlAlarm;

  @NonNull
  public final LiveScaleLayoutBinding iScale;

  /**
   * Has the same binding class as iScale but is built from the separate ID i_scale2. The two
   * copies of the sub-layout therefore have independent bindings, and changing one does not touch
   * the other.
   */
  @NonNull
  public final LiveScaleLayoutBinding iScale2;

  @NonNull
  public final LiveSpMenuLayoutBinding iSpMenu;

  @NonNull
  public final LiveSpPtzLayoutBinding iSpPtz;

  @NonNull
  public final LiveTabBarLayoutBinding iTabBar;

  @NonNull
  public final LiveOpticsZoomLayoutBinding iZoom;

  /**
   * Mirrors iScale2: iZoom2 shares LiveOpticsZoomLayoutBinding with iZoom but is bound from
   * i_zoom2.
   */
  @NonNull
  public final LiveOpticsZoomLayoutBinding iZoom2;

  @NonNull
  public final TextView ibCarMotion;

  @NonNull
  public final TextView ibCarPtz;

  @NonNull
  public final LiveSnapshotAiSmartAnalysisBinding inSnapshotAiSmartAnalysis;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivReplay;

  @NonNull
  public final ImageView ivVideoPanelOne;

  @NonNull
  public final LinearLayout llPtzSwitch;

  @NonNull
  public final LinearLayout llVoiceLayout;

  /**
   * The three radio buttons and rgLayout are each looked up by their own ID under the root, not
   * through the group. The fields stay valid even if the buttons' position in the hierarchy
   * changes, as long as the IDs are kept.
   */
  @NonNull
  public final RadioButton rbFunny;

  @NonNull
  public final RadioButton rbOriginal;

  @NonNull
  public final RadioButton rbUncle;

  @NonNull
  public final RadioGroup rgLayout;

  @NonNull
  public final RelativeLayout rlBottomLayout;

  @NonNull
  public final QnScrollView slLiveLayout;

  @NonNull
  public final TextView tvSpManualFeeding;

  @NonNull
  public final TextView tvSpPetLamp;

  @NonNull
  public final TextView tvSpPetTrack;

  @NonNull
  public final TextView tvZoomScale;

  /**
   * videoPanelOne and videoPanelTwo are resolved from video_panel_one and video_panel_two. They
   * are separate from the fl_video_panel_* containers, which have their own IDs and fields.
   */
  @NonNull
  public final IPCVideoViewPanel videoPanelOne;

  @NonNull
  public final IPCVideoViewPanel videoPanelTwo;

  @NonNull
  public final CustomPZTCircleView viewCarMotionPet;

  /**
   * Private, so bind is the only way to build an instance, and every argument has passed its null
   * check first. The parameter order must match the call in bind exactly. Swapping two arguments
   * of the same type still compiles but silently crosses the references, for example iScale with
   * iScale2, iZoom with iZoom2, or any two of the FrameLayouts or TextViews.
   */
  private LiveDoubleLiveFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LiveCloudOrderFragmentBinding cloudOrderView, @NonNull FrameLayout flAiUpgrade,
      @NonNull FrameLayout flAlarmOrder, @NonNull FrameLayout flAllVideoLayout,
      @NonNull FrameLayout flBottomBannerContainer, @NonNull FrameLayout flCloudOrder,
      @NonNull FrameLayout flLoadingLayout, @NonNull SelectLayout flVideoPanelOne,
      @NonNull SelectLayout flVideoPanelTwo, @NonNull FrameLayout frSvPtzCarLayout,
      @NonNull LiveUpgradeAiFragmentBinding iAiUpgrade,
      @NonNull AiAlarmOrderHintBinding iAlarmOrderLayout, @NonNull LiveDevInfoBinding iDevInfo,
      @NonNull LiveHpMenuLayoutBinding iHpMenu, @NonNull LiveHpOpticsZoomLayoutBinding iHpZoom,
      @NonNull LiveHsBuyLayoutBinding iHsMenu,
      @NonNull LiveLteLaggingUpgradeBinding iLteLaggingLayout,
      @NonNull LiveNormalMenuLayoutBinding iNormalMenu,
      @NonNull LiveOfflineLayoutBinding iOfflineLayout, @NonNull PushAlAlarmHintBinding iPushAlAlarm,
      @NonNull LiveScaleLayoutBinding iScale, @NonNull LiveScaleLayoutBinding iScale2,
      @NonNull LiveSpMenuLayoutBinding iSpMenu, @NonNull LiveSpPtzLayoutBinding iSpPtz,
      @NonNull LiveTabBarLayoutBinding iTabBar, @NonNull LiveOpticsZoomLayoutBinding iZoom,
      @NonNull LiveOpticsZoomLayoutBinding iZoom2, @NonNull TextView ibCarMotion,
      @NonNull TextView ibCarPtz, @NonNull LiveSnapshotAiSmartAnalysisBinding inSnapshotAiSmartAnalysis,
      @NonNull ImageView ivClose, @NonNull ImageView ivReplay, @NonNull ImageView ivVideoPanelOne,
      @NonNull LinearLayout llPtzSwitch, @NonNull LinearLayout llVoiceLayout,
      @NonNull RadioButton rbFunny, @NonNull RadioButton rbOriginal, @NonNull RadioButton rbUncle,
      @NonNull RadioGroup rgLayout, @NonNull RelativeLayout rlBottomLayout,
      @NonNull QnScrollView slLiveLayout, @NonNull TextView tvSpManualFeeding,
      @NonNull TextView tvSpPetLamp, @NonNull TextView tvSpPetTrack, @NonNull TextView tvZoomScale,
      @NonNull IPCVideoViewPanel videoPanelOne, @NonNull IPCVideoViewPanel videoPanelTwo,
      @NonNull CustomPZTCircleView viewCarMotionPet) {
    // Plain field assignments; no view is touched or changed while the binding is built.
    this.rootView = rootView;
    this.cloudOrderView = cloudOrderView;
    this.flAiUpgrade = flAiUpgrade;
    this.flAlarmOrder = flAlarmOrder;
    this.flAllVideoLayout = flAllVideoLayout;
    this.flBottomBannerContainer = flBottomBannerContainer;
    this.flCloudOrder = flCloudOrder;
    this.flLoadingLayout = flLoadingLayout;
    this.flVideoPanelOne = flVideoPanelOne;
    this.flVideoPanelTwo = flVideoPanelTwo;
    this.frSvPtzCarLayout = frSvPtzCarLayout;
    this.iAiUpgrade = iAiUpgrade;
    this.iAlarmOrderLayout = iAlarmOrderLayout;
    this.iDevInfo = iDevInfo;
    this.iHpMenu = iHpMenu;
    this.iHpZoom = iHpZoom;
    this.iHsMenu = iHsMenu;
    this.iLteLaggingLayout = iLteLaggingLayout;
    this.iNormalMenu = iNormalMenu;
    this.iOfflineLayout = iOfflineLayout;
    this.iPushAlAlarm = iPushAlAlarm;
    this.iScale = iScale;
    this.iScale2 = iScale2;
    this.iSpMenu = iSpMenu;
    this.iSpPtz = iSpPtz;
    this.iTabBar = iTabBar;
    this.iZoom = iZoom;
    this.iZoom2 = iZoom2;
    this.ibCarMotion = ibCarMotion;
    this.ibCarPtz = ibCarPtz;
    this.inSnapshotAiSmartAnalysis = inSnapshotAiSmartAnalysis;
    this.ivClose = ivClose;
    this.ivReplay = ivReplay;
    this.ivVideoPanelOne = ivVideoPanelOne;
    this.llPtzSwitch = llPtzSwitch;
    this.llVoiceLayout = llVoiceLayout;
    this.rbFunny = rbFunny;
    this.rbOriginal = rbOriginal;
    this.rbUncle = rbUncle;
    this.rgLayout = rgLayout;
    this.rlBottomLayout = rlBottomLayout;
    this.slLiveLayout = slLiveLayout;
    this.tvSpManualFeeding = tvSpManualFeeding;
    this.tvSpPetLamp = tvSpPetLamp;
    this.tvSpPetTrack = tvSpPetTrack;
    this.tvZoomScale = tvZoomScale;
    this.videoPanelOne = videoPanelOne;
    this.videoPanelTwo = videoPanelTwo;
    this.viewCarMotionPet = viewCarMotionPet;
  }

  /**
   * Narrows the interface's View return type to RelativeLayout, so callers get the root's real
   * type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent. The root's layout_* attributes are then not resolved against
   * any container, so the caller must attach the root and supply layout params.
   */
  @NonNull
  public static LiveDoubleLiveFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null, it is used only to build the root's layout params during inflation.
   * Whether the root is added to parent depends on attachToParent alone.
   */
  @NonNull
  public static LiveDoubleLiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false. With true, LayoutInflater would
    // return the parent instead of the inflated root, and bind would then search and cast the
    // wrong view.
    View root = inflater.inflate(R.layout.live_double_live_fragment, parent, false);
    // Precondition: attachToParent true requires a non-null parent, otherwise addView throws
    // NullPointerException. The view is added before bind, so if bind then fails on a missing ID,
    // the root stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view but needs a RelativeLayout root that contains every listed ID. If the root is
   * a different type, the ClassCastException comes only at the final constructor call, after all
   * lookups have already succeeded.
   */
  @NonNull
  public static LiveDoubleLiveFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID to report it.
    int id;
    // Every failed lookup leaves the labelled block and skips the constructor, reaching the error
    // path with id still holding the ID that failed.
    missingId: {
      // id is assigned before each lookup, so whichever break fires, the error names the view that
      // was missing and not an earlier one.
      id = R.id.cloud_order_view;
      View cloudOrderView = ViewBindings.findChildViewById(rootView, id);
      if (cloudOrderView == null) {
        break missingId;
      }
      // Each included sub-layout is bound as soon as its view is found, before the next ID is
      // tried.
      LiveCloudOrderFragmentBinding binding_cloudOrderView = LiveCloudOrderFragmentBinding.bind(cloudOrderView);

      id = R.id.fl_ai_upgrade;
      // findChildViewById is generic, so the cast to the field's type happens on this assignment.
      // A view with the right ID but an incompatible class throws ClassCastException here rather
      // than being reported as missing.
      FrameLayout flAiUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (flAiUpgrade == null) {
        break missingId;
      }

      id = R.id.fl_alarm_order;
      FrameLayout flAlarmOrder = ViewBindings.findChildViewById(rootView, id);
      if (flAlarmOrder == null) {
        break missingId;
      }

      id = R.id.fl_all_video_layout;
      FrameLayout flAllVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (flAllVideoLayout == null) {
        break missingId;
      }

      id = R.id.fl_bottom_banner_container;
      FrameLayout flBottomBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flBottomBannerContainer == null) {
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

      id = R.id.fl_video_panel_one;
      SelectLayout flVideoPanelOne = ViewBindings.findChildViewById(rootView, id);
      if (flVideoPanelOne == null) {
        break missingId;
      }

      id = R.id.fl_video_panel_two;
      SelectLayout flVideoPanelTwo = ViewBindings.findChildViewById(rootView, id);
      if (flVideoPanelTwo == null) {
        break missingId;
      }

      id = R.id.fr_sv_ptz_car_layout;
      FrameLayout frSvPtzCarLayout = ViewBindings.findChildViewById(rootView, id);
      if (frSvPtzCarLayout == null) {
        break missingId;
      }

      id = R.id.i_ai_upgrade;
      // Included layouts are fetched as plain View because only the child binding's bind needs the
      // view; the child binding decides what types it expects inside it.
      View iAiUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (iAiUpgrade == null) {
        break missingId;
      }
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

      // The lookup order is fixed, and only the first missing ID is reported. For example, if both
      // i_scale and i_scale2 were absent, the message would name i_scale, and i_scale2 would only
      // show up after that one was restored.
      id = R.id.i_scale2;
      View iScale2 = ViewBindings.findChildViewById(rootView, id);
      if (iScale2 == null) {
        break missingId;
      }
      LiveScaleLayoutBinding binding_iScale2 = LiveScaleLayoutBinding.bind(iScale2);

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

      id = R.id.i_zoom2;
      View iZoom2 = ViewBindings.findChildViewById(rootView, id);
      if (iZoom2 == null) {
        break missingId;
      }
      LiveOpticsZoomLayoutBinding binding_iZoom2 = LiveOpticsZoomLayoutBinding.bind(iZoom2);

      // ibCarMotion and ibCarPtz are bound as TextView despite their prefix, so the layout
      // elements with these IDs must be TextViews or subclasses of it.
      id = R.id.ib_car_motion;
      TextView ibCarMotion = ViewBindings.findChildViewById(rootView, id);
      if (ibCarMotion == null) {
        break missingId;
      }

      id = R.id.ib_car_ptz;
      TextView ibCarPtz = ViewBindings.findChildViewById(rootView, id);
      if (ibCarPtz == null) {
        break missingId;
      }

      id = R.id.in_snapshot_ai_smart_analysis;
      View inSnapshotAiSmartAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (inSnapshotAiSmartAnalysis == null) {
        break missingId;
      }
      LiveSnapshotAiSmartAnalysisBinding binding_inSnapshotAiSmartAnalysis = LiveSnapshotAiSmartAnalysisBinding.bind(inSnapshotAiSmartAnalysis);

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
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

      id = R.id.ll_ptz_switch;
      LinearLayout llPtzSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llPtzSwitch == null) {
        break missingId;
      }

      id = R.id.ll_voice_layout;
      LinearLayout llVoiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (llVoiceLayout == null) {
        break missingId;
      }

      id = R.id.rb_funny;
      RadioButton rbFunny = ViewBindings.findChildViewById(rootView, id);
      if (rbFunny == null) {
        break missingId;
      }

      id = R.id.rb_original;
      RadioButton rbOriginal = ViewBindings.findChildViewById(rootView, id);
      if (rbOriginal == null) {
        break missingId;
      }

      id = R.id.rb_uncle;
      RadioButton rbUncle = ViewBindings.findChildViewById(rootView, id);
      if (rbUncle == null) {
        break missingId;
      }

      // rgLayout is checked only after its three buttons. A layout that is missing both the group
      // and a button reports the button first.
      id = R.id.rg_layout;
      RadioGroup rgLayout = ViewBindings.findChildViewById(rootView, id);
      if (rgLayout == null) {
        break missingId;
      }

      id = R.id.rl_bottom_layout;
      RelativeLayout rlBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomLayout == null) {
        break missingId;
      }

      id = R.id.sl_live_layout;
      QnScrollView slLiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (slLiveLayout == null) {
        break missingId;
      }

      id = R.id.tv_sp_manual_feeding;
      TextView tvSpManualFeeding = ViewBindings.findChildViewById(rootView, id);
      if (tvSpManualFeeding == null) {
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

      // The two video panels are among the last lookups, so any earlier missing ID is reported
      // before a problem with these panels.
      id = R.id.video_panel_one;
      IPCVideoViewPanel videoPanelOne = ViewBindings.findChildViewById(rootView, id);
      if (videoPanelOne == null) {
        break missingId;
      }

      id = R.id.video_panel_two;
      IPCVideoViewPanel videoPanelTwo = ViewBindings.findChildViewById(rootView, id);
      if (videoPanelTwo == null) {
        break missingId;
      }

      id = R.id.view_car_motion_pet;
      // This is the final check. Reaching the constructor call below means all listed IDs were
      // found.
      CustomPZTCircleView viewCarMotionPet = ViewBindings.findChildViewById(rootView, id);
      if (viewCarMotionPet == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only here. Every nested binding is passed in place of
      // its raw view, in the constructor's parameter order.
      return new LiveDoubleLiveFragmentBinding((RelativeLayout) rootView, binding_cloudOrderView,
          flAiUpgrade, flAlarmOrder, flAllVideoLayout, flBottomBannerContainer, flCloudOrder,
          flLoadingLayout, flVideoPanelOne, flVideoPanelTwo, frSvPtzCarLayout, binding_iAiUpgrade,
          binding_iAlarmOrderLayout, binding_iDevInfo, binding_iHpMenu, binding_iHpZoom,
          binding_iHsMenu, binding_iLteLaggingLayout, binding_iNormalMenu, binding_iOfflineLayout,
          binding_iPushAlAlarm, binding_iScale, binding_iScale2, binding_iSpMenu, binding_iSpPtz,
          binding_iTabBar, binding_iZoom, binding_iZoom2, ibCarMotion, ibCarPtz,
          binding_inSnapshotAiSmartAnalysis, ivClose, ivReplay, ivVideoPanelOne, llPtzSwitch,
          llVoiceLayout, rbFunny, rbOriginal, rbUncle, rgLayout, rlBottomLayout, slLiveLayout,
          tvSpManualFeeding, tvSpPetLamp, tvSpPetTrack, tvZoomScale, videoPanelOne, videoPanelTwo,
          viewCarMotionPet);
    }
    // Only reached through a break. getResourceName turns the numeric ID back into its full
    // "package:type/entry" name, for example one ending in ":id/iv_close", so the message points
    // at the layout element rather than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException, not a custom exception, so callers that want
    // to recover from a mismatched layout must catch that type. The exception message carries the
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
