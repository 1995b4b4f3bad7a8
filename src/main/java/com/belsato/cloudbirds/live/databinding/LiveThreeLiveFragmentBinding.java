/*
 * Holds typed references to the views of the live_three_live_fragment layout, so callers can reach
 * each view as a field instead of looking it up by ID. Control runs from inflate, which builds the
 * view tree, into bind, which looks up each required ID under the root and then passes every
 * result to the private constructor in one call. Views from included layouts are not stored as raw
 * views. Each is stored as its own binding object, made by calling that type's bind on the view
 * found for the include's ID. If any ID has no matching view, bind throws a NullPointerException
 * naming that resource, so bind returns only after every lookup has succeeded.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.base.databinding.AiAlarmOrderHintBinding;
import com.belsato.cloudbirds.base.databinding.PushAlAlarmHintBinding;
import com.belsato.cloudbirds.live.R;
import com.ixroto.base.view.QnScrollView;
import com.ixroto.live.view.SelectLayout;
import com.sdk.media.IPCVideoViewPanel;

/**
 * Instances come only from bind, because the constructor is private. As a ViewBinding it exposes
 * the layout root through getRoot, and every other field is a final reference set once at
 * construction.
 */
public final class LiveThreeLiveFragmentBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot. It is the same object passed to bind, cast
   * to FrameLayout, so a layout whose root is another view class fails in bind with a
   * ClassCastException after all child lookups have passed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clBottomLayout;

  /**
   * Not a view but the binding of an included layout, made by LiveCloudOrderFragmentBinding.bind
   * on the view with ID cloud_order_view. The included views are reached through this object
   * rather than through fields of this class.
   */
  @NonNull
  public final LiveCloudOrderFragmentBinding cloudOrderView;

  @NonNull
  public final FrameLayout flAiUpgrade;

  @NonNull
  public final FrameLayout flAlarmOrder;

  @NonNull
  public final FrameLayout flCloudOrder;

  @NonNull
  public final FrameLayout flLoadingLayout;

  @NonNull
  public final FrameLayout flPushAlAlarm;

  /**
   * Declared as a RelativeLayout even though its name starts like the FrameLayout fields. The
   * lookup in bind assigns the found view to that type, so code using this field gets the
   * RelativeLayout API.
   */
  @NonNull
  public final RelativeLayout flSmallPtzLayout;

  @NonNull
  public final FrameLayout frVideoContainerLayout;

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

  /**
   * iScale, iScale2 and iScale3 share one binding type but are three separate objects, each made
   * from the view found under its own ID (i_scale, i_scale2, i_scale3).
   */
  @NonNull
  public final LiveScaleLayoutBinding iScale;

  @NonNull
  public final LiveScaleLayoutBinding iScale2;

  @NonNull
  public final LiveScaleLayoutBinding iScale3;

  @NonNull
  public final LiveSpMenuLayoutBinding iSpMenu;

  @NonNull
  public final LiveSpPtzLayoutBinding iSpPtz;

  @NonNull
  public final LiveTabBarLayoutBinding iTabBar;

  /**
   * Same pattern as the scale bindings: iZoom and iZoom2 are distinct LiveOpticsZoomLayoutBinding
   * objects for IDs i_zoom and i_zoom2, while iHpZoom uses a different binding type.
   */
  @NonNull
  public final LiveOpticsZoomLayoutBinding iZoom;

  @NonNull
  public final LiveOpticsZoomLayoutBinding iZoom2;

  @NonNull
  public final LiveSnapshotAiSmartAnalysisBinding inSnapshotAiSmartAnalysis;

  @NonNull
  public final ImageView ivReplay;

  @NonNull
  public final ImageView ivSmallPtzClose;

  @NonNull
  public final ImageView ivSmallPtzDown;

  @NonNull
  public final ImageView ivSmallPtzLeft;

  @NonNull
  public final ImageView ivSmallPtzRight;

  @NonNull
  public final ImageView ivSmallPtzUp;

  @NonNull
  public final ImageView ivSmartAi;

  @NonNull
  public final ImageView ivVideoPanelOne;

  @NonNull
  public final ImageView ivVideoThree;

  @NonNull
  public final ImageView ivVideoTwo;

  @NonNull
  public final LinearLayout llRetractMenuLayout;

  @NonNull
  public final QnScrollView qnScrollView;

  @NonNull
  public final RelativeLayout rlSpSmallPtzLayout;

  @NonNull
  public final SelectLayout slVideoPanelOne;

  @NonNull
  public final SelectLayout slVideoPanelThree;

  @NonNull
  public final SelectLayout slVideoPanelTwo;

  @NonNull
  public final TextView tvExpandRetract;

  @NonNull
  public final TextView tvOneOsd;

  @NonNull
  public final TextView tvTwoOsd;

  @NonNull
  public final TextView tvZoomScale;

  /**
   * videoPanelOne, videoPanelTwo and videoPanelThree are typed as IPCVideoViewPanel, whereas
   * videoPanelSmall below is typed only as FrameLayout, so only the FrameLayout API is available
   * through that field.
   */
  @NonNull
  public final IPCVideoViewPanel videoPanelOne;

  @NonNull
  public final FrameLayout videoPanelSmall;

  @NonNull
  public final IPCVideoViewPanel videoPanelThree;

  @NonNull
  public final IPCVideoViewPanel videoPanelTwo;

  /**
   * Called only from bind, with arguments in exactly this order. Many neighbouring parameters
   * share a type: eight FrameLayouts counting the root, ten ImageViews, four TextViews and three
   * SelectLayouts. A reordering on one side alone would still compile but would wire fields to the
   * wrong views.
   */
  private LiveThreeLiveFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clBottomLayout, @NonNull LiveCloudOrderFragmentBinding cloudOrderView,
      @NonNull FrameLayout flAiUpgrade, @NonNull FrameLayout flAlarmOrder,
      @NonNull FrameLayout flCloudOrder, @NonNull FrameLayout flLoadingLayout,
      @NonNull FrameLayout flPushAlAlarm, @NonNull RelativeLayout flSmallPtzLayout,
      @NonNull FrameLayout frVideoContainerLayout, @NonNull LiveUpgradeAiFragmentBinding iAiUpgrade,
      @NonNull AiAlarmOrderHintBinding iAlarmOrderLayout, @NonNull LiveDevInfoBinding iDevInfo,
      @NonNull LiveHpMenuLayoutBinding iHpMenu, @NonNull LiveHpOpticsZoomLayoutBinding iHpZoom,
      @NonNull LiveHsBuyLayoutBinding iHsMenu, @NonNull LiveLteLaggingUpgradeBinding iLteLaggingLayout,
      @NonNull LiveNormalMenuLayoutBinding iNormalMenu, @NonNull LiveOfflineLayoutBinding iOfflineLayout,
      @NonNull PushAlAlarmHintBinding iPushAlAlarm, @NonNull LiveScaleLayoutBinding iScale,
      @NonNull LiveScaleLayoutBinding iScale2, @NonNull LiveScaleLayoutBinding iScale3,
      @NonNull LiveSpMenuLayoutBinding iSpMenu, @NonNull LiveSpPtzLayoutBinding iSpPtz,
      @NonNull LiveTabBarLayoutBinding iTabBar, @NonNull LiveOpticsZoomLayoutBinding iZoom,
      @NonNull LiveOpticsZoomLayoutBinding iZoom2,
      @NonNull LiveSnapshotAiSmartAnalysisBinding inSnapshotAiSmartAnalysis,
      @NonNull ImageView ivReplay, @NonNull ImageView ivSmallPtzClose,
      @NonNull ImageView ivSmallPtzDown, @NonNull ImageView ivSmallPtzLeft,
      @NonNull ImageView ivSmallPtzRight, @NonNull ImageView ivSmallPtzUp,
      @NonNull ImageView ivSmartAi, @NonNull ImageView ivVideoPanelOne,
      @NonNull ImageView ivVideoThree, @NonNull ImageView ivVideoTwo,
      @NonNull LinearLayout llRetractMenuLayout, @NonNull QnScrollView qnScrollView,
      @NonNull RelativeLayout rlSpSmallPtzLayout, @NonNull SelectLayout slVideoPanelOne,
      @NonNull SelectLayout slVideoPanelThree, @NonNull SelectLayout slVideoPanelTwo,
      @NonNull TextView tvExpandRetract, @NonNull TextView tvOneOsd, @NonNull TextView tvTwoOsd,
      @NonNull TextView tvZoomScale, @NonNull IPCVideoViewPanel videoPanelOne,
      @NonNull FrameLayout videoPanelSmall, @NonNull IPCVideoViewPanel videoPanelThree,
      @NonNull IPCVideoViewPanel videoPanelTwo) {
    // Plain field stores with no checks here. The @NonNull promises rest on bind having rejected
    // every null lookup before this call.
    this.rootView = rootView;
    this.clBottomLayout = clBottomLayout;
    this.cloudOrderView = cloudOrderView;
    this.flAiUpgrade = flAiUpgrade;
    this.flAlarmOrder = flAlarmOrder;
    this.flCloudOrder = flCloudOrder;
    this.flLoadingLayout = flLoadingLayout;
    this.flPushAlAlarm = flPushAlAlarm;
    this.flSmallPtzLayout = flSmallPtzLayout;
    this.frVideoContainerLayout = frVideoContainerLayout;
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
    this.iSpMenu = iSpMenu;
    this.iSpPtz = iSpPtz;
    this.iTabBar = iTabBar;
    this.iZoom = iZoom;
    this.iZoom2 = iZoom2;
    this.inSnapshotAiSmartAnalysis = inSnapshotAiSmartAnalysis;
    this.ivReplay = ivReplay;
    this.ivSmallPtzClose = ivSmallPtzClose;
    this.ivSmallPtzDown = ivSmallPtzDown;
    this.ivSmallPtzLeft = ivSmallPtzLeft;
    this.ivSmallPtzRight = ivSmallPtzRight;
    this.ivSmallPtzUp = ivSmallPtzUp;
    this.ivSmartAi = ivSmartAi;
    this.ivVideoPanelOne = ivVideoPanelOne;
    this.ivVideoThree = ivVideoThree;
    this.ivVideoTwo = ivVideoTwo;
    this.llRetractMenuLayout = llRetractMenuLayout;
    this.qnScrollView = qnScrollView;
    this.rlSpSmallPtzLayout = rlSpSmallPtzLayout;
    this.slVideoPanelOne = slVideoPanelOne;
    this.slVideoPanelThree = slVideoPanelThree;
    this.slVideoPanelTwo = slVideoPanelTwo;
    this.tvExpandRetract = tvExpandRetract;
    this.tvOneOsd = tvOneOsd;
    this.tvTwoOsd = tvTwoOsd;
    this.tvZoomScale = tvZoomScale;
    this.videoPanelOne = videoPanelOne;
    this.videoPanelSmall = videoPanelSmall;
    this.videoPanelThree = videoPanelThree;
    this.videoPanelTwo = videoPanelTwo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that bind received, which is the root of the inflated or bound
    // layout.
    return rootView;
  }

  @NonNull
  public static LiveThreeLiveFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from the XML are not resolved
    // against any container and the view is left detached. A caller that adds it to a container
    // later supplies its own parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveThreeLiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself rather than the
    // parent. The parent, when given, still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.live_three_live_fragment, parent, false);
    // Attaching by hand keeps the returned view as the layout root, which is what bind needs. When
    // attachToParent is true the parent must be non-null, otherwise addView is called on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing required ID surfaces here as the exception from bind. By then the view may
    // already have been added to the parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these IDs, not only on one made by inflate, as long as its
   * root is a FrameLayout. Lookups run in alphabetical order of ID name, from cl_bottom_layout to
   * video_panel_two, and stop at the first miss. If both i_hp_menu and tv_one_osd are absent, the
   * error names i_hp_menu, because it is checked first.
   */
  @NonNull
  public static LiveThreeLiveFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, the code below still knows which
    // ID was looked up last.
    int id;
    // Each failed lookup breaks out of this block, while the success path returns from inside it.
    // The statements after the block therefore run only when a view is missing.
    missingId: {
      // Setting id before each lookup is what lets the error message name the exact missing view.
      // A new lookup added without this assignment would report the previous ID instead.
      id = R.id.cl_bottom_layout;
      // The lookup's generic result is cast to the declared variable type on assignment. A view
      // with this ID but an unrelated class therefore throws ClassCastException here instead of
      // reaching the null check.
      ConstraintLayout clBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (clBottomLayout == null) {
        break missingId;
      }

      id = R.id.cloud_order_view;
      // For an include, the view is taken as a plain View and handed to that layout's own bind,
      // which resolves the views inside it.
      View cloudOrderView = ViewBindings.findChildViewById(rootView, id);
      if (cloudOrderView == null) {
        break missingId;
      }
      // The nested bind runs at once, before the remaining outer lookups. An exception it raises
      // leaves this method here, and the later IDs are never checked.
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

      id = R.id.fl_push_al_alarm;
      FrameLayout flPushAlAlarm = ViewBindings.findChildViewById(rootView, id);
      if (flPushAlAlarm == null) {
        break missingId;
      }

      id = R.id.fl_small_ptz_layout;
      RelativeLayout flSmallPtzLayout = ViewBindings.findChildViewById(rootView, id);
      if (flSmallPtzLayout == null) {
        break missingId;
      }

      id = R.id.fr_video_container_layout;
      FrameLayout frVideoContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (frVideoContainerLayout == null) {
        break missingId;
      }

      id = R.id.i_ai_upgrade;
      View iAiUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (iAiUpgrade == null) {
        break missingId;
      }
      // Same include pattern: the nested binding object, not the raw view, is what ends up in the
      // iAiUpgrade field.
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
      // The three scale includes all go through LiveScaleLayoutBinding.bind, each with a different
      // view, producing three separate binding objects.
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
      // iZoom and iZoom2 are bound one after the other from different views. Swapping the two
      // local names in the constructor call would still compile.
      LiveOpticsZoomLayoutBinding binding_iZoom = LiveOpticsZoomLayoutBinding.bind(iZoom);

      id = R.id.i_zoom2;
      View iZoom2 = ViewBindings.findChildViewById(rootView, id);
      if (iZoom2 == null) {
        break missingId;
      }
      LiveOpticsZoomLayoutBinding binding_iZoom2 = LiveOpticsZoomLayoutBinding.bind(iZoom2);

      id = R.id.in_snapshot_ai_smart_analysis;
      View inSnapshotAiSmartAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (inSnapshotAiSmartAnalysis == null) {
        break missingId;
      }
      // This is the last include. Every lookup after it stores the found view directly.
      LiveSnapshotAiSmartAnalysisBinding binding_inSnapshotAiSmartAnalysis = LiveSnapshotAiSmartAnalysisBinding.bind(inSnapshotAiSmartAnalysis);

      // From here on each entry is a plain view with no nested binding, found and null-checked in
      // the same alphabetical order as above.
      id = R.id.iv_replay;
      ImageView ivReplay = ViewBindings.findChildViewById(rootView, id);
      if (ivReplay == null) {
        break missingId;
      }

      id = R.id.iv_small_ptz_close;
      ImageView ivSmallPtzClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallPtzClose == null) {
        break missingId;
      }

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

      id = R.id.iv_smart_ai;
      ImageView ivSmartAi = ViewBindings.findChildViewById(rootView, id);
      if (ivSmartAi == null) {
        break missingId;
      }

      id = R.id.iv_video_panel_one;
      ImageView ivVideoPanelOne = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPanelOne == null) {
        break missingId;
      }

      id = R.id.iv_video_three;
      ImageView ivVideoThree = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoThree == null) {
        break missingId;
      }

      id = R.id.iv_video_two;
      ImageView ivVideoTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoTwo == null) {
        break missingId;
      }

      id = R.id.ll_retract_menu_layout;
      LinearLayout llRetractMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRetractMenuLayout == null) {
        break missingId;
      }

      id = R.id.qn_scroll_view;
      QnScrollView qnScrollView = ViewBindings.findChildViewById(rootView, id);
      if (qnScrollView == null) {
        break missingId;
      }

      id = R.id.rl_sp_small_ptz_layout;
      RelativeLayout rlSpSmallPtzLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlSpSmallPtzLayout == null) {
        break missingId;
      }

      // The three SelectLayout lookups go one, three, two, following the alphabetical ID order. If
      // more than one is missing, the error names sl_video_panel_one.
      id = R.id.sl_video_panel_one;
      SelectLayout slVideoPanelOne = ViewBindings.findChildViewById(rootView, id);
      if (slVideoPanelOne == null) {
        break missingId;
      }

      id = R.id.sl_video_panel_three;
      SelectLayout slVideoPanelThree = ViewBindings.findChildViewById(rootView, id);
      if (slVideoPanelThree == null) {
        break missingId;
      }

      id = R.id.sl_video_panel_two;
      SelectLayout slVideoPanelTwo = ViewBindings.findChildViewById(rootView, id);
      if (slVideoPanelTwo == null) {
        break missingId;
      }

      id = R.id.tv_expand_retract;
      TextView tvExpandRetract = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandRetract == null) {
        break missingId;
      }

      id = R.id.tv_one_osd;
      TextView tvOneOsd = ViewBindings.findChildViewById(rootView, id);
      if (tvOneOsd == null) {
        break missingId;
      }

      id = R.id.tv_two_osd;
      TextView tvTwoOsd = ViewBindings.findChildViewById(rootView, id);
      if (tvTwoOsd == null) {
        break missingId;
      }

      id = R.id.tv_zoom_scale;
      TextView tvZoomScale = ViewBindings.findChildViewById(rootView, id);
      if (tvZoomScale == null) {
        break missingId;
      }

      id = R.id.video_panel_one;
      IPCVideoViewPanel videoPanelOne = ViewBindings.findChildViewById(rootView, id);
      if (videoPanelOne == null) {
        break missingId;
      }

      // video_panel_small is read as a FrameLayout, unlike the three IPCVideoViewPanel lookups
      // around it.
      id = R.id.video_panel_small;
      FrameLayout videoPanelSmall = ViewBindings.findChildViewById(rootView, id);
      if (videoPanelSmall == null) {
        break missingId;
      }

      id = R.id.video_panel_three;
      IPCVideoViewPanel videoPanelThree = ViewBindings.findChildViewById(rootView, id);
      if (videoPanelThree == null) {
        break missingId;
      }

      id = R.id.video_panel_two;
      IPCVideoViewPanel videoPanelTwo = ViewBindings.findChildViewById(rootView, id);
      if (videoPanelTwo == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast to FrameLayout here, after the
      // child checks, so a wrong root class is reported as ClassCastException rather than as a
      // missing ID.
      return new LiveThreeLiveFragmentBinding((FrameLayout) rootView, clBottomLayout,
          binding_cloudOrderView, flAiUpgrade, flAlarmOrder, flCloudOrder, flLoadingLayout,
          flPushAlAlarm, flSmallPtzLayout, frVideoContainerLayout, binding_iAiUpgrade,
          binding_iAlarmOrderLayout, binding_iDevInfo, binding_iHpMenu, binding_iHpZoom,
          binding_iHsMenu, binding_iLteLaggingLayout, binding_iNormalMenu, binding_iOfflineLayout,
          binding_iPushAlAlarm, binding_iScale, binding_iScale2, binding_iScale3, binding_iSpMenu,
          binding_iSpPtz, binding_iTabBar, binding_iZoom, binding_iZoom2,
          binding_inSnapshotAiSmartAnalysis, ivReplay, ivSmallPtzClose, ivSmallPtzDown,
          ivSmallPtzLeft, ivSmallPtzRight, ivSmallPtzUp, ivSmartAi, ivVideoPanelOne, ivVideoThree,
          ivVideoTwo, llRetractMenuLayout, qnScrollView, rlSpSmallPtzLayout, slVideoPanelOne,
          slVideoPanelThree, slVideoPanelTwo, tvExpandRetract, tvOneOsd, tvTwoOsd, tvZoomScale,
          videoPanelOne, videoPanelSmall, videoPanelThree, videoPanelTwo);
    }
    // getResourceName turns the integer ID into its full name in the form package:type/entry. For
    // example, if only tv_zoom_scale is absent, id still holds R.id.tv_zoom_scale from the last
    // assignment, and the message ends with ":id/tv_zoom_scale" after the package.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of bind and inflate receive a NullPointerException, not a custom exception type.
    // Nothing in this class catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
