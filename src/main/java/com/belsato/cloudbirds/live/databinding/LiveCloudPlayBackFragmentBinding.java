/*
 * Gives typed access to the views of the live_cloud_play_back_fragment layout, so callers can use
 * fields instead of calling findViewById themselves. The two inflate overloads build the view tree
 * from the layout resource and then pass the root to bind. bind looks up every required child by
 * ID, in a fixed order, and wraps each included sub-layout in its own binding. It returns an
 * instance only when all lookups succeed. Otherwise it throws, naming the first ID it could not
 * find. An instance holds no state beyond these final references and never changes after
 * construction.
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
import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;
import com.m3u8.player.M3u8PlayerView;
import com.ixroto.base.view.RefreshLayout;
import com.ixroto.live.view.TimeBarView;

/**
 * Every reference is final and is set once by the private constructor, so the only ways to get an
 * instance are inflate and bind. Each field refers to a view that already existed in the tree
 * passed to bind; nothing is created here apart from the nested binding wrappers.
 */
public final class LiveCloudPlayBackFragmentBinding implements ViewBinding {
  /**
   * Holds the view that was handed to bind, cast to FrameLayout, and getRoot returns it. It is the
   * container the lookups searched, not one of the views found by ID.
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

  /**
   * This field and the other i-prefixed fields hold bindings for included sub-layouts, not raw
   * views. Each was created by calling that binding's own bind on the child view found under the
   * matching ID, so the included views are reached through the nested binding's fields.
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

  /**
   * The declared type is RelativeLayout even though the name starts with ll. The field type comes
   * from the view type the lookup in bind expects, so go by the type when using it, not by the
   * prefix.
   */
  @NonNull
  public final RelativeLayout llCloudBottomLayout;

  /**
   * Typed as FrameLayout despite the ll prefix, the same as llErrorLayout and llPlayerLayout
   * below. If the layout's view type and this declaration disagree, the assignment in bind fails
   * with a ClassCastException.
   */
  @NonNull
  public final FrameLayout llCloudMenuLayout;

  @NonNull
  public final LinearLayout llDownloadLayout;

  @NonNull
  public final LinearLayout llDownloadLongLayout;

  @NonNull
  public final LinearLayout llDownloadStartTimeLayout;

  @NonNull
  public final FrameLayout llErrorLayout;

  @NonNull
  public final LinearLayout llLongLayout;

  @NonNull
  public final FrameLayout llPlayerLayout;

  @NonNull
  public final LinearLayout llStartTimeLayout;

  @NonNull
  public final LinearLayout llSwitchPlaybackLayout;

  @NonNull
  public final NestedScrollView nlScrollView;

  @NonNull
  public final RelativeLayout rlAiAlarmSlideHint;

  /**
   * RefreshLayout, TimeBarView, TimeWheelLayout and M3u8PlayerView are custom or third-party view
   * classes. Their behaviour is defined in their own classes; here they are only located and
   * stored.
   */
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
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCloudPlayBack;

  @NonNull
  public final TextView tvDownloadTs;

  @NonNull
  public final TextView tvFive;

  @NonNull
  public final TextView tvLocalPlayBack;

  @NonNull
  public final TextView tvNoResultHint;

  @NonNull
  public final TextView tvNowDay;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvPlaybackSpeed;

  @NonNull
  public final TextView tvPromptContent;

  @NonNull
  public final TextView tvPromptTitle;

  @NonNull
  public final TextView tvStartTimeCancel;

  @NonNull
  public final TextView tvStartTimeCount;

  @NonNull
  public final TextView tvStartTimeSure;

  @NonNull
  public final TextView tvTen;

  @NonNull
  public final TextView tvThree;

  @NonNull
  public final TextView tvTimeLongCancel;

  @NonNull
  public final TextView tvVideoTime;

  @NonNull
  public final TimeWheelLayout twlStartTimeSelect;

  /**
   * Declared as a plain View, so only base View methods are available through this field without a
   * cast.
   */
  @NonNull
  public final View viewLineTop;

  @NonNull
  public final M3u8PlayerView vvCloudPanel;

  /**
   * Takes one argument per field, in the same order as the fields, and bind passes them
   * positionally. When a view is added or removed, the parameter list, the assignments and the
   * call in bind must all change together, or arguments of the same type will land in the wrong
   * field without any compile error.
   */
  private LiveCloudPlayBackFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flCloudAdLayout, @NonNull FrameLayout flEventFragment,
      @NonNull FrameLayout flLoadingLayout, @NonNull FrameLayout flNewsFragment,
      @NonNull LiveCheckOtherRecordBinding iCheckOtherRecord,
      @NonNull LiveCloudAdBinding iCloudAdLayout, @NonNull LiveCloudWaitPayBinding iCloudWaitPay,
      @NonNull LivePlaybackHpMenuLayoutBinding iHpMenu,
      @NonNull LiveTodayNoPlaybackRecordBinding iNoPlaybackRecord,
      @NonNull LiveSpMenuLayoutBinding iSpMenu, @NonNull LiveTabBarLayoutBinding iTabBar,
      @NonNull LiveUpdateCloudServiceBinding iUpdateCloudService, @NonNull ImageView icCloseHint,
      @NonNull ImageView ivCloseHint, @NonNull ImageView ivHp, @NonNull ImageView ivLastCalendar,
      @NonNull ImageView ivLiveBg, @NonNull ImageView ivNextCalendar,
      @NonNull ImageView ivPlayStatue, @NonNull LinearLayout llAiPromptBox,
      @NonNull LinearLayout llBottomMenu, @NonNull RelativeLayout llCloudBottomLayout,
      @NonNull FrameLayout llCloudMenuLayout, @NonNull LinearLayout llDownloadLayout,
      @NonNull LinearLayout llDownloadLongLayout,
      @NonNull LinearLayout llDownloadStartTimeLayout, @NonNull FrameLayout llErrorLayout,
      @NonNull LinearLayout llLongLayout, @NonNull FrameLayout llPlayerLayout,
      @NonNull LinearLayout llStartTimeLayout, @NonNull LinearLayout llSwitchPlaybackLayout,
      @NonNull NestedScrollView nlScrollView, @NonNull RelativeLayout rlAiAlarmSlideHint,
      @NonNull RefreshLayout rlRefreshLayout, @NonNull TimeBarView tbPlaybackBar,
      @NonNull TextView tvAiBuy, @NonNull TextView tvAiPromptBuy, @NonNull TextView tvAiResultHint,
      @NonNull TextView tvAlarmSlide, @NonNull TextView tvCalendar, @NonNull TextView tvCancel,
      @NonNull TextView tvCloudPlayBack, @NonNull TextView tvDownloadTs, @NonNull TextView tvFive,
      @NonNull TextView tvLocalPlayBack, @NonNull TextView tvNoResultHint,
      @NonNull TextView tvNowDay, @NonNull TextView tvOne, @NonNull TextView tvPlaybackSpeed,
      @NonNull TextView tvPromptContent, @NonNull TextView tvPromptTitle,
      @NonNull TextView tvStartTimeCancel, @NonNull TextView tvStartTimeCount,
      @NonNull TextView tvStartTimeSure, @NonNull TextView tvTen, @NonNull TextView tvThree,
      @NonNull TextView tvTimeLongCancel, @NonNull TextView tvVideoTime,
      @NonNull TimeWheelLayout twlStartTimeSelect, @NonNull View viewLineTop,
      @NonNull M3u8PlayerView vvCloudPanel) {
    this.rootView = rootView;
    this.flCloudAdLayout = flCloudAdLayout;
    this.flEventFragment = flEventFragment;
    this.flLoadingLayout = flLoadingLayout;
    this.flNewsFragment = flNewsFragment;
    this.iCheckOtherRecord = iCheckOtherRecord;
    this.iCloudAdLayout = iCloudAdLayout;
    this.iCloudWaitPay = iCloudWaitPay;
    this.iHpMenu = iHpMenu;
    this.iNoPlaybackRecord = iNoPlaybackRecord;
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
    this.llCloudMenuLayout = llCloudMenuLayout;
    this.llDownloadLayout = llDownloadLayout;
    this.llDownloadLongLayout = llDownloadLongLayout;
    this.llDownloadStartTimeLayout = llDownloadStartTimeLayout;
    this.llErrorLayout = llErrorLayout;
    this.llLongLayout = llLongLayout;
    this.llPlayerLayout = llPlayerLayout;
    this.llStartTimeLayout = llStartTimeLayout;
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
    this.tvCancel = tvCancel;
    this.tvCloudPlayBack = tvCloudPlayBack;
    this.tvDownloadTs = tvDownloadTs;
    this.tvFive = tvFive;
    this.tvLocalPlayBack = tvLocalPlayBack;
    this.tvNoResultHint = tvNoResultHint;
    this.tvNowDay = tvNowDay;
    this.tvOne = tvOne;
    this.tvPlaybackSpeed = tvPlaybackSpeed;
    this.tvPromptContent = tvPromptContent;
    this.tvPromptTitle = tvPromptTitle;
    this.tvStartTimeCancel = tvStartTimeCancel;
    this.tvStartTimeCount = tvStartTimeCount;
    this.tvStartTimeSure = tvStartTimeSure;
    this.tvTen = tvTen;
    this.tvThree = tvThree;
    this.tvTimeLongCancel = tvTimeLongCancel;
    this.tvVideoTime = tvVideoTime;
    this.twlStartTimeSelect = twlStartTimeSelect;
    this.viewLineTop = viewLineTop;
    this.vvCloudPanel = vvCloudPanel;
  }

  /**
   * Satisfies ViewBinding by returning the stored root view. Narrowing the return type to
   * FrameLayout is allowed because Java permits covariant return types.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates with no parent and no attachment. The resulting root has no
   * layout params from a parent until the caller adds it somewhere.
   */
  @NonNull
  public static LiveCloudPlayBackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. When attachToParent is true, parent must be non-null,
   * because parent.addView is then called on it directly.
   */
  @NonNull
  public static LiveCloudPlayBackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false makes inflate return the layout's own root instead of the
    // parent. When a parent is given, its layout params are still applied to that root, which
    // keeps the result usable by bind.
    View root = inflater.inflate(R.layout.live_cloud_play_back_fragment, parent, false);
    // Attaching by hand after inflation has the same effect as attachToRoot true, while bind still
    // receives the inflated root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // If any required view is missing from the inflated tree, bind throws, so inflate either
    // returns a fully populated binding or does not return at all.
    return bind(root);
  }

  /**
   * Binds to an existing view tree, for example one inflated elsewhere. The root must be a
   * FrameLayout, otherwise the cast at construction throws ClassCastException after all lookups
   * have succeeded.
   */
  @NonNull
  public static LiveCloudPlayBackFragmentBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup currently being tried. When a lookup fails and control
    // leaves the block, it therefore still holds the ID of the view that was not found, and that
    // ID is used in the error message.
    int id;
    // The labelled block replaces an early return per view. Any break skips to the code after the
    // block, which turns the failing ID into an exception, while normal completion returns from
    // inside the block.
    missingId: {
      id = R.id.fl_cloud_ad_layout;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself, and returns null if nothing matches. The generic result is cast to the
      // variable's type on assignment, so a view of a different class throws ClassCastException
      // here instead of returning null.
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

      // Included layouts are first found as plain Views, because the binding class, not this file,
      // knows their inner structure.
      id = R.id.i_check_other_record;
      View iCheckOtherRecord = ViewBindings.findChildViewById(rootView, id);
      if (iCheckOtherRecord == null) {
        break missingId;
      }
      // The nested bind can itself throw if the included layout lacks one of its own required
      // views, so a failure may come from inside a sub-binding rather than from this method's own
      // message.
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

      // Lookups run in field-name order. If several IDs are missing, only the first in this order
      // is reported. For example, with both tv_cancel and tv_ten absent, the exception names
      // tv_cancel, and tv_ten is never checked.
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

      // Expects this ID to resolve to a RelativeLayout, which matches the field type and not the
      // ll prefix in the name.
      id = R.id.ll_cloud_bottom_layout;
      RelativeLayout llCloudBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCloudBottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_cloud_menu_layout;
      FrameLayout llCloudMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCloudMenuLayout == null) {
        break missingId;
      }

      id = R.id.ll_download_layout;
      LinearLayout llDownloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadLayout == null) {
        break missingId;
      }

      id = R.id.ll_download_long_layout;
      LinearLayout llDownloadLongLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadLongLayout == null) {
        break missingId;
      }

      id = R.id.ll_download_start_time_layout;
      LinearLayout llDownloadStartTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadStartTimeLayout == null) {
        break missingId;
      }

      id = R.id.ll_error_layout;
      FrameLayout llErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (llErrorLayout == null) {
        break missingId;
      }

      id = R.id.ll_long_layout;
      LinearLayout llLongLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLongLayout == null) {
        break missingId;
      }

      id = R.id.ll_player_layout;
      FrameLayout llPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerLayout == null) {
        break missingId;
      }

      id = R.id.ll_start_time_layout;
      LinearLayout llStartTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (llStartTimeLayout == null) {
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

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_cloud_play_back;
      TextView tvCloudPlayBack = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudPlayBack == null) {
        break missingId;
      }

      id = R.id.tv_download_ts;
      TextView tvDownloadTs = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadTs == null) {
        break missingId;
      }

      id = R.id.tv_five;
      TextView tvFive = ViewBindings.findChildViewById(rootView, id);
      if (tvFive == null) {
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

      id = R.id.tv_now_day;
      TextView tvNowDay = ViewBindings.findChildViewById(rootView, id);
      if (tvNowDay == null) {
        break missingId;
      }

      id = R.id.tv_one;
      TextView tvOne = ViewBindings.findChildViewById(rootView, id);
      if (tvOne == null) {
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

      id = R.id.tv_start_time_cancel;
      TextView tvStartTimeCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimeCancel == null) {
        break missingId;
      }

      id = R.id.tv_start_time_count;
      TextView tvStartTimeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimeCount == null) {
        break missingId;
      }

      id = R.id.tv_start_time_sure;
      TextView tvStartTimeSure = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimeSure == null) {
        break missingId;
      }

      id = R.id.tv_ten;
      TextView tvTen = ViewBindings.findChildViewById(rootView, id);
      if (tvTen == null) {
        break missingId;
      }

      id = R.id.tv_three;
      TextView tvThree = ViewBindings.findChildViewById(rootView, id);
      if (tvThree == null) {
        break missingId;
      }

      id = R.id.tv_time_long_cancel;
      TextView tvTimeLongCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLongCancel == null) {
        break missingId;
      }

      id = R.id.tv_video_time;
      TextView tvVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTime == null) {
        break missingId;
      }

      id = R.id.twl_start_time_select;
      TimeWheelLayout twlStartTimeSelect = ViewBindings.findChildViewById(rootView, id);
      if (twlStartTimeSelect == null) {
        break missingId;
      }

      // Because the variable is typed View, any view class carrying this ID passes the lookup.
      id = R.id.view_line_top;
      View viewLineTop = ViewBindings.findChildViewById(rootView, id);
      if (viewLineTop == null) {
        break missingId;
      }

      id = R.id.vv_cloud_panel;
      // This is the last required lookup; past this point every local variable is known to be
      // non-null.
      M3u8PlayerView vvCloudPanel = ViewBindings.findChildViewById(rootView, id);
      if (vvCloudPanel == null) {
        break missingId;
      }

      // Reached only when no break fired, so every argument is non-null, which upholds the NonNull
      // annotations on the fields. The root is cast to FrameLayout only at this point.
      return new LiveCloudPlayBackFragmentBinding((FrameLayout) rootView, flCloudAdLayout,
          flEventFragment, flLoadingLayout, flNewsFragment, binding_iCheckOtherRecord,
          binding_iCloudAdLayout, binding_iCloudWaitPay, binding_iHpMenu, binding_iNoPlaybackRecord,
          binding_iSpMenu, binding_iTabBar, binding_iUpdateCloudService, icCloseHint, ivCloseHint,
          ivHp, ivLastCalendar, ivLiveBg, ivNextCalendar, ivPlayStatue, llAiPromptBox, llBottomMenu,
          llCloudBottomLayout, llCloudMenuLayout, llDownloadLayout, llDownloadLongLayout,
          llDownloadStartTimeLayout, llErrorLayout, llLongLayout, llPlayerLayout,
          llStartTimeLayout, llSwitchPlaybackLayout, nlScrollView, rlAiAlarmSlideHint,
          rlRefreshLayout, tbPlaybackBar, tvAiBuy, tvAiPromptBuy, tvAiResultHint, tvAlarmSlide,
          tvCalendar, tvCancel, tvCloudPlayBack, tvDownloadTs, tvFive, tvLocalPlayBack,
          tvNoResultHint, tvNowDay, tvOne, tvPlaybackSpeed, tvPromptContent, tvPromptTitle,
          tvStartTimeCancel, tvStartTimeCount, tvStartTimeSure, tvTen, tvThree, tvTimeLongCancel,
          tvVideoTime, twlStartTimeSelect, viewLineTop, vvCloudPanel);
    }
    // getResourceName returns the full resource name in the form package:type/entry. The message
    // therefore shows a readable ID name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException that carries the resource name, and
    // binding fails before any instance exists, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
