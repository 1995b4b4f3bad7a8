/*
 * Gives typed, ready-to-use references to every child of one inflated screen layout, so callers
 * never repeat view lookups. Control runs from either inflate overload, which inflates the layout
 * resource and optionally attaches it to a parent, into bind, which finds each required child by
 * ID and passes them all to the private constructor. Included sub-layouts are found as plain views
 * and wrapped in their own binding classes before being stored. bind either returns an instance
 * holding every child it found, or throws naming the first ID it could not find. The fields are
 * final and set once, so the instance keeps no other state.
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

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;
import com.ixroto.base.view.RefreshLayout;
import com.ixroto.live.view.TimeBarView;
import com.sdk.media.IPCVideoViewPanel;

/**
 * Holds one reference per required child of the layout, plus the root; instances come only from
 * bind, so each view field the constructor receives was checked non-null first.
 */
public final class LiveLocalPlayBackFragmentBinding implements ViewBinding {
  /**
   * The layout's outer view, which bind casts to LinearLayout; getRoot hands it back so the caller
   * can place it in the view tree.
   */
  private final LinearLayout rootView;

  public final FrameLayout flCloudAdLayout;

  public final FrameLayout flEventFragment;

  public final FrameLayout flLoadingLayout;

  public final FrameLayout flNewsFragment;

  public final FrameLayout flSdStateLayout;

  public final FrameLayout flSdStateTextLayout;

  public final FrameLayout flTimeBarLayout;

  /**
   * Fields with the i prefix are nested bindings, each built by its own class's bind over the
   * child view that carries the matching ID, giving direct access to that included layout's
   * children.
   */
  public final LiveCloudAdBinding iCloudAdLayout;

  public final LivePlaybackHpMenuLayoutBinding iHpMenu;

  public final LiveTodayNoPlaybackRecordBinding iNoPlaybackRecord;

  public final LiveSdBadBinding iSdBad;

  public final LiveSdNoPlaybackRecordBinding iSdNoPlaybackRecord;

  public final LiveSdNormalBinding iSdNormal;

  public final LiveSpMenuLayoutBinding iSpMenu;

  public final LiveTabBarLayoutBinding iTabBar;

  /**
   * A separate view from ivCloseHint, looked up under its own ID ic_close_hint; both must exist
   * for bind to succeed.
   */
  public final ImageView icCloseHint;

  /**
   * A view type from the media SDK, looked up and cast like the platform widgets; its behaviour is
   * defined outside this class.
   */
  public final IPCVideoViewPanel ipcVideoPanel;

  public final ImageView ivCloseHint;

  public final ImageView ivHp;

  public final ImageView ivLastCalendar;

  public final ImageView ivNextCalendar;

  public final ImageView ivNoRecordBg;

  public final ImageView ivPlayStatue;

  public final LinearLayout llAiPromptBox;

  public final LinearLayout llBottomMenu;

  /**
   * Typed as FrameLayout because bind stores it under that type; if the layout's tag for this ID
   * becomes another class, the generic lookup in bind fails with a cast error rather than the
   * missing-view message.
   */
  public final FrameLayout llErrorLayout;

  /**
   * Typed as RelativeLayout for the same reason; the field type and the layout tag must stay in
   * step.
   */
  public final RelativeLayout llPlaybackBottomLayout;

  public final LinearLayout llSwitchPlaybackLayout;

  public final LinearLayout llSwitchPlaybackSwitchDateLayout;

  public final NestedScrollView nlScrollView;

  public final RelativeLayout rlAiAlarmSlideHint;

  public final RefreshLayout rlRefreshLayout;

  public final TimeBarView tbPlaybackBar;

  public final TextView tvAiBuy;

  public final TextView tvAiPromptBuy;

  public final TextView tvAiResultHint;

  public final TextView tvAlarmSlide;

  public final TextView tvCalendar;

  public final TextView tvCloudPlayBack;

  public final TextView tvHpRecordVideos;

  public final TextView tvLocalPlayBack;

  public final TextView tvNoAuthCheckPlayback;

  public final TextView tvNoResultHint;

  public final TextView tvOsd;

  public final TextView tvPlaybackSpeed;

  public final TextView tvPromptContent;

  public final TextView tvPromptTitle;

  public final TextView tvSpRecordVideos;

  public final TextView tvTimeBarHint;

  /**
   * Kept as a plain View, so any widget class can sit behind this ID without changing this field.
   */
  public final View viewLineTop;

  /**
   * Private so that only bind can build an instance after its null checks; the parameter order
   * matches the argument order in bind's return statement, so adding a view means changing the
   * field, this list, the assignment and that call together.
   */
  private LiveLocalPlayBackFragmentBinding(LinearLayout rootView, FrameLayout flCloudAdLayout,
      FrameLayout flEventFragment, FrameLayout flLoadingLayout, FrameLayout flNewsFragment,
      FrameLayout flSdStateLayout, FrameLayout flSdStateTextLayout, FrameLayout flTimeBarLayout,
      LiveCloudAdBinding iCloudAdLayout, LivePlaybackHpMenuLayoutBinding iHpMenu,
      LiveTodayNoPlaybackRecordBinding iNoPlaybackRecord, LiveSdBadBinding iSdBad,
      LiveSdNoPlaybackRecordBinding iSdNoPlaybackRecord, LiveSdNormalBinding iSdNormal,
      LiveSpMenuLayoutBinding iSpMenu, LiveTabBarLayoutBinding iTabBar, ImageView icCloseHint,
      IPCVideoViewPanel ipcVideoPanel, ImageView ivCloseHint, ImageView ivHp, ImageView ivLastCalendar,
      ImageView ivNextCalendar, ImageView ivNoRecordBg, ImageView ivPlayStatue,
      LinearLayout llAiPromptBox, LinearLayout llBottomMenu, FrameLayout llErrorLayout,
      RelativeLayout llPlaybackBottomLayout, LinearLayout llSwitchPlaybackLayout,
      LinearLayout llSwitchPlaybackSwitchDateLayout, NestedScrollView nlScrollView,
      RelativeLayout rlAiAlarmSlideHint, RefreshLayout rlRefreshLayout, TimeBarView tbPlaybackBar,
      TextView tvAiBuy, TextView tvAiPromptBuy, TextView tvAiResultHint, TextView tvAlarmSlide,
      TextView tvCalendar, TextView tvCloudPlayBack, TextView tvHpRecordVideos,
      TextView tvLocalPlayBack, TextView tvNoAuthCheckPlayback, TextView tvNoResultHint,
      TextView tvOsd, TextView tvPlaybackSpeed, TextView tvPromptContent, TextView tvPromptTitle,
      TextView tvSpRecordVideos, TextView tvTimeBarHint, View viewLineTop) {
    this.rootView = rootView;
    this.flCloudAdLayout = flCloudAdLayout;
    this.flEventFragment = flEventFragment;
    this.flLoadingLayout = flLoadingLayout;
    this.flNewsFragment = flNewsFragment;
    this.flSdStateLayout = flSdStateLayout;
    this.flSdStateTextLayout = flSdStateTextLayout;
    this.flTimeBarLayout = flTimeBarLayout;
    this.iCloudAdLayout = iCloudAdLayout;
    this.iHpMenu = iHpMenu;
    this.iNoPlaybackRecord = iNoPlaybackRecord;
    this.iSdBad = iSdBad;
    this.iSdNoPlaybackRecord = iSdNoPlaybackRecord;
    this.iSdNormal = iSdNormal;
    this.iSpMenu = iSpMenu;
    this.iTabBar = iTabBar;
    this.icCloseHint = icCloseHint;
    this.ipcVideoPanel = ipcVideoPanel;
    this.ivCloseHint = ivCloseHint;
    this.ivHp = ivHp;
    this.ivLastCalendar = ivLastCalendar;
    this.ivNextCalendar = ivNextCalendar;
    this.ivNoRecordBg = ivNoRecordBg;
    this.ivPlayStatue = ivPlayStatue;
    this.llAiPromptBox = llAiPromptBox;
    this.llBottomMenu = llBottomMenu;
    this.llErrorLayout = llErrorLayout;
    this.llPlaybackBottomLayout = llPlaybackBottomLayout;
    this.llSwitchPlaybackLayout = llSwitchPlaybackLayout;
    this.llSwitchPlaybackSwitchDateLayout = llSwitchPlaybackSwitchDateLayout;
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
    this.tvHpRecordVideos = tvHpRecordVideos;
    this.tvLocalPlayBack = tvLocalPlayBack;
    this.tvNoAuthCheckPlayback = tvNoAuthCheckPlayback;
    this.tvNoResultHint = tvNoResultHint;
    this.tvOsd = tvOsd;
    this.tvPlaybackSpeed = tvPlaybackSpeed;
    this.tvPromptContent = tvPromptContent;
    this.tvPromptTitle = tvPromptTitle;
    this.tvSpRecordVideos = tvSpRecordVideos;
    this.tvTimeBarHint = tvTimeBarHint;
    this.viewLineTop = viewLineTop;
  }

  @Override
  public LinearLayout getRoot() {
    // Returns the same root object on every call; it is the view bind was given, not a copy.
    return rootView;
  }

  public static LiveLocalPlayBackFragmentBinding inflate(LayoutInflater inflater) {
    // Passes no parent and no attach, so the inflated root gets no layout params from a parent and
    // stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  public static LiveLocalPlayBackFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attach false, even when attachToParent is true; with attach true the
    // inflater would return the parent instead of the layout root, and bind would then search and
    // cast the wrong view.
    View root = inflater.inflate(R.layout.live_local_play_back_fragment, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps root as the layout's own top view; parent must be non-null
      // whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    // Binding the freshly inflated root means a layout missing any required ID fails here, at
    // creation time, rather than later when a field is used.
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, such as one a fragment framework inflated
   * itself; the first failed lookup ends the search, and the later IDs are not checked.
   */
  public static LiveLocalPlayBackFragmentBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets each failed check jump past the return to the error path while id
    // still holds the ID that failed; for example, if fl_cloud_ad_layout is found but
    // fl_event_fragment is not, the second check breaks with id set to R.id.fl_event_fragment, and
    // the message names that entry.
    missingId: {
      id = R.id.fl_cloud_ad_layout;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when nothing matches; its generic result is cast to the declared variable type.
      FrameLayout flCloudAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (flCloudAdLayout == null) {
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

      id = R.id.fl_sd_state_layout;
      FrameLayout flSdStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (flSdStateLayout == null) {
        break missingId;
      }

      id = R.id.fl_sd_state_text_layout;
      FrameLayout flSdStateTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (flSdStateTextLayout == null) {
        break missingId;
      }

      id = R.id.fl_time_bar_layout;
      FrameLayout flTimeBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (flTimeBarLayout == null) {
        break missingId;
      }

      id = R.id.i_cloud_ad_layout;
      // Included layouts are first found as a plain View because only their root's ID is known
      // here; the matching binding class then binds that root to reach the children inside.
      View iCloudAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (iCloudAdLayout == null) {
        break missingId;
      }
      // Each nested bind runs right after its null check, so a nested layout is bound only after
      // its own root has been found.
      LiveCloudAdBinding binding_iCloudAdLayout = LiveCloudAdBinding.bind(iCloudAdLayout);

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

      id = R.id.i_sd_bad;
      View iSdBad = ViewBindings.findChildViewById(rootView, id);
      if (iSdBad == null) {
        break missingId;
      }
      LiveSdBadBinding binding_iSdBad = LiveSdBadBinding.bind(iSdBad);

      id = R.id.i_sd_no_playback_record;
      View iSdNoPlaybackRecord = ViewBindings.findChildViewById(rootView, id);
      if (iSdNoPlaybackRecord == null) {
        break missingId;
      }
      LiveSdNoPlaybackRecordBinding binding_iSdNoPlaybackRecord = LiveSdNoPlaybackRecordBinding.bind(iSdNoPlaybackRecord);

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

      id = R.id.ic_close_hint;
      ImageView icCloseHint = ViewBindings.findChildViewById(rootView, id);
      if (icCloseHint == null) {
        break missingId;
      }

      id = R.id.ipc_video_panel;
      // Looked up the same way as platform widgets; the ID must sit on this exact class or the
      // generic cast fails.
      IPCVideoViewPanel ipcVideoPanel = ViewBindings.findChildViewById(rootView, id);
      if (ipcVideoPanel == null) {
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

      id = R.id.iv_next_calendar;
      ImageView ivNextCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivNextCalendar == null) {
        break missingId;
      }

      id = R.id.iv_no_record_bg;
      ImageView ivNoRecordBg = ViewBindings.findChildViewById(rootView, id);
      if (ivNoRecordBg == null) {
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

      id = R.id.ll_error_layout;
      FrameLayout llErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (llErrorLayout == null) {
        break missingId;
      }

      id = R.id.ll_playback_bottom_layout;
      RelativeLayout llPlaybackBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPlaybackBottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_switch_playback_layout;
      LinearLayout llSwitchPlaybackLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchPlaybackLayout == null) {
        break missingId;
      }

      id = R.id.ll_switch_playback_switch_date_layout;
      LinearLayout llSwitchPlaybackSwitchDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchPlaybackSwitchDateLayout == null) {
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
      // A custom view class from the shared base module; the layout must use this class under
      // rl_refresh_layout for the cast to hold.
      RefreshLayout rlRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tb_playback_bar;
      // Also a custom class, here from the live module; the same cast rule applies.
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

      id = R.id.tv_hp_record_videos;
      TextView tvHpRecordVideos = ViewBindings.findChildViewById(rootView, id);
      if (tvHpRecordVideos == null) {
        break missingId;
      }

      id = R.id.tv_local_play_back;
      TextView tvLocalPlayBack = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalPlayBack == null) {
        break missingId;
      }

      id = R.id.tv_no_auth_check_playback;
      TextView tvNoAuthCheckPlayback = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAuthCheckPlayback == null) {
        break missingId;
      }

      id = R.id.tv_no_result_hint;
      TextView tvNoResultHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResultHint == null) {
        break missingId;
      }

      id = R.id.tv_osd;
      TextView tvOsd = ViewBindings.findChildViewById(rootView, id);
      if (tvOsd == null) {
        break missingId;
      }

      id = R.id.tv_playback_speed;
      TextView tvPlaybackSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaybackSpeed == null) {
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

      id = R.id.tv_sp_record_videos;
      TextView tvSpRecordVideos = ViewBindings.findChildViewById(rootView, id);
      if (tvSpRecordVideos == null) {
        break missingId;
      }

      id = R.id.tv_time_bar_hint;
      TextView tvTimeBarHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeBarHint == null) {
        break missingId;
      }

      id = R.id.view_line_top;
      // The last check; reaching the return below means every lookup in the chain found a view.
      View viewLineTop = ViewBindings.findChildViewById(rootView, id);
      if (viewLineTop == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout requires the layout's top element to be a LinearLayout;
      // any other root type throws a cast error here even after every child was found.
      return new LiveLocalPlayBackFragmentBinding((LinearLayout) rootView, flCloudAdLayout,
          flEventFragment, flLoadingLayout, flNewsFragment, flSdStateLayout, flSdStateTextLayout,
          flTimeBarLayout, binding_iCloudAdLayout, binding_iHpMenu, binding_iNoPlaybackRecord,
          binding_iSdBad, binding_iSdNoPlaybackRecord, binding_iSdNormal, binding_iSpMenu,
          binding_iTabBar, icCloseHint, ipcVideoPanel, ivCloseHint, ivHp, ivLastCalendar,
          ivNextCalendar, ivNoRecordBg, ivPlayStatue, llAiPromptBox, llBottomMenu, llErrorLayout,
          llPlaybackBottomLayout, llSwitchPlaybackLayout, llSwitchPlaybackSwitchDateLayout,
          nlScrollView, rlAiAlarmSlideHint, rlRefreshLayout, tbPlaybackBar, tvAiBuy, tvAiPromptBuy,
          tvAiResultHint, tvAlarmSlide, tvCalendar, tvCloudPlayBack, tvHpRecordVideos,
          tvLocalPlayBack, tvNoAuthCheckPlayback, tvNoResultHint, tvOsd, tvPlaybackSpeed,
          tvPromptContent, tvPromptTitle, tvSpRecordVideos, tvTimeBarHint, viewLineTop);
    }
    // Reached only through a break, with id holding the first ID that failed; getResourceName
    // turns it into the full package:type/entry name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate get either a full
    // binding or an exception, and never a partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
