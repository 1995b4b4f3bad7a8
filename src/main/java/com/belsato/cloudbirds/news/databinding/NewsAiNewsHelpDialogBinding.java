/*
 * Wraps the help dialog layout so callers reach its views through typed fields instead of repeated
 * findViewById calls. The call path is inflate, then bind. inflate builds
 * R.layout.news_ai_news_help_dialog and may add it to a parent. bind looks up each required child
 * by ID, wraps the included tab bar in its own binding, and passes every reference to the private
 * constructor. bind throws, naming the first absent ID, so a returned binding always has every
 * field set. Instances hold only view references and share no state across calls.
 */
package com.belsato.cloudbirds.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.news.R;
import com.ixroto.base.view.ItemBackGroundLayout;

/**
 * The constructor sets the final fields once, so a binding stays tied to the one view tree it was
 * built from; a new tree needs a fresh call to bind or inflate.
 */
public final class NewsAiNewsHelpDialogBinding implements ViewBinding {
  /**
   * This field is private and exposed through getRoot. It is typed FrameLayout because bind casts
   * the root to that type, which throws ClassCastException if the root is any other view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ItemBackGroundLayout avvPlayer;

  @NonNull
  public final AppCompatButton btnIKnow;

  @NonNull
  public final FrameLayout flBuyAiMessage;

  @NonNull
  public final FrameLayout flBuyCloudStorage;

  @NonNull
  public final FrameLayout flRgBar;

  @NonNull
  public final FrameLayout frPlayerLayout;

  /**
   * Unlike the other fields, this is a nested binding built from the included view found under
   * R.id.i_tab_bar, so that layout's children are reached through it.
   */
  @NonNull
  public final NewsTabBarLayoutBinding iTabBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivHp;

  @NonNull
  public final ImageView ivLastDay;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final ImageView ivNextDay;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivStartPause;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final LinearLayout llAiSearchLayout;

  @NonNull
  public final LinearLayout llBgLayout;

  @NonNull
  public final LinearLayout llBuysLayout;

  @NonNull
  public final LinearLayout llDataLayout;

  @NonNull
  public final LinearLayout llKeyEventMaskLayout;

  @NonNull
  public final LinearLayout llPlayBackTotal;

  @NonNull
  public final LinearLayout llSeekBarLayout;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  @NonNull
  public final RecyclerView rvAdList;

  @NonNull
  public final RecyclerView rvEmergencyList;

  @NonNull
  public final SeekBar seekBarNormal;

  @NonNull
  public final TextView tvAiHint;

  @NonNull
  public final TextView tvAlarmTitle;

  @NonNull
  public final TextView tvBuyAiState;

  @NonNull
  public final TextView tvCloudHint;

  @NonNull
  public final TextView tvCurrTimeEnd;

  @NonNull
  public final TextView tvCurrTimeNormal;

  @NonNull
  public final TextView tvCurrentDate;

  @NonNull
  public final TextView tvCurrentDay;

  @NonNull
  public final TextView tvHelpHint;

  @NonNull
  public final TextView tvMoreEvent;

  @NonNull
  public final TextView tvPlayBackTotal;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so an instance can only come from bind, which passes a non-null
   * reference for every parameter. The argument order must match the constructor call at the end
   * of bind.
   */
  private NewsAiNewsHelpDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ItemBackGroundLayout avvPlayer, @NonNull AppCompatButton btnIKnow,
      @NonNull FrameLayout flBuyAiMessage, @NonNull FrameLayout flBuyCloudStorage,
      @NonNull FrameLayout flRgBar, @NonNull FrameLayout frPlayerLayout,
      @NonNull NewsTabBarLayoutBinding iTabBar, @NonNull ImageView ivBack, @NonNull ImageView ivDel,
      @NonNull ImageView ivDownload, @NonNull ImageView ivHp, @NonNull ImageView ivLastDay,
      @NonNull ImageView ivLine, @NonNull ImageView ivNextDay, @NonNull ImageView ivShare,
      @NonNull ImageView ivStartPause, @NonNull ImageView ivVoice,
      @NonNull LinearLayout llAiSearchLayout, @NonNull LinearLayout llBgLayout,
      @NonNull LinearLayout llBuysLayout, @NonNull LinearLayout llDataLayout,
      @NonNull LinearLayout llKeyEventMaskLayout, @NonNull LinearLayout llPlayBackTotal,
      @NonNull LinearLayout llSeekBarLayout, @NonNull RelativeLayout rlTitleLayout,
      @NonNull RecyclerView rvAdList, @NonNull RecyclerView rvEmergencyList,
      @NonNull SeekBar seekBarNormal, @NonNull TextView tvAiHint, @NonNull TextView tvAlarmTitle,
      @NonNull TextView tvBuyAiState, @NonNull TextView tvCloudHint,
      @NonNull TextView tvCurrTimeEnd, @NonNull TextView tvCurrTimeNormal,
      @NonNull TextView tvCurrentDate, @NonNull TextView tvCurrentDay,
      @NonNull TextView tvHelpHint, @NonNull TextView tvMoreEvent,
      @NonNull TextView tvPlayBackTotal, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.avvPlayer = avvPlayer;
    this.btnIKnow = btnIKnow;
    this.flBuyAiMessage = flBuyAiMessage;
    this.flBuyCloudStorage = flBuyCloudStorage;
    this.flRgBar = flRgBar;
    this.frPlayerLayout = frPlayerLayout;
    this.iTabBar = iTabBar;
    this.ivBack = ivBack;
    this.ivDel = ivDel;
    this.ivDownload = ivDownload;
    this.ivHp = ivHp;
    this.ivLastDay = ivLastDay;
    this.ivLine = ivLine;
    this.ivNextDay = ivNextDay;
    this.ivShare = ivShare;
    this.ivStartPause = ivStartPause;
    this.ivVoice = ivVoice;
    this.llAiSearchLayout = llAiSearchLayout;
    this.llBgLayout = llBgLayout;
    this.llBuysLayout = llBuysLayout;
    this.llDataLayout = llDataLayout;
    this.llKeyEventMaskLayout = llKeyEventMaskLayout;
    this.llPlayBackTotal = llPlayBackTotal;
    this.llSeekBarLayout = llSeekBarLayout;
    this.rlTitleLayout = rlTitleLayout;
    this.rvAdList = rvAdList;
    this.rvEmergencyList = rvEmergencyList;
    this.seekBarNormal = seekBarNormal;
    this.tvAiHint = tvAiHint;
    this.tvAlarmTitle = tvAlarmTitle;
    this.tvBuyAiState = tvBuyAiState;
    this.tvCloudHint = tvCloudHint;
    this.tvCurrTimeEnd = tvCurrTimeEnd;
    this.tvCurrTimeNormal = tvCurrTimeNormal;
    this.tvCurrentDate = tvCurrentDate;
    this.tvCurrentDay = tvCurrentDay;
    this.tvHelpHint = tvHelpHint;
    this.tvMoreEvent = tvMoreEvent;
    this.tvPlayBackTotal = tvPlayBackTotal;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same view object that was given to bind, the one to place in a dialog or window;
   * every child field is a descendant of it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and the caller must
   * place it somewhere itself.
   */
  @NonNull
  public static NewsAiNewsHelpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsAiNewsHelpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach set to false, so the inflater returns the layout's own root
    // rather than the parent; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.news_ai_news_help_dialog, parent, false);
    // Attaching is done by hand here. Passing true requires a non-null parent, since addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing, the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  /**
   * Can also bind a root that was inflated elsewhere. rootView must be the layout's FrameLayout
   * root, not a descendant and not the parent.
   */
  @NonNull
  public static NewsAiNewsHelpDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block works as an early exit. Each missing view breaks out past the final return
    // with id still holding the ID just tried, and the code after the block turns that ID into the
    // error.
    missingId: {
      id = R.id.avv_player;
      // findChildViewById searches below rootView and returns null when nothing matches. The
      // result is cast to the local's declared type, so a view of another class under this ID
      // throws ClassCastException.
      ItemBackGroundLayout avvPlayer = ViewBindings.findChildViewById(rootView, id);
      if (avvPlayer == null) {
        break missingId;
      }

      id = R.id.btn_i_know;
      AppCompatButton btnIKnow = ViewBindings.findChildViewById(rootView, id);
      if (btnIKnow == null) {
        break missingId;
      }

      id = R.id.fl_buy_ai_message;
      FrameLayout flBuyAiMessage = ViewBindings.findChildViewById(rootView, id);
      if (flBuyAiMessage == null) {
        break missingId;
      }

      id = R.id.fl_buy_cloud_storage;
      FrameLayout flBuyCloudStorage = ViewBindings.findChildViewById(rootView, id);
      if (flBuyCloudStorage == null) {
        break missingId;
      }

      id = R.id.fl_rg_bar;
      FrameLayout flRgBar = ViewBindings.findChildViewById(rootView, id);
      if (flRgBar == null) {
        break missingId;
      }

      id = R.id.fr_player_layout;
      FrameLayout frPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (frPlayerLayout == null) {
        break missingId;
      }

      // The included tab bar root is fetched as a plain View because it is only handed on to the
      // nested binding.
      id = R.id.i_tab_bar;
      View iTabBar = ViewBindings.findChildViewById(rootView, id);
      if (iTabBar == null) {
        break missingId;
      }
      // The tab bar is bound at once, before the remaining lookups, so if this nested bind throws,
      // the IDs after it are never checked.
      NewsTabBarLayoutBinding binding_iTabBar = NewsTabBarLayoutBinding.bind(iTabBar);

      // Lookups run in a fixed order. For example, if everything up to i_tab_bar is found but
      // iv_back is absent, id is R.id.iv_back when the block is left. The message then names
      // iv_back, and the views from iv_del onward are never looked up.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_hp;
      ImageView ivHp = ViewBindings.findChildViewById(rootView, id);
      if (ivHp == null) {
        break missingId;
      }

      id = R.id.iv_last_day;
      ImageView ivLastDay = ViewBindings.findChildViewById(rootView, id);
      if (ivLastDay == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.iv_next_day;
      ImageView ivNextDay = ViewBindings.findChildViewById(rootView, id);
      if (ivNextDay == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_start_pause;
      ImageView ivStartPause = ViewBindings.findChildViewById(rootView, id);
      if (ivStartPause == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.ll_ai_search_layout;
      LinearLayout llAiSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAiSearchLayout == null) {
        break missingId;
      }

      id = R.id.ll_bg_layout;
      LinearLayout llBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBgLayout == null) {
        break missingId;
      }

      id = R.id.ll_buys_layout;
      LinearLayout llBuysLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBuysLayout == null) {
        break missingId;
      }

      id = R.id.ll_data_layout;
      LinearLayout llDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDataLayout == null) {
        break missingId;
      }

      id = R.id.ll_key_event_mask_layout;
      LinearLayout llKeyEventMaskLayout = ViewBindings.findChildViewById(rootView, id);
      if (llKeyEventMaskLayout == null) {
        break missingId;
      }

      id = R.id.ll_play_back_total;
      LinearLayout llPlayBackTotal = ViewBindings.findChildViewById(rootView, id);
      if (llPlayBackTotal == null) {
        break missingId;
      }

      // The ID is matched exactly as written, mixed case included, as with seekBar_normal further
      // down.
      id = R.id.ll_seekBar_layout;
      LinearLayout llSeekBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSeekBarLayout == null) {
        break missingId;
      }

      id = R.id.rl_title_layout;
      RelativeLayout rlTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleLayout == null) {
        break missingId;
      }

      id = R.id.rv_ad_list;
      RecyclerView rvAdList = ViewBindings.findChildViewById(rootView, id);
      if (rvAdList == null) {
        break missingId;
      }

      id = R.id.rv_emergency_list;
      RecyclerView rvEmergencyList = ViewBindings.findChildViewById(rootView, id);
      if (rvEmergencyList == null) {
        break missingId;
      }

      id = R.id.seekBar_normal;
      SeekBar seekBarNormal = ViewBindings.findChildViewById(rootView, id);
      if (seekBarNormal == null) {
        break missingId;
      }

      id = R.id.tv_ai_hint;
      TextView tvAiHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAiHint == null) {
        break missingId;
      }

      id = R.id.tv_alarm_title;
      TextView tvAlarmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTitle == null) {
        break missingId;
      }

      id = R.id.tv_buy_ai_state;
      TextView tvBuyAiState = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyAiState == null) {
        break missingId;
      }

      id = R.id.tv_cloud_hint;
      TextView tvCloudHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudHint == null) {
        break missingId;
      }

      id = R.id.tv_curr_time_end;
      TextView tvCurrTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrTimeEnd == null) {
        break missingId;
      }

      id = R.id.tv_curr_time_normal;
      TextView tvCurrTimeNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrTimeNormal == null) {
        break missingId;
      }

      id = R.id.tv_current_date;
      TextView tvCurrentDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDate == null) {
        break missingId;
      }

      id = R.id.tv_current_day;
      TextView tvCurrentDay = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDay == null) {
        break missingId;
      }

      id = R.id.tv_help_hint;
      TextView tvHelpHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpHint == null) {
        break missingId;
      }

      id = R.id.tv_more_event;
      TextView tvMoreEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreEvent == null) {
        break missingId;
      }

      id = R.id.tv_play_back_total;
      TextView tvPlayBackTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayBackTotal == null) {
        break missingId;
      }

      // This is the last lookup, so a missing tv_title is reported only when all 39 earlier views
      // were found.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 40 lookups succeeded. The root cast is not checked until here, so a
      // root that is not a FrameLayout fails after every child was found.
      return new NewsAiNewsHelpDialogBinding((FrameLayout) rootView, avvPlayer, btnIKnow,
          flBuyAiMessage, flBuyCloudStorage, flRgBar, frPlayerLayout, binding_iTabBar, ivBack, ivDel,
          ivDownload, ivHp, ivLastDay, ivLine, ivNextDay, ivShare, ivStartPause, ivVoice,
          llAiSearchLayout, llBgLayout, llBuysLayout, llDataLayout, llKeyEventMaskLayout,
          llPlayBackTotal, llSeekBarLayout, rlTitleLayout, rvAdList, rvEmergencyList, seekBarNormal,
          tvAiHint, tvAlarmTitle, tvBuyAiState, tvCloudHint, tvCurrTimeEnd, tvCurrTimeNormal,
          tvCurrentDate, tvCurrentDay, tvHelpHint, tvMoreEvent, tvPlayBackTotal, tvTitle);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the view
    // by name rather than by a raw integer. It throws Resources.NotFoundException if the ID has no
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals that a required field would otherwise have been left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
