/*
 * Builds a typed holder for every view the cloud-card playback layout needs, either by inflating
 * that layout or by binding an already inflated root. Each inflate path ends in bind, which looks
 * up each listed id under the root in one fixed order. Nine included sub-layouts are wrapped in
 * their own bindings as soon as their views are found. The first id with no matching view stops
 * the lookup and raises a NullPointerException naming that id, so a holder is only ever built with
 * every field filled. Once built, the holder only exposes references it was given and keeps no
 * other state.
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

import com.belsato.cloudbirds.live.R;
import com.m3u8.player.M3u8PlayerView;
import com.ixroto.base.view.RefreshLayout;
import com.ixroto.live.view.TimeBarView;

/**
 * Immutable: every reference is final and set once by the private constructor, so instances can
 * only come from bind or the inflate methods that call it.
 */
public final class LiveCloudCardPlayBackFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; bind casts it to
   * FrameLayout, so a root of another type fails there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flCloudAdLayout;

  @NonNull
  public final FrameLayout flEventFragment;

  @NonNull
  public final FrameLayout flLoadingLayout;

  @NonNull
  public final FrameLayout flNewsFragment;

  @NonNull
  public final FrameLayout flSdStateTextLayout;

  /**
   * Fields typed as other binding classes hold wrappers around included sub-layouts rather than
   * the raw views; their inner views are reached through these objects.
   */
  @NonNull
  public final LiveCheckOtherRecordBinding iCheckOtherRecord;

  @NonNull
  public final LiveCloudAdBinding iCloudAdLayout;

  @NonNull
  public final LiveCloudWaitPayBinding iCloudWaitPay;

  @NonNull
  public final LivePlaybackHpMenuLayoutBinding iHpMenu;

  @NonNull
  public final LiveTodayNoPlaybackRecordBinding iNoPlaybackRecord;

  @NonNull
  public final LiveSdNormalBinding iSdNormal;

  @NonNull
  public final LiveSpMenuLayoutBinding iSpMenu;

  @NonNull
  public final LiveTabBarLayoutBinding iTabBar;

  @NonNull
  public final LiveUpdateCloudServiceBinding iUpdateCloudService;

  @NonNull
  public final ImageView icCloseHint;

  @NonNull
  public final ImageView ivCloseHint;

  @NonNull
  public final ImageView ivHp;

  @NonNull
  public final ImageView ivLastCalendar;

  @NonNull
  public final ImageView ivLiveBg;

  @NonNull
  public final ImageView ivNextCalendar;

  @NonNull
  public final ImageView ivPlayStatue;

  @NonNull
  public final LinearLayout llAiPromptBox;

  @NonNull
  public final LinearLayout llBottomMenu;

  @NonNull
  public final RelativeLayout llCloudBottomLayout;

  @NonNull
  public final FrameLayout llErrorLayout;

  @NonNull
  public final FrameLayout llPlayerLayout;

  @NonNull
  public final LinearLayout llSwitchPlaybackLayout;

  @NonNull
  public final NestedScrollView nlScrollView;

  @NonNull
  public final RelativeLayout rlAiAlarmSlideHint;

  @NonNull
  public final RefreshLayout rlRefreshLayout;

  @NonNull
  public final TimeBarView tbPlaybackBar;

  @NonNull
  public final TextView tvAiBuy;

  @NonNull
  public final TextView tvAiPromptBuy;

  @NonNull
  public final TextView tvAiResultHint;

  @NonNull
  public final TextView tvAlarmSlide;

  @NonNull
  public final TextView tvCalendar;

  @NonNull
  public final TextView tvCloudPlayBack;

  @NonNull
  public final TextView tvLocalPlayBack;

  @NonNull
  public final TextView tvNoResultHint;

  @NonNull
  public final TextView tvPromptContent;

  @NonNull
  public final TextView tvPromptTitle;

  @NonNull
  public final View vRedHint;

  @NonNull
  public final View viewLineTop;

  @NonNull
  public final M3u8PlayerView vvCloudPanel;

  private LiveCloudCardPlayBackFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flCloudAdLayout, @NonNull FrameLayout flEventFragment,
      @NonNull FrameLayout flLoadingLayout, @NonNull FrameLayout flNewsFragment,
      @NonNull FrameLayout flSdStateTextLayout,
      @NonNull LiveCheckOtherRecordBinding iCheckOtherRecord,
      @NonNull LiveCloudAdBinding iCloudAdLayout, @NonNull LiveCloudWaitPayBinding iCloudWaitPay,
      @NonNull LivePlaybackHpMenuLayoutBinding iHpMenu,
      @NonNull LiveTodayNoPlaybackRecordBinding iNoPlaybackRecord,
      @NonNull LiveSdNormalBinding iSdNormal, @NonNull LiveSpMenuLayoutBinding iSpMenu,
      @NonNull LiveTabBarLayoutBinding iTabBar,
      @NonNull LiveUpdateCloudServiceBinding iUpdateCloudService, @NonNull ImageView icCloseHint,
      @NonNull ImageView ivCloseHint, @NonNull ImageView ivHp, @NonNull ImageView ivLastCalendar,
      @NonNull ImageView ivLiveBg, @NonNull ImageView ivNextCalendar,
      @NonNull ImageView ivPlayStatue, @NonNull LinearLayout llAiPromptBox,
      @NonNull LinearLayout llBottomMenu, @NonNull RelativeLayout llCloudBottomLayout,
      @NonNull FrameLayout llErrorLayout, @NonNull FrameLayout llPlayerLayout,
      @NonNull LinearLayout llSwitchPlaybackLayout, @NonNull NestedScrollView nlScrollView,
      @NonNull RelativeLayout rlAiAlarmSlideHint, @NonNull RefreshLayout rlRefreshLayout,
      @NonNull TimeBarView tbPlaybackBar, @NonNull TextView tvAiBuy,
      @NonNull TextView tvAiPromptBuy, @NonNull TextView tvAiResultHint,
      @NonNull TextView tvAlarmSlide, @NonNull TextView tvCalendar,
      @NonNull TextView tvCloudPlayBack, @NonNull TextView tvLocalPlayBack,
      @NonNull TextView tvNoResultHint, @NonNull TextView tvPromptContent,
      @NonNull TextView tvPromptTitle, @NonNull View vRedHint, @NonNull View viewLineTop,
      @NonNull M3u8PlayerView vvCloudPanel) {
    // Plain field copies in declaration order; no view is touched or modified here.
    this.rootView = rootView;
    this.flCloudAdLayout = flCloudAdLayout;
    this.flEventFragment = flEventFragment;
    this.flLoadingLayout = flLoadingLayout;
    this.flNewsFragment = flNewsFragment;
    this.flSdStateTextLayout = flSdStateTextLayout;
    this.iCheckOtherRecord = iCheckOtherRecord;
    this.iCloudAdLayout = iCloudAdLayout;
    this.iCloudWaitPay = iCloudWaitPay;
    this.iHpMenu = iHpMenu;
    this.iNoPlaybackRecord = iNoPlaybackRecord;
    this.iSdNormal = iSdNormal;
    this.iSpMenu = iSpMenu;
    this.iTabBar = iTabBar;
    this.iUpdateCloudService = iUpdateCloudService;
    this.icCloseHint = icCloseHint;
    this.ivCloseHint = ivCloseHint;
    this.ivHp = ivHp;
    this.ivLastCalendar = ivLastCalendar;
    this.ivLiveBg = ivLiveBg;
    this.ivNextCalendar = ivNextCalendar;
    this.ivPlayStatue = ivPlayStatue;
    this.llAiPromptBox = llAiPromptBox;
    this.llBottomMenu = llBottomMenu;
    this.llCloudBottomLayout = llCloudBottomLayout;
    this.llErrorLayout = llErrorLayout;
    this.llPlayerLayout = llPlayerLayout;
    this.llSwitchPlaybackLayout = llSwitchPlaybackLayout;
    this.nlScrollView = nlScrollView;
    this.rlAiAlarmSlideHint = rlAiAlarmSlideHint;
    this.rlRefreshLayout = rlRefreshLayout;
    this.tbPlaybackBar = tbPlaybackBar;
    this.tvAiBuy = tvAiBuy;
    this.tvAiPromptBuy = tvAiPromptBuy;
    this.tvAiResultHint = tvAiResultHint;
    this.tvAlarmSlide = tvAlarmSlide;
    this.tvCalendar = tvCalendar;
    this.tvCloudPlayBack = tvCloudPlayBack;
    this.tvLocalPlayBack = tvLocalPlayBack;
    this.tvNoResultHint = tvNoResultHint;
    this.tvPromptContent = tvPromptContent;
    this.tvPromptTitle = tvPromptTitle;
    this.vRedHint = vRedHint;
    this.viewLineTop = viewLineTop;
    this.vvCloudPanel = vvCloudPanel;
  }

  /**
   * Satisfies ViewBinding; the type is narrowed to FrameLayout so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached root: no parent means the inflater gives the root no parent-derived
   * layout params and it is not attached anywhere.
   */
  @NonNull
  public static LiveCloudCardPlayBackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the caller must pass a non-null parent, since it is used directly
   * to add the view.
   */
  @NonNull
  public static LiveCloudCardPlayBackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here even when attaching, because with true the inflater returns the
    // parent instead of the new root, and bind would then search and cast the wrong view. The
    // parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.live_cloud_card_play_back_fragment, parent, false);
    // Attaching is done by hand after inflation, so the returned root is always the inflated
    // layout itself.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup share one path, so a layout missing any id fails the same way here as
    // in a direct bind call.
    return bind(root);
  }

  /**
   * Looks up each required id under rootView, stopping at the first miss; works on any view tree,
   * not just one produced by inflate.
   */
  @NonNull
  public static LiveCloudCardPlayBackFragmentBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it still names the missing one, which
    // is how the error message is built.
    int id;
    // Labeled block used as a single exit for misses: any break skips the return and falls through
    // to the throw below, so only a full set of views reaches the constructor.
    missingId: {
      id = R.id.fl_cloud_ad_layout;
      // ViewBindings.findChildViewById searches the views under rootView and returns null when
      // none has the id; the result is assigned to the declared type without a check here.
      FrameLayout flCloudAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (flCloudAdLayout == null) {
        // Lookups stop at the first missing id, so later ids are never checked and the views
        // already found are dropped.
        break missingId;
      }

      id = R.id.fl_event_fragment;
      FrameLayout flEventFragment = ViewBindings.findChildViewById(rootView, id);
      if (flEventFragment == null) {
        break missingId;
      }

      id = R.id.fl_loading_layout;
      FrameLayout flLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (flLoadingLayout == null) {
        break missingId;
      }

      id = R.id.fl_news_fragment;
      FrameLayout flNewsFragment = ViewBindings.findChildViewById(rootView, id);
      if (flNewsFragment == null) {
        break missingId;
      }

      id = R.id.fl_sd_state_text_layout;
      FrameLayout flSdStateTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (flSdStateTextLayout == null) {
        break missingId;
      }

      id = R.id.i_check_other_record;
      // Included layouts are first found as plain View, since their root type is decided by the
      // included layout.
      View iCheckOtherRecord = ViewBindings.findChildViewById(rootView, id);
      if (iCheckOtherRecord == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found, so whatever it does happens before any
      // later id in this method is looked up.
      LiveCheckOtherRecordBinding binding_iCheckOtherRecord = LiveCheckOtherRecordBinding.bind(iCheckOtherRecord);

      id = R.id.i_cloud_ad_layout;
      View iCloudAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (iCloudAdLayout == null) {
        break missingId;
      }
      LiveCloudAdBinding binding_iCloudAdLayout = LiveCloudAdBinding.bind(iCloudAdLayout);

      id = R.id.i_cloud_wait_pay;
      View iCloudWaitPay = ViewBindings.findChildViewById(rootView, id);
      if (iCloudWaitPay == null) {
        break missingId;
      }
      LiveCloudWaitPayBinding binding_iCloudWaitPay = LiveCloudWaitPayBinding.bind(iCloudWaitPay);

      id = R.id.i_hp_menu;
      View iHpMenu = ViewBindings.findChildViewById(rootView, id);
      if (iHpMenu == null) {
        break missingId;
      }
      LivePlaybackHpMenuLayoutBinding binding_iHpMenu = LivePlaybackHpMenuLayoutBinding.bind(iHpMenu);

      id = R.id.i_no_playback_record;
      View iNoPlaybackRecord = ViewBindings.findChildViewById(rootView, id);
      if (iNoPlaybackRecord == null) {
        break missingId;
      }
      LiveTodayNoPlaybackRecordBinding binding_iNoPlaybackRecord = LiveTodayNoPlaybackRecordBinding.bind(iNoPlaybackRecord);

      id = R.id.i_sd_normal;
      View iSdNormal = ViewBindings.findChildViewById(rootView, id);
      if (iSdNormal == null) {
        break missingId;
      }
      LiveSdNormalBinding binding_iSdNormal = LiveSdNormalBinding.bind(iSdNormal);

      id = R.id.i_sp_menu;
      View iSpMenu = ViewBindings.findChildViewById(rootView, id);
      if (iSpMenu == null) {
        break missingId;
      }
      LiveSpMenuLayoutBinding binding_iSpMenu = LiveSpMenuLayoutBinding.bind(iSpMenu);

      id = R.id.i_tab_bar;
      View iTabBar = ViewBindings.findChildViewById(rootView, id);
      if (iTabBar == null) {
        break missingId;
      }
      LiveTabBarLayoutBinding binding_iTabBar = LiveTabBarLayoutBinding.bind(iTabBar);

      id = R.id.i_update_cloud_service;
      View iUpdateCloudService = ViewBindings.findChildViewById(rootView, id);
      if (iUpdateCloudService == null) {
        break missingId;
      }
      LiveUpdateCloudServiceBinding binding_iUpdateCloudService = LiveUpdateCloudServiceBinding.bind(iUpdateCloudService);

      // icCloseHint and ivCloseHint are separate ids, and both must be present.
      id = R.id.ic_close_hint;
      ImageView icCloseHint = ViewBindings.findChildViewById(rootView, id);
      if (icCloseHint == null) {
        break missingId;
      }

      id = R.id.iv_close_hint;
      ImageView ivCloseHint = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseHint == null) {
        break missingId;
      }

      id = R.id.iv_hp;
      ImageView ivHp = ViewBindings.findChildViewById(rootView, id);
      if (ivHp == null) {
        break missingId;
      }

      id = R.id.iv_last_calendar;
      ImageView ivLastCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivLastCalendar == null) {
        break missingId;
      }

      id = R.id.iv_live_bg;
      ImageView ivLiveBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveBg == null) {
        break missingId;
      }

      id = R.id.iv_next_calendar;
      ImageView ivNextCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivNextCalendar == null) {
        break missingId;
      }

      id = R.id.iv_play_statue;
      ImageView ivPlayStatue = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayStatue == null) {
        break missingId;
      }

      id = R.id.ll_ai_prompt_box;
      LinearLayout llAiPromptBox = ViewBindings.findChildViewById(rootView, id);
      if (llAiPromptBox == null) {
        break missingId;
      }

      id = R.id.ll_bottom_menu;
      LinearLayout llBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (llBottomMenu == null) {
        break missingId;
      }

      id = R.id.ll_cloud_bottom_layout;
      RelativeLayout llCloudBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCloudBottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_error_layout;
      FrameLayout llErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (llErrorLayout == null) {
        break missingId;
      }

      id = R.id.ll_player_layout;
      FrameLayout llPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerLayout == null) {
        break missingId;
      }

      id = R.id.ll_switch_playback_layout;
      LinearLayout llSwitchPlaybackLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchPlaybackLayout == null) {
        break missingId;
      }

      id = R.id.nl_scroll_view;
      NestedScrollView nlScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nlScrollView == null) {
        break missingId;
      }

      id = R.id.rl_ai_alarm_slide_hint;
      RelativeLayout rlAiAlarmSlideHint = ViewBindings.findChildViewById(rootView, id);
      if (rlAiAlarmSlideHint == null) {
        break missingId;
      }

      id = R.id.rl_refresh_layout;
      // Custom view types are required like the platform ones; a missing id here fails the same
      // way.
      RefreshLayout rlRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tb_playback_bar;
      TimeBarView tbPlaybackBar = ViewBindings.findChildViewById(rootView, id);
      if (tbPlaybackBar == null) {
        break missingId;
      }

      id = R.id.tv_ai_buy;
      TextView tvAiBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvAiBuy == null) {
        break missingId;
      }

      id = R.id.tv_ai_prompt_buy;
      TextView tvAiPromptBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvAiPromptBuy == null) {
        break missingId;
      }

      id = R.id.tv_ai_result_hint;
      TextView tvAiResultHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAiResultHint == null) {
        break missingId;
      }

      id = R.id.tv_alarm_slide;
      TextView tvAlarmSlide = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmSlide == null) {
        break missingId;
      }

      id = R.id.tv_calendar;
      TextView tvCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendar == null) {
        break missingId;
      }

      id = R.id.tv_cloud_play_back;
      TextView tvCloudPlayBack = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudPlayBack == null) {
        break missingId;
      }

      id = R.id.tv_local_play_back;
      TextView tvLocalPlayBack = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalPlayBack == null) {
        break missingId;
      }

      id = R.id.tv_no_result_hint;
      TextView tvNoResultHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResultHint == null) {
        break missingId;
      }

      id = R.id.tv_prompt_content;
      TextView tvPromptContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptContent == null) {
        break missingId;
      }

      id = R.id.tv_prompt_title;
      TextView tvPromptTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptTitle == null) {
        break missingId;
      }

      id = R.id.v_red_hint;
      // Kept as plain View, so no subtype is assumed for this id.
      View vRedHint = ViewBindings.findChildViewById(rootView, id);
      if (vRedHint == null) {
        break missingId;
      }

      id = R.id.view_line_top;
      View viewLineTop = ViewBindings.findChildViewById(rootView, id);
      if (viewLineTop == null) {
        break missingId;
      }

      id = R.id.vv_cloud_panel;
      // Last lookup; reaching the return below means every id in the list was found.
      M3u8PlayerView vvCloudPanel = ViewBindings.findChildViewById(rootView, id);
      if (vvCloudPanel == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed; if the root is not a FrameLayout
      // this throws ClassCastException instead of the missing-id error.
      return new LiveCloudCardPlayBackFragmentBinding((FrameLayout) rootView, flCloudAdLayout,
          flEventFragment, flLoadingLayout, flNewsFragment, flSdStateTextLayout,
          binding_iCheckOtherRecord, binding_iCloudAdLayout, binding_iCloudWaitPay, binding_iHpMenu,
          binding_iNoPlaybackRecord, binding_iSdNormal, binding_iSpMenu, binding_iTabBar,
          binding_iUpdateCloudService, icCloseHint, ivCloseHint, ivHp, ivLastCalendar, ivLiveBg,
          ivNextCalendar, ivPlayStatue, llAiPromptBox, llBottomMenu, llCloudBottomLayout,
          llErrorLayout, llPlayerLayout, llSwitchPlaybackLayout, nlScrollView, rlAiAlarmSlideHint,
          rlRefreshLayout, tbPlaybackBar, tvAiBuy, tvAiPromptBuy, tvAiResultHint, tvAlarmSlide,
          tvCalendar, tvCloudPlayBack, tvLocalPlayBack, tvNoResultHint, tvPromptContent,
          tvPromptTitle, vRedHint, viewLineTop, vvCloudPanel);
    }
    // getResourceName gives the full package:type/entry name, e.g. a missing fl_event_fragment is
    // reported with a name ending in id/fl_event_fragment.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so exactly one missing id is reported even if several are
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
