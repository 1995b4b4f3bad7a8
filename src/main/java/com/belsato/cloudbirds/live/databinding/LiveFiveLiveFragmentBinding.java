/*
 * Gives typed access to the views of the live_five_live_fragment layout, whose root must be a
 * LinearLayout. A caller either inflates the layout through one of the inflate overloads or hands
 * an already inflated view to bind; both paths end in bind. bind looks up every child view by id
 * in a fixed order and wraps each included sub-layout in its own binding class. It then passes all
 * of them to the private constructor, which stores them in final fields. The instance never
 * changes after that, and the first id that cannot be found aborts the whole bind with a
 * NullPointerException naming that id.
 */
package com.belsato.cloudbirds.live.databinding;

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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.base.databinding.AiAlarmOrderHintBinding;
import com.belsato.cloudbirds.base.databinding.PushAlAlarmHintBinding;
import com.belsato.cloudbirds.live.R;
import com.ixroto.live.view.SelectLayout;
import com.sdk.media.IPCVideoViewPanel;

/**
 * Immutable holder of view references; the only way to obtain one is through bind, so a caller
 * never sees a partly filled instance.
 */
public final class LiveFiveLiveFragmentBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout because bind casts the inflated root to that type;
   * callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps an included sub-layout, so its inner views are reached through this binding's own fields
   * rather than being looked up again here.
   */
  @NonNull
  public final LiveCloudOrderFragmentBinding cloudOrderView;

  /**
   * The five FrameLayout fields from here on are looked up directly by id; they carry no binding
   * of their own.
   */
  @NonNull
  public final FrameLayout flAiUpgrade;

  @NonNull
  public final FrameLayout flAlarmOrder;

  @NonNull
  public final FrameLayout flAllVideoLayout;

  @NonNull
  public final FrameLayout flCloudOrder;

  @NonNull
  public final FrameLayout flLoadingLayout;

  /**
   * From here to inSnapshotAiSmartAnalysis, each field is the binding of an included view, built
   * by calling that binding class's bind on the view found under this root.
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
  public final LiveNormalMenuLayout2Binding iNormalMenu;

  @NonNull
  public final LiveOfflineLayoutBinding iOfflineLayout;

  @NonNull
  public final PushAlAlarmHintBinding iPushAlAlarm;

  /**
   * Five fields share the LiveScaleLayoutBinding type, but each wraps a separately found included
   * view, so their inner views are distinct objects.
   */
  @NonNull
  public final LiveScaleLayoutBinding iScale;

  @NonNull
  public final LiveScaleLayoutBinding iScale2;

  @NonNull
  public final LiveScaleLayoutBinding iScale3;

  @NonNull
  public final LiveScaleLayoutBinding iScale4;

  @NonNull
  public final LiveScaleLayoutBinding iScale5;

  @NonNull
  public final LiveSpMenuLayoutBinding iSpMenu;

  @NonNull
  public final LiveSpPtzLayoutBinding iSpPtz;

  @NonNull
  public final LiveTabBarLayoutBinding iTabBar;

  /**
   * Two fields share the LiveOpticsZoomLayoutBinding type and are bound to different included
   * views, in the same way as the iScale group.
   */
  @NonNull
  public final LiveOpticsZoomLayoutBinding iZoom;

  @NonNull
  public final LiveOpticsZoomLayoutBinding iZoom2;

  @NonNull
  public final LiveSnapshotAiSmartAnalysisBinding inSnapshotAiSmartAnalysis;

  /**
   * The five video panel fields are declared in alphabetical order of their names (Five, Four,
   * One, Three, Two), not in numeric order, and the constructor and bind use the same order.
   */
  @NonNull
  public final IPCVideoViewPanel ipcVideoFive;

  @NonNull
  public final IPCVideoViewPanel ipcVideoFour;

  @NonNull
  public final IPCVideoViewPanel ipcVideoOne;

  @NonNull
  public final IPCVideoViewPanel ipcVideoThree;

  @NonNull
  public final IPCVideoViewPanel ipcVideoTwo;

  /**
   * Seven ImageView fields follow, each a plain view looked up by its own id.
   */
  @NonNull
  public final ImageView ivPtzClose;

  @NonNull
  public final ImageView ivReplay;

  @NonNull
  public final ImageView ivSmallPtzDown;

  @NonNull
  public final ImageView ivSmallPtzLeft;

  @NonNull
  public final ImageView ivSmallPtzRight;

  @NonNull
  public final ImageView ivSmallPtzUp;

  @NonNull
  public final ImageView ivVideoPanelOne;

  @NonNull
  public final NestedScrollView nlBottomMenuLayout;

  @NonNull
  public final RelativeLayout rlPtzMenuLayout;

  @NonNull
  public final RelativeLayout rlSpSmallPtzLayout;

  /**
   * Five SelectLayout containers follow, named one to five in the same way as the ipcVideo panels.
   */
  @NonNull
  public final SelectLayout slVideoFiveLayout;

  @NonNull
  public final SelectLayout slVideoFourLayout;

  @NonNull
  public final SelectLayout slVideoOneLayout;

  @NonNull
  public final SelectLayout slVideoThreeLayout;

  @NonNull
  public final SelectLayout slVideoTwoLayout;

  @NonNull
  public final TextView tvExpandRetract;

  /**
   * Four OSD TextViews follow, named one to four; the fields hold the view references only.
   */
  @NonNull
  public final TextView tvFourOsd;

  @NonNull
  public final TextView tvOneOsd;

  @NonNull
  public final TextView tvThreeOsd;

  @NonNull
  public final TextView tvTwoOsd;

  @NonNull
  public final TextView tvZoomScale;

  private LiveFiveLiveFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LiveCloudOrderFragmentBinding cloudOrderView, @NonNull FrameLayout flAiUpgrade,
      @NonNull FrameLayout flAlarmOrder, @NonNull FrameLayout flAllVideoLayout,
      @NonNull FrameLayout flCloudOrder, @NonNull FrameLayout flLoadingLayout,
      @NonNull LiveUpgradeAiFragmentBinding iAiUpgrade,
      @NonNull AiAlarmOrderHintBinding iAlarmOrderLayout, @NonNull LiveDevInfoBinding iDevInfo,
      @NonNull LiveHpMenuLayoutBinding iHpMenu, @NonNull LiveHpOpticsZoomLayoutBinding iHpZoom,
      @NonNull LiveHsBuyLayoutBinding iHsMenu,
      @NonNull LiveLteLaggingUpgradeBinding iLteLaggingLayout,
      @NonNull LiveNormalMenuLayout2Binding iNormalMenu,
      @NonNull LiveOfflineLayoutBinding iOfflineLayout, @NonNull PushAlAlarmHintBinding iPushAlAlarm,
      @NonNull LiveScaleLayoutBinding iScale, @NonNull LiveScaleLayoutBinding iScale2,
      @NonNull LiveScaleLayoutBinding iScale3, @NonNull LiveScaleLayoutBinding iScale4,
      @NonNull LiveScaleLayoutBinding iScale5, @NonNull LiveSpMenuLayoutBinding iSpMenu,
      @NonNull LiveSpPtzLayoutBinding iSpPtz, @NonNull LiveTabBarLayoutBinding iTabBar,
      @NonNull LiveOpticsZoomLayoutBinding iZoom, @NonNull LiveOpticsZoomLayoutBinding iZoom2,
      @NonNull LiveSnapshotAiSmartAnalysisBinding inSnapshotAiSmartAnalysis,
      @NonNull IPCVideoViewPanel ipcVideoFive, @NonNull IPCVideoViewPanel ipcVideoFour,
      @NonNull IPCVideoViewPanel ipcVideoOne, @NonNull IPCVideoViewPanel ipcVideoThree,
      @NonNull IPCVideoViewPanel ipcVideoTwo, @NonNull ImageView ivPtzClose,
      @NonNull ImageView ivReplay, @NonNull ImageView ivSmallPtzDown,
      @NonNull ImageView ivSmallPtzLeft, @NonNull ImageView ivSmallPtzRight,
      @NonNull ImageView ivSmallPtzUp, @NonNull ImageView ivVideoPanelOne,
      @NonNull NestedScrollView nlBottomMenuLayout, @NonNull RelativeLayout rlPtzMenuLayout,
      @NonNull RelativeLayout rlSpSmallPtzLayout, @NonNull SelectLayout slVideoFiveLayout,
      @NonNull SelectLayout slVideoFourLayout, @NonNull SelectLayout slVideoOneLayout,
      @NonNull SelectLayout slVideoThreeLayout, @NonNull SelectLayout slVideoTwoLayout,
      @NonNull TextView tvExpandRetract, @NonNull TextView tvFourOsd, @NonNull TextView tvOneOsd,
      @NonNull TextView tvThreeOsd, @NonNull TextView tvTwoOsd, @NonNull TextView tvZoomScale) {
    // Plain field stores with no logic; the argument order must match the call in bind, because
    // several parameters share a type and a swapped pair would still compile.
    this.rootView = rootView;
    this.cloudOrderView = cloudOrderView;
    this.flAiUpgrade = flAiUpgrade;
    this.flAlarmOrder = flAlarmOrder;
    this.flAllVideoLayout = flAllVideoLayout;
    this.flCloudOrder = flCloudOrder;
    this.flLoadingLayout = flLoadingLayout;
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
    this.iScale3 = iScale3;
    this.iScale4 = iScale4;
    this.iScale5 = iScale5;
    this.iSpMenu = iSpMenu;
    this.iSpPtz = iSpPtz;
    this.iTabBar = iTabBar;
    this.iZoom = iZoom;
    this.iZoom2 = iZoom2;
    this.inSnapshotAiSmartAnalysis = inSnapshotAiSmartAnalysis;
    this.ipcVideoFive = ipcVideoFive;
    this.ipcVideoFour = ipcVideoFour;
    this.ipcVideoOne = ipcVideoOne;
    this.ipcVideoThree = ipcVideoThree;
    this.ipcVideoTwo = ipcVideoTwo;
    this.ivPtzClose = ivPtzClose;
    this.ivReplay = ivReplay;
    this.ivSmallPtzDown = ivSmallPtzDown;
    this.ivSmallPtzLeft = ivSmallPtzLeft;
    this.ivSmallPtzRight = ivSmallPtzRight;
    this.ivSmallPtzUp = ivSmallPtzUp;
    this.ivVideoPanelOne = ivVideoPanelOne;
    this.nlBottomMenuLayout = nlBottomMenuLayout;
    this.rlPtzMenuLayout = rlPtzMenuLayout;
    this.rlSpSmallPtzLayout = rlSpSmallPtzLayout;
    this.slVideoFiveLayout = slVideoFiveLayout;
    this.slVideoFourLayout = slVideoFourLayout;
    this.slVideoOneLayout = slVideoOneLayout;
    this.slVideoThreeLayout = slVideoThreeLayout;
    this.slVideoTwoLayout = slVideoTwoLayout;
    this.tvExpandRetract = tvExpandRetract;
    this.tvFourOsd = tvFourOsd;
    this.tvOneOsd = tvOneOsd;
    this.tvThreeOsd = tvThreeOsd;
    this.tvTwoOsd = tvTwoOsd;
    this.tvZoomScale = tvZoomScale;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout; it returns the view that was passed to
   * bind, which after inflate is the root of the inflated layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes produce no
   * LayoutParams until the caller adds the view to a container.
   */
  @NonNull
  public static LiveFiveLiveFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced directly to
   * add the new view.
   */
  @NonNull
  public static LiveFiveLiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still handing over the parent lets the inflater create LayoutParams that
    // fit that parent, and it returns the inflated root itself rather than the parent, which is
    // the view bind needs.
    View root = inflater.inflate(R.layout.live_five_live_fragment, parent, false);
    // The view is added only after inflation, and this always happens before bind runs; a missing
    // child therefore throws after the view is already attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same lookup path as an externally supplied view,
    // so both entry points fail in the same way.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout and a LinearLayout, because the final cast needs
   * that; the lookups themselves search below rootView.
   */
  @NonNull
  public static LiveFiveLiveFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so at any break it still holds the id that was just
    // tried; the code after the block turns that id into a name for the error.
    missingId: {
      // The lookup is untyped here because the found view is only passed on to the nested
      // binding's bind and is not stored itself.
      id = R.id.cloud_order_view;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null for a missing id instead of throwing.
      View cloudOrderView = ViewBindings.findChildViewById(rootView, id);
      if (cloudOrderView == null) {
        break missingId;
      }
      // The nested bind runs immediately, so a view missing inside the included layout throws from
      // there, before any of the later lookups below are tried.
      LiveCloudOrderFragmentBinding binding_cloudOrderView = LiveCloudOrderFragmentBinding.bind(cloudOrderView);

      id = R.id.fl_ai_upgrade;
      // The generic return is cast at this assignment, so a view with this id but of another class
      // fails with ClassCastException rather than a null break.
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

      // Each included-layout lookup follows the same two steps: find the view, then bind it with
      // its own class, failing at the first missing view at either level.
      id = R.id.i_ai_upgrade;
      View iAiUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (iAiUpgrade == null) {
        break missingId;
      }
      LiveUpgradeAiFragmentBinding binding_iAiUpgrade = LiveUpgradeAiFragmentBinding.bind(iAiUpgrade);

      // The binding class for this view lives in the base module's databinding package, so this
      // step reaches into that module's layout classes.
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
      LiveNormalMenuLayout2Binding binding_iNormalMenu = LiveNormalMenuLayout2Binding.bind(iNormalMenu);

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

      // The five scale lookups differ only in id; each result is bound separately, so a missing
      // i_scale3, for example, stops the bind after i_scale and i_scale2 are already bound.
      id = R.id.i_scale;
      View iScale = ViewBindings.findChildViewById(rootView, id);
      if (iScale == null) {
        break missingId;
      }
      LiveScaleLayoutBinding binding_iScale = LiveScaleLayoutBinding.bind(iScale);

      id = R.id.i_scale2;
      View iScale2 = ViewBindings.findChildViewById(rootView, id);
      if (iScale2 == null) {
        break missingId;
      }
      LiveScaleLayoutBinding binding_iScale2 = LiveScaleLayoutBinding.bind(iScale2);

      id = R.id.i_scale3;
      View iScale3 = ViewBindings.findChildViewById(rootView, id);
      if (iScale3 == null) {
        break missingId;
      }
      LiveScaleLayoutBinding binding_iScale3 = LiveScaleLayoutBinding.bind(iScale3);

      id = R.id.i_scale4;
      View iScale4 = ViewBindings.findChildViewById(rootView, id);
      if (iScale4 == null) {
        break missingId;
      }
      LiveScaleLayoutBinding binding_iScale4 = LiveScaleLayoutBinding.bind(iScale4);

      id = R.id.i_scale5;
      View iScale5 = ViewBindings.findChildViewById(rootView, id);
      if (iScale5 == null) {
        break missingId;
      }
      LiveScaleLayoutBinding binding_iScale5 = LiveScaleLayoutBinding.bind(iScale5);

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

      // This is the last included-layout lookup; everything after it is a plain typed view with no
      // nested binding.
      id = R.id.in_snapshot_ai_smart_analysis;
      View inSnapshotAiSmartAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (inSnapshotAiSmartAnalysis == null) {
        break missingId;
      }
      LiveSnapshotAiSmartAnalysisBinding binding_inSnapshotAiSmartAnalysis = LiveSnapshotAiSmartAnalysisBinding.bind(inSnapshotAiSmartAnalysis);

      // The panels are looked up in the same alphabetical field order, so if both ipc_video_one
      // and ipc_video_two were missing, the error would name ipc_video_one.
      id = R.id.ipc_video_five;
      IPCVideoViewPanel ipcVideoFive = ViewBindings.findChildViewById(rootView, id);
      if (ipcVideoFive == null) {
        break missingId;
      }

      id = R.id.ipc_video_four;
      IPCVideoViewPanel ipcVideoFour = ViewBindings.findChildViewById(rootView, id);
      if (ipcVideoFour == null) {
        break missingId;
      }

      id = R.id.ipc_video_one;
      IPCVideoViewPanel ipcVideoOne = ViewBindings.findChildViewById(rootView, id);
      if (ipcVideoOne == null) {
        break missingId;
      }

      id = R.id.ipc_video_three;
      IPCVideoViewPanel ipcVideoThree = ViewBindings.findChildViewById(rootView, id);
      if (ipcVideoThree == null) {
        break missingId;
      }

      id = R.id.ipc_video_two;
      IPCVideoViewPanel ipcVideoTwo = ViewBindings.findChildViewById(rootView, id);
      if (ipcVideoTwo == null) {
        break missingId;
      }

      // Typed ImageView lookups begin here; each one depends only on its id being present
      // somewhere below the root.
      id = R.id.iv_ptz_close;
      ImageView ivPtzClose = ViewBindings.findChildViewById(rootView, id);
      if (ivPtzClose == null) {
        break missingId;
      }

      id = R.id.iv_replay;
      ImageView ivReplay = ViewBindings.findChildViewById(rootView, id);
      if (ivReplay == null) {
        break missingId;
      }

      // The four small ptz arrow views are looked up down, left, right, up, which is alphabetical
      // order; the error reports whichever of them is missing first in that order.
      id = R.id.iv_small_ptz_down;
      ImageView ivSmallPtzDown = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallPtzDown == null) {
        break missingId;
      }

      id = R.id.iv_small_ptz_left;
      ImageView ivSmallPtzLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallPtzLeft == null) {
        break missingId;
      }

      id = R.id.iv_small_ptz_right;
      ImageView ivSmallPtzRight = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallPtzRight == null) {
        break missingId;
      }

      id = R.id.iv_small_ptz_up;
      ImageView ivSmallPtzUp = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallPtzUp == null) {
        break missingId;
      }

      id = R.id.iv_video_panel_one;
      ImageView ivVideoPanelOne = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPanelOne == null) {
        break missingId;
      }

      // The result must be a NestedScrollView; a view with this id of another class fails at the
      // assignment with a cast error.
      id = R.id.nl_bottom_menu_layout;
      NestedScrollView nlBottomMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (nlBottomMenuLayout == null) {
        break missingId;
      }

      // The two RelativeLayout containers are looked up one after the other; a missing one stops
      // the bind before the SelectLayouts are tried.
      id = R.id.rl_ptz_menu_layout;
      RelativeLayout rlPtzMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlPtzMenuLayout == null) {
        break missingId;
      }

      id = R.id.rl_sp_small_ptz_layout;
      RelativeLayout rlSpSmallPtzLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlSpSmallPtzLayout == null) {
        break missingId;
      }

      // The SelectLayout lookups again follow alphabetical order (five, four, one, three, two),
      // matching the parameter order of the constructor.
      id = R.id.sl_video_five_layout;
      SelectLayout slVideoFiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (slVideoFiveLayout == null) {
        break missingId;
      }

      id = R.id.sl_video_four_layout;
      SelectLayout slVideoFourLayout = ViewBindings.findChildViewById(rootView, id);
      if (slVideoFourLayout == null) {
        break missingId;
      }

      id = R.id.sl_video_one_layout;
      SelectLayout slVideoOneLayout = ViewBindings.findChildViewById(rootView, id);
      if (slVideoOneLayout == null) {
        break missingId;
      }

      id = R.id.sl_video_three_layout;
      SelectLayout slVideoThreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (slVideoThreeLayout == null) {
        break missingId;
      }

      id = R.id.sl_video_two_layout;
      SelectLayout slVideoTwoLayout = ViewBindings.findChildViewById(rootView, id);
      if (slVideoTwoLayout == null) {
        break missingId;
      }

      // TextView lookups come last; since failure always reports the first missing id, a layout
      // missing many views will only name the earliest one in this sequence.
      id = R.id.tv_expand_retract;
      TextView tvExpandRetract = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandRetract == null) {
        break missingId;
      }

      id = R.id.tv_four_osd;
      TextView tvFourOsd = ViewBindings.findChildViewById(rootView, id);
      if (tvFourOsd == null) {
        break missingId;
      }

      id = R.id.tv_one_osd;
      TextView tvOneOsd = ViewBindings.findChildViewById(rootView, id);
      if (tvOneOsd == null) {
        break missingId;
      }

      id = R.id.tv_three_osd;
      TextView tvThreeOsd = ViewBindings.findChildViewById(rootView, id);
      if (tvThreeOsd == null) {
        break missingId;
      }

      id = R.id.tv_two_osd;
      TextView tvTwoOsd = ViewBindings.findChildViewById(rootView, id);
      if (tvTwoOsd == null) {
        break missingId;
      }

      // This is the final lookup; after it succeeds, control can only leave the labelled block by
      // returning.
      id = R.id.tv_zoom_scale;
      TextView tvZoomScale = ViewBindings.findChildViewById(rootView, id);
      if (tvZoomScale == null) {
        break missingId;
      }

      // Reaching here means every lookup and nested bind succeeded; the cast throws
      // ClassCastException if the root passed in is not a LinearLayout, even though all children
      // were found.
      return new LiveFiveLiveFragmentBinding((LinearLayout) rootView, binding_cloudOrderView,
          flAiUpgrade, flAlarmOrder, flAllVideoLayout, flCloudOrder, flLoadingLayout,
          binding_iAiUpgrade, binding_iAlarmOrderLayout, binding_iDevInfo, binding_iHpMenu,
          binding_iHpZoom, binding_iHsMenu, binding_iLteLaggingLayout, binding_iNormalMenu,
          binding_iOfflineLayout, binding_iPushAlAlarm, binding_iScale, binding_iScale2,
          binding_iScale3, binding_iScale4, binding_iScale5, binding_iSpMenu, binding_iSpPtz,
          binding_iTabBar, binding_iZoom, binding_iZoom2, binding_inSnapshotAiSmartAnalysis,
          ipcVideoFive, ipcVideoFour, ipcVideoOne, ipcVideoThree, ipcVideoTwo, ivPtzClose,
          ivReplay, ivSmallPtzDown, ivSmallPtzLeft, ivSmallPtzRight, ivSmallPtzUp,
          ivVideoPanelOne, nlBottomMenuLayout, rlPtzMenuLayout, rlSpSmallPtzLayout,
          slVideoFiveLayout, slVideoFourLayout, slVideoOneLayout, slVideoThreeLayout,
          slVideoTwoLayout, tvExpandRetract, tvFourOsd, tvOneOsd, tvThreeOsd, tvTwoOsd,
          tvZoomScale);
    }
    // This line is reached only through a break, so id is the failing id; getResourceName renders
    // it as package:type/entry, so a missing tv_zoom_scale is reported as
    // <package>:id/tv_zoom_scale.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with a readable id is thrown instead of returning null, so callers
    // never receive a binding with absent required views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
