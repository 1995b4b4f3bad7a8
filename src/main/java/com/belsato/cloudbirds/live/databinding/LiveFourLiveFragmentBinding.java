/*
 * Gives typed access to the views of the live_four_live_fragment layout, so callers use fields
 * instead of looking views up by id again and again. Both inflate overloads end in bind, and a
 * caller that already holds an inflated root can call bind directly. bind finds each required id
 * under the root in a fixed order and wraps each included sub-layout in its own binding class. It
 * builds an instance only when every lookup succeeds; otherwise it throws, naming the first id it
 * could not find. All fields are final and are set once by the private constructor, so an instance
 * never changes after bind returns.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.belsato.cloudbirds.base.databinding.AiAlarmOrderHintBinding;
import com.belsato.cloudbirds.base.databinding.PushAlAlarmHintBinding;
import com.belsato.cloudbirds.live.R;
import com.ixroto.base.view.QnScrollView;
import com.ixroto.live.view.SelectLayout;
import com.sdk.media.IPCVideoViewPanel;

/**
 * Implementing ViewBinding lets generic fragment or activity code reach the root through getRoot
 * without knowing this concrete type. Instances come only from bind, because the constructor is
 * private.
 */
public final class LiveFourLiveFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the root it receives to FrameLayout, so
   * every binding has a FrameLayout here.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a nested binding, not a raw View. bind wraps the included view with
   * LiveCloudOrderFragmentBinding.bind, so that layout's children are reached through this
   * object's own fields.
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
  public final FrameLayout flCloudOrder;

  @NonNull
  public final FrameLayout flLoadingLayout;

  @NonNull
  public final FrameLayout flPtzLayout;

  /**
   * Like the other i-prefixed and in-prefixed fields of binding type, this is the binding of an
   * included layout. It was built as soon as its root view was found under this layout.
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

  /**
   * iLiveRoot and iLiveRootHp share one binding class but are bound to different views with
   * different ids. Setting a child through one leaves the other untouched.
   */
  @NonNull
  public final LiveTopHintLayoutBinding iLiveRoot;

  @NonNull
  public final LiveTopHintLayoutBinding iLiveRootHp;

  @NonNull
  public final LiveLteLaggingUpgradeBinding iLteLaggingLayout;

  @NonNull
  public final LiveNormalMenuLayoutBinding iNormalMenu;

  @NonNull
  public final LiveOfflineLayoutBinding iOfflineLayout;

  @NonNull
  public final PushAlAlarmHintBinding iPushAlAlarm;

  /**
   * iScale through iScale4 are four independent instances of the same binding class, each bound to
   * its own included view. They share a type, not views.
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
  public final LiveSpMenuLayoutBinding iSpMenu;

  @NonNull
  public final LiveSpPtzLayoutBinding iSpPtz;

  @NonNull
  public final LiveTabBarLayoutBinding iTabBar;

  /**
   * iZoom and iZoom2 use the same binding class, while iZoomClick uses the separate
   * LiveOpticsZoomLayout2Binding class. The three are bound to different ids.
   */
  @NonNull
  public final LiveOpticsZoomLayoutBinding iZoom;

  @NonNull
  public final LiveOpticsZoomLayoutBinding iZoom2;

  @NonNull
  public final LiveOpticsZoomLayout2Binding iZoomClick;

  @NonNull
  public final LiveSnapshotAiSmartAnalysisBinding inSnapshotAiSmartAnalysis;

  /**
   * The four IPCVideoViewPanel fields, like all fields here, follow alphabetical order of their
   * names rather than numeric order. So Four comes before One, Three and Two.
   */
  @NonNull
  public final IPCVideoViewPanel ipcVideoFour;

  @NonNull
  public final IPCVideoViewPanel ipcVideoOne;

  @NonNull
  public final IPCVideoViewPanel ipcVideoThree;

  @NonNull
  public final IPCVideoViewPanel ipcVideoTwo;

  @NonNull
  public final ImageView ivClose;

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
  public final ImageView ivVideoFour;

  @NonNull
  public final ImageView ivVideoOne;

  @NonNull
  public final ImageView ivVideoPanelOne;

  @NonNull
  public final ImageView ivVideoThree;

  @NonNull
  public final ImageView ivVideoTwo;

  @NonNull
  public final QnScrollView nsv;

  @NonNull
  public final RelativeLayout rlBottomLayout;

  @NonNull
  public final RelativeLayout rlSpSmallPtzLayout;

  /**
   * The four SelectLayout fields come from typed lookups in bind. If the view with the id is of
   * another class, the failure happens at assignment in bind, not when the field is used.
   */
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

  @NonNull
  public final TextView tvOneOsd;

  @NonNull
  public final TextView tvThreeOsd;

  @NonNull
  public final TextView tvTwoOsd;

  @NonNull
  public final TextView tvZoomScale;

  @NonNull
  public final ViewPager2 vpLiveFour;

  /**
   * Parameters are positional and follow field order. Several neighbours share a type (four
   * IPCVideoViewPanel, four LiveScaleLayoutBinding, many ImageView), so swapping two of them still
   * compiles and silently binds the wrong views.
   */
  private LiveFourLiveFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull LiveCloudOrderFragmentBinding cloudOrderView, @NonNull FrameLayout flAiUpgrade,
      @NonNull FrameLayout flAlarmOrder, @NonNull FrameLayout flAllVideoLayout,
      @NonNull FrameLayout flCloudOrder, @NonNull FrameLayout flLoadingLayout,
      @NonNull FrameLayout flPtzLayout, @NonNull LiveUpgradeAiFragmentBinding iAiUpgrade,
      @NonNull AiAlarmOrderHintBinding iAlarmOrderLayout, @NonNull LiveDevInfoBinding iDevInfo,
      @NonNull LiveHpMenuLayoutBinding iHpMenu, @NonNull LiveHpOpticsZoomLayoutBinding iHpZoom,
      @NonNull LiveHsBuyLayoutBinding iHsMenu, @NonNull LiveTopHintLayoutBinding iLiveRoot,
      @NonNull LiveTopHintLayoutBinding iLiveRootHp,
      @NonNull LiveLteLaggingUpgradeBinding iLteLaggingLayout,
      @NonNull LiveNormalMenuLayoutBinding iNormalMenu, @NonNull LiveOfflineLayoutBinding iOfflineLayout,
      @NonNull PushAlAlarmHintBinding iPushAlAlarm, @NonNull LiveScaleLayoutBinding iScale,
      @NonNull LiveScaleLayoutBinding iScale2, @NonNull LiveScaleLayoutBinding iScale3,
      @NonNull LiveScaleLayoutBinding iScale4, @NonNull LiveSpMenuLayoutBinding iSpMenu,
      @NonNull LiveSpPtzLayoutBinding iSpPtz, @NonNull LiveTabBarLayoutBinding iTabBar,
      @NonNull LiveOpticsZoomLayoutBinding iZoom, @NonNull LiveOpticsZoomLayoutBinding iZoom2,
      @NonNull LiveOpticsZoomLayout2Binding iZoomClick,
      @NonNull LiveSnapshotAiSmartAnalysisBinding inSnapshotAiSmartAnalysis,
      @NonNull IPCVideoViewPanel ipcVideoFour, @NonNull IPCVideoViewPanel ipcVideoOne,
      @NonNull IPCVideoViewPanel ipcVideoThree, @NonNull IPCVideoViewPanel ipcVideoTwo,
      @NonNull ImageView ivClose, @NonNull ImageView ivReplay, @NonNull ImageView ivSmallPtzDown,
      @NonNull ImageView ivSmallPtzLeft, @NonNull ImageView ivSmallPtzRight,
      @NonNull ImageView ivSmallPtzUp, @NonNull ImageView ivVideoFour, @NonNull ImageView ivVideoOne,
      @NonNull ImageView ivVideoPanelOne, @NonNull ImageView ivVideoThree,
      @NonNull ImageView ivVideoTwo, @NonNull QnScrollView nsv, @NonNull RelativeLayout rlBottomLayout,
      @NonNull RelativeLayout rlSpSmallPtzLayout, @NonNull SelectLayout slVideoFourLayout,
      @NonNull SelectLayout slVideoOneLayout, @NonNull SelectLayout slVideoThreeLayout,
      @NonNull SelectLayout slVideoTwoLayout, @NonNull TextView tvExpandRetract,
      @NonNull TextView tvOneOsd, @NonNull TextView tvThreeOsd, @NonNull TextView tvTwoOsd,
      @NonNull TextView tvZoomScale, @NonNull ViewPager2 vpLiveFour) {
    // The constructor does no null checks, because @NonNull is only an annotation. Non-null values
    // are guaranteed only because bind breaks out before construction when any lookup returns
    // null.
    this.rootView = rootView;
    this.cloudOrderView = cloudOrderView;
    this.flAiUpgrade = flAiUpgrade;
    this.flAlarmOrder = flAlarmOrder;
    this.flAllVideoLayout = flAllVideoLayout;
    this.flCloudOrder = flCloudOrder;
    this.flLoadingLayout = flLoadingLayout;
    this.flPtzLayout = flPtzLayout;
    this.iAiUpgrade = iAiUpgrade;
    this.iAlarmOrderLayout = iAlarmOrderLayout;
    this.iDevInfo = iDevInfo;
    this.iHpMenu = iHpMenu;
    this.iHpZoom = iHpZoom;
    this.iHsMenu = iHsMenu;
    this.iLiveRoot = iLiveRoot;
    this.iLiveRootHp = iLiveRootHp;
    this.iLteLaggingLayout = iLteLaggingLayout;
    this.iNormalMenu = iNormalMenu;
    this.iOfflineLayout = iOfflineLayout;
    this.iPushAlAlarm = iPushAlAlarm;
    this.iScale = iScale;
    this.iScale2 = iScale2;
    this.iScale3 = iScale3;
    this.iScale4 = iScale4;
    this.iSpMenu = iSpMenu;
    this.iSpPtz = iSpPtz;
    this.iTabBar = iTabBar;
    this.iZoom = iZoom;
    this.iZoom2 = iZoom2;
    this.iZoomClick = iZoomClick;
    this.inSnapshotAiSmartAnalysis = inSnapshotAiSmartAnalysis;
    this.ipcVideoFour = ipcVideoFour;
    this.ipcVideoOne = ipcVideoOne;
    this.ipcVideoThree = ipcVideoThree;
    this.ipcVideoTwo = ipcVideoTwo;
    this.ivClose = ivClose;
    this.ivReplay = ivReplay;
    this.ivSmallPtzDown = ivSmallPtzDown;
    this.ivSmallPtzLeft = ivSmallPtzLeft;
    this.ivSmallPtzRight = ivSmallPtzRight;
    this.ivSmallPtzUp = ivSmallPtzUp;
    this.ivVideoFour = ivVideoFour;
    this.ivVideoOne = ivVideoOne;
    this.ivVideoPanelOne = ivVideoPanelOne;
    this.ivVideoThree = ivVideoThree;
    this.ivVideoTwo = ivVideoTwo;
    this.nsv = nsv;
    this.rlBottomLayout = rlBottomLayout;
    this.rlSpSmallPtzLayout = rlSpSmallPtzLayout;
    this.slVideoFourLayout = slVideoFourLayout;
    this.slVideoOneLayout = slVideoOneLayout;
    this.slVideoThreeLayout = slVideoThreeLayout;
    this.slVideoTwoLayout = slVideoTwoLayout;
    this.tvExpandRetract = tvExpandRetract;
    this.tvOneOsd = tvOneOsd;
    this.tvThreeOsd = tvThreeOsd;
    this.tvTwoOsd = tvTwoOsd;
    this.tvZoomScale = tvZoomScale;
    this.vpLiveFour = vpLiveFour;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same root object on every call. This is the view the fragment or activity hands
    // to the framework or adds to a container.
    return rootView;
  }

  @NonNull
  public static LiveFourLiveFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. With no parent, the inflater cannot create layout params for
    // the root, so the root's layout_ attributes from the XML take effect only once some container
    // adds it with params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveFourLiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asked to attach. When that
    // flag is true, LayoutInflater returns the parent, not the inflated root, and bind would then
    // search and cast the wrong view. The parent is still passed so matching layout params are
    // created for the root.
    View root = inflater.inflate(R.layout.live_four_live_fragment, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly. The root is
    // added before bind runs, so a missing view throws only after the root is already in the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root given to bind is always the freshly inflated layout root, never the parent,
    // whichever path the caller took.
    return bind(root);
  }

  @NonNull
  public static LiveFourLiveFragmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception below.
    int id;
    // The labeled block lets one break statement from any failed lookup skip the constructor call
    // and land on the exception code after the block.
    missingId: {
      // id is assigned before each lookup, never after. So at any break it holds the id that just
      // failed, and the earlier successful ids have been overwritten.
      id = R.id.cloud_order_view;
      // ViewBindings.findChildViewById searches the root's descendants. Its generic return type
      // lets the result be assigned to FrameLayout, ImageView and other types without an explicit
      // cast. A view with the right id but an unrelated class therefore fails at assignment with
      // ClassCastException, not with the missing-view message.
      View cloudOrderView = ViewBindings.findChildViewById(rootView, id);
      if (cloudOrderView == null) {
        break missingId;
      }
      // The nested bind runs at once and checks that included layout's own required children. A
      // failure inside it throws from that call and does not pass through this method's labeled
      // block, so the message names the nested id.
      LiveCloudOrderFragmentBinding binding_cloudOrderView = LiveCloudOrderFragmentBinding.bind(cloudOrderView);

      id = R.id.fl_ai_upgrade;
      // From here, plain views are kept as found, with no wrapping. Only included layouts get
      // their own binding objects.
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

      id = R.id.fl_ptz_layout;
      FrameLayout flPtzLayout = ViewBindings.findChildViewById(rootView, id);
      if (flPtzLayout == null) {
        break missingId;
      }

      id = R.id.i_ai_upgrade;
      View iAiUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (iAiUpgrade == null) {
        break missingId;
      }
      // Same pattern as cloud_order_view: find the include's root by the id given at the include
      // site, then let the include's binding class resolve its inner views.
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

      id = R.id.i_live_root;
      View iLiveRoot = ViewBindings.findChildViewById(rootView, id);
      if (iLiveRoot == null) {
        break missingId;
      }
      LiveTopHintLayoutBinding binding_iLiveRoot = LiveTopHintLayoutBinding.bind(iLiveRoot);

      id = R.id.i_live_root_hp;
      View iLiveRootHp = ViewBindings.findChildViewById(rootView, id);
      if (iLiveRootHp == null) {
        break missingId;
      }
      LiveTopHintLayoutBinding binding_iLiveRootHp = LiveTopHintLayoutBinding.bind(iLiveRootHp);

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
      // Each of the four scale includes is bound from its own id, i_scale through i_scale4. The
      // four resulting bindings never share child views, even though their classes match.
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

      // This include uses a different binding class from i_zoom and i_zoom2, so its inner views
      // are whatever LiveOpticsZoomLayout2Binding expects, not those of
      // LiveOpticsZoomLayoutBinding.
      id = R.id.i_zoom_click;
      View iZoomClick = ViewBindings.findChildViewById(rootView, id);
      if (iZoomClick == null) {
        break missingId;
      }
      LiveOpticsZoomLayout2Binding binding_iZoomClick = LiveOpticsZoomLayout2Binding.bind(iZoomClick);

      id = R.id.in_snapshot_ai_smart_analysis;
      View inSnapshotAiSmartAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (inSnapshotAiSmartAnalysis == null) {
        break missingId;
      }
      LiveSnapshotAiSmartAnalysisBinding binding_inSnapshotAiSmartAnalysis = LiveSnapshotAiSmartAnalysisBinding.bind(inSnapshotAiSmartAnalysis);

      // The IPCVideoViewPanel lookups work like the plain-view lookups above. The class comes from
      // the media package, and its fields are found, not created, here.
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

      id = R.id.iv_video_four;
      ImageView ivVideoFour = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoFour == null) {
        break missingId;
      }

      id = R.id.iv_video_one;
      ImageView ivVideoOne = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoOne == null) {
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

      // nsv is looked up typed as QnScrollView, so the XML element with this id must be that class
      // or a subclass for the assignment to succeed.
      id = R.id.nsv;
      QnScrollView nsv = ViewBindings.findChildViewById(rootView, id);
      if (nsv == null) {
        break missingId;
      }

      id = R.id.rl_bottom_layout;
      RelativeLayout rlBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomLayout == null) {
        break missingId;
      }

      id = R.id.rl_sp_small_ptz_layout;
      RelativeLayout rlSpSmallPtzLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlSpSmallPtzLayout == null) {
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

      id = R.id.tv_zoom_scale;
      TextView tvZoomScale = ViewBindings.findChildViewById(rootView, id);
      if (tvZoomScale == null) {
        break missingId;
      }

      // This is the last required lookup. Getting past it means every id in the layout resolved to
      // a non-null view of a compatible type.
      id = R.id.vp_live_four;
      ViewPager2 vpLiveFour = ViewBindings.findChildViewById(rootView, id);
      if (vpLiveFour == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all lookups succeed. A root of another
      // class passes every lookup and then fails with ClassCastException, not with the
      // missing-view message. Argument order must match the constructor exactly.
      return new LiveFourLiveFragmentBinding((FrameLayout) rootView, binding_cloudOrderView,
          flAiUpgrade, flAlarmOrder, flAllVideoLayout, flCloudOrder, flLoadingLayout, flPtzLayout,
          binding_iAiUpgrade, binding_iAlarmOrderLayout, binding_iDevInfo, binding_iHpMenu,
          binding_iHpZoom, binding_iHsMenu, binding_iLiveRoot, binding_iLiveRootHp,
          binding_iLteLaggingLayout, binding_iNormalMenu,
          binding_iOfflineLayout, binding_iPushAlAlarm, binding_iScale, binding_iScale2,
          binding_iScale3, binding_iScale4, binding_iSpMenu, binding_iSpPtz, binding_iTabBar,
          binding_iZoom, binding_iZoom2, binding_iZoomClick, binding_inSnapshotAiSmartAnalysis,
          ipcVideoFour, ipcVideoOne, ipcVideoThree, ipcVideoTwo, ivClose, ivReplay, ivSmallPtzDown,
          ivSmallPtzLeft, ivSmallPtzRight, ivSmallPtzUp, ivVideoFour, ivVideoOne, ivVideoPanelOne,
          ivVideoThree, ivVideoTwo, nsv, rlBottomLayout, rlSpSmallPtzLayout, slVideoFourLayout,
          slVideoOneLayout, slVideoThreeLayout, slVideoTwoLayout, tvExpandRetract, tvOneOsd,
          tvThreeOsd, tvTwoOsd, tvZoomScale, vpLiveFour);
    }
    // Reached only through a break, so id holds the first missing id in lookup order.
    // getResourceName returns the full "package:type/entry" form. For example, if only
    // fl_cloud_order is absent, the first four lookups succeed and the message ends in
    // "id/fl_cloud_order".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException. Callers that catch layout mismatches must catch that
    // type, and only the first missing view is reported even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
